// Stand-in for the maker's utility library (fr.aquasys.utils): event JSON readers.
package fr.aquasys.utils

import play.api.libs.functional.syntax._
import play.api.libs.json.{Reads, __}

object EventUtil {
  val eventIdAndStationIdAndEmailRead: Reads[(Double, Double, String)] = (
    (__ \ "eventId").read[Double] and
      (__ \ "stationId").read[Double] and
      (__ \ "email").read[String]
    ).tupled
}
