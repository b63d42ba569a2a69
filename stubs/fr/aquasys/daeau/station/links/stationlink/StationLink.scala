// Stand-in for the maker's DAO library (fr.aquasys.daeau): a link from one station to another.
package fr.aquasys.daeau.station.links.stationlink

import anorm.SqlParser._
import anorm.~
import play.api.libs.json.{Format, Json}

case class StationLink(code: String, stationType: Int, linkedCode: String, linkedStationType: Int,
                       comment: Option[String], updateLogin: Option[String]) {
  /** The link without its comment and login, as JSON text. */
  def toStringLight: String = Json.obj("code" -> code, "stationType" -> stationType,
    "linkedCode" -> linkedCode, "linkedStationType" -> linkedStationType).toString
}

object StationLink {
  implicit val stationLinkFormat: Format[StationLink] = Json.format[StationLink]

  val parser = get[String]("idstation") ~ get[Int]("typestation") ~ get[String]("idstationliee") ~
    get[Int]("typestationliee") ~ get[Option[String]]("commentaire") ~ get[Option[String]]("loginmaj") map {
    case code ~ stationType ~ linkedCode ~ linkedType ~ comment ~ login =>
      StationLink(code, stationType, linkedCode, linkedType, comment, login)
  }
}
