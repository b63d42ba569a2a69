// Stand-in for the maker's DAO library (fr.aquasys.daeau): a temporary export asked by a user.
package fr.aquasys.daeau.export.exportTmp

import anorm.SqlParser._
import anorm.~
import org.joda.time.DateTime
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._
import play.api.libs.json.{Format, Json}

case class ExportTmp(id: Option[Int], login: String, stationType: String, exportType: Option[String],
                     params: Option[String], status: Option[String], creationDate: Option[DateTime],
                     filePath: Option[String])

object ExportTmp {
  implicit val format: Format[ExportTmp] = Json.format[ExportTmp]

  val parser = get[Int]("id") ~ get[String]("login") ~ get[String]("typestation") ~ get[Option[String]]("typeexport") ~
    get[Option[String]]("parametres") ~ get[Option[String]]("statut") ~ get[Option[DateTime]]("datecreation") ~
    get[Option[String]]("chemin") map {
    case id ~ login ~ stationType ~ exportType ~ params ~ status ~ date ~ path =>
      ExportTmp(Some(id), login, stationType, exportType, params, status, date, path)
  }
}
