// Stand-in for the maker's DAO library (fr.aquasys.daeau): an operation of a qualitometer, one row
// of qualitometres_points_operations, and the readers of the operation searches.
package fr.aquasys.daeau.quality.model

import anorm.SqlParser._
import anorm._
import org.joda.time.DateTime
import play.api.libs.functional.syntax._
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._
import play.api.libs.json.{Format, Json, Reads, __}

case class Operation(id: Int, qualitometer: Double, date: Option[DateTime], point: Option[Int], qualification: Option[String],
                     status: Option[String], producer: Option[Int], comment: Option[String], campaign: Option[Int])

object Operation {
  val parser: RowParser[Operation] =
    get[Int]("codeoperation") ~ get[Double]("codequalitometre") ~ get[Option[DateTime]]("datedebut") ~
      get[Option[Int]]("codepoint") ~ get[Option[String]]("qualification") ~ get[Option[String]]("statut") ~
      get[Option[Int]]("codeproducteur") ~ get[Option[String]]("commentaires") ~ get[Option[Int]]("codecampagne") map {
      case id ~ qualitometer ~ date ~ point ~ qualification ~ status ~ producer ~ comment ~ campaign =>
        Operation(id, qualitometer, date, point, qualification, status, producer, comment, campaign)
    }

  implicit val format: Format[Operation] = Json.format[Operation]

  /** The operation id and the station id. */
  val operationReads: Reads[(Int, Double)] = ((__ \ "id").read[Int] and (__ \ "stationId").read[Double]).tupled

  /** The ids of several operations of one station and the station id. */
  val operationGroupReads: Reads[(Seq[Int], Double)] = ((__ \ "ids").read[Seq[Int]] and (__ \ "stationId").read[Double]).tupled
}
