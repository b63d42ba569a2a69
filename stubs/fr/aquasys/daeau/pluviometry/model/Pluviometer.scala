// Stand-in for the maker's DAO library (fr.aquasys.daeau): a pluviometer.
package fr.aquasys.daeau.pluviometry.model

import anorm.SqlParser._
import anorm.~
import play.api.libs.json.{Json, Writes}

case class Pluviometer(id: Int, code: String, name: Option[String], contactCode: Option[Double], updateLogin: Option[String])

object Pluviometer {
  implicit val writes: Writes[Pluviometer] = Json.writes[Pluviometer]

  val parser = get[Int]("codepluviometre") ~ get[String]("code") ~ get[Option[String]]("nom") ~
    get[Option[Double]]("codecontact") ~ get[Option[String]]("loginmaj") map {
    case id ~ code ~ name ~ contact ~ login => Pluviometer(id, code, name, contact, login)
  }
}
