// Stand-in for the maker's utility library (fr.aquasys.utils): shared JSON readers.
package fr.aquasys.utils

import play.api.libs.json.{Reads, __}

object CommonReadUtil {
  val userReads: Reads[String] = (__ \ "user").read[String]
  val codeReads: Reads[String] = (__ \ "code").read[String]
  val idReadsDouble: Reads[Double] = (__ \ "id").read[Double]
  val idsRead: Reads[Seq[Double]] = (__ \ "ids").read[Seq[Double]]
}
