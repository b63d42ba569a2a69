// Stand-in for the maker's DAO library (fr.aquasys.daeau): a data type of a project.
package fr.aquasys.daeau.station.model

import anorm.SqlParser._
import anorm.~
import play.api.libs.functional.syntax._
import play.api.libs.json.{Format, Json, Reads, __}

case class DataType(id: Int, label: String, unit: Option[String])

object DataType {
  implicit val format: Format[DataType] = Json.format[DataType]

  val projectAndDataTypesReads: Reads[(String, Seq[DataType])] = (
    (__ \ "project").read[String] and
      (__ \ "dataTypes").read[Seq[DataType]]
    ).tupled

  val parser = get[Int]("code") ~ get[String]("nom") ~ get[Option[String]]("unite") map {
    case id ~ label ~ unit => DataType(id, label, unit)
  }
}
