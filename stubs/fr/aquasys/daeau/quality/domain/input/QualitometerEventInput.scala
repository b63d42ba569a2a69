// Stand-in for the maker's DAO library (fr.aquasys.daeau): a new event of a qualitometer, whose
// number is given when it is stored.
package fr.aquasys.daeau.quality.domain.input

import org.joda.time.DateTime
import play.api.libs.json.JodaReads._
import play.api.libs.json.{Json, Reads}

case class QualitometerEventInput(qualitometer: Double, date: Option[DateTime], comment: Option[String])

object QualitometerEventInput {
  implicit val reads: Reads[QualitometerEventInput] = Json.reads[QualitometerEventInput]
}
