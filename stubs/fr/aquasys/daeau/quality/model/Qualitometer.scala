// Stand-in for the maker's DAO library (fr.aquasys.daeau): a qualitometer, one row of qualitometres.
package fr.aquasys.daeau.quality.model

import anorm.SqlParser._
import anorm._

/** code is the BSS code of the station, empty when it has none. */
case class Qualitometer(id: Int, code: String, name: Option[String], contactCode: Option[Int])

object Qualitometer {
  val parser: RowParser[Qualitometer] =
    get[Int]("codequalitometre") ~ get[Option[String]]("codebss") ~ get[Option[String]]("nom") ~ get[Option[Int]]("codecontact") map {
      case id ~ code ~ name ~ contactCode => Qualitometer(id, code.getOrElse(""), name, contactCode)
    }
}
