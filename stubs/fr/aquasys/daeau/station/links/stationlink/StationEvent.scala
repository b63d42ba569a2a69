// Stand-in for the maker's DAO library (fr.aquasys.daeau): an event of a linked station.
package fr.aquasys.daeau.station.links.stationlink

import anorm.SqlParser._
import anorm.~
import org.joda.time.DateTime
import play.api.libs.json.JodaWrites._
import play.api.libs.json.{Json, Writes}

case class StationEvent(stationType: Int, code: String, id: Int, date: Option[DateTime], comment: Option[String])

object StationEvent {
  implicit val writes: Writes[StationEvent] = Json.writes[StationEvent]

  val parser = get[Int]("typestation") ~ get[String]("codestation") ~ get[Int]("numeroevenement") ~
    get[Option[DateTime]]("dateevenement") ~ get[Option[String]]("commentaire") map {
    case stationType ~ code ~ id ~ date ~ comment => StationEvent(stationType, code, id, date, comment)
  }
}
