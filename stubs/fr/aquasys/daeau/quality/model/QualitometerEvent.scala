// Stand-in for the maker's DAO library (fr.aquasys.daeau): an event of a qualitometer, one row of
// qualitometres_evenements.
package fr.aquasys.daeau.quality.model

import anorm.SqlParser._
import anorm._
import org.joda.time.DateTime
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._
import play.api.libs.json.{Format, Json}

case class QualitometerEvent(qualitometer: Double, number: Double, date: Option[DateTime], comment: Option[String])

object QualitometerEvent {
  val parser: RowParser[QualitometerEvent] =
    get[Double]("codequalitometre") ~ get[Double]("numeroevenement") ~ get[Option[DateTime]]("dateevenement") ~
      get[Option[String]]("commentaire") map {
      case qualitometer ~ number ~ date ~ comment => QualitometerEvent(qualitometer, number, date, comment)
    }

  implicit val format: Format[QualitometerEvent] = Json.format[QualitometerEvent]
}
