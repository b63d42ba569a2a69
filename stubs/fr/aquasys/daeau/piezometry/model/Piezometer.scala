// Stand-in for the maker's DAO library (fr.aquasys.daeau): a piezometer, one row of piezometres.
package fr.aquasys.daeau.piezometry.model

import anorm.SqlParser._
import anorm._
import org.joda.time.DateTime
import play.api.libs.functional.syntax._
import play.api.libs.json.JodaWrites._
import play.api.libs.json._

/** depth: depth of the work below the ground, in metres, as the raw measures are. */
case class Piezometer(id: Int, code: String, name: Option[String] = None, designation: Option[String] = None,
                      x: Option[Double] = None, y: Option[Double] = None, projection: Option[Int] = None,
                      townCode: Option[String] = None, watershed: Option[Int] = None, contactCode: Option[Int] = None,
                      depth: Option[Double] = None, closeDate: Option[DateTime] = None,
                      updateLogin: Option[String] = None, updateDate: Option[DateTime] = None) {

  /** The short JSON of the lists: id, code, name, town and position. */
  def toStringLight: String = Json.obj("id" -> id, "code" -> code, "name" -> name, "townCode" -> townCode,
    "x" -> x, "y" -> y, "projection" -> projection).toString

  /** A GeoJSON point feature, for a piezometer with coordinates. */
  def toGeoOutput: Option[JsObject] = for (px <- x; py <- y) yield Json.obj("type" -> "Feature",
    "geometry" -> Json.obj("type" -> "Point", "coordinates" -> Json.arr(px, py)),
    "properties" -> Json.obj("id" -> id, "code" -> code, "name" -> name, "projection" -> projection))
}

object Piezometer {
  val parser: RowParser[Piezometer] =
    get[Int]("codepiezometre") ~ get[Option[String]]("codebss") ~ get[Option[String]]("nom") ~
      get[Option[String]]("designation") ~ get[Option[Double]]("x") ~ get[Option[Double]]("y") ~
      get[Option[Int]]("projection") ~ get[Option[String]]("commune") ~ get[Option[Int]]("codebassinversant") ~
      get[Option[Int]]("codecontact") ~ get[Option[Double]]("profondeur") ~ get[Option[DateTime]]("datefermeture") ~
      get[Option[String]]("loginmaj") ~ get[Option[DateTime]]("datemaj") map {
      case id ~ code ~ name ~ designation ~ x ~ y ~ projection ~ townCode ~ watershed ~ contactCode ~ depth ~
        closeDate ~ updateLogin ~ updateDate =>
        Piezometer(id, code.getOrElse(""), name, designation, x, y, projection, townCode, watershed, contactCode,
          depth, closeDate, updateLogin, updateDate)
    }

  implicit val piezometerWrites: Writes[Piezometer] = Json.writes[Piezometer]

  /** (user, id, contactCode) */
  val piezometerContactReads: Reads[(String, Int, Option[Int])] = (
    (__ \ "user").read[String] and
      (__ \ "id").read[Int] and
      (__ \ "contactCode").readNullable[Int]
    ).tupled

  /** (user, id, x, y, projection) */
  val piezometerLocalisationReads: Reads[(String, Int, Double, Double, Int)] = (
    (__ \ "user").read[String] and
      (__ \ "id").read[Int] and
      (__ \ "x").read[Double] and
      (__ \ "y").read[Double] and
      (__ \ "projection").read[Int]
    ).tupled

  val piezometerWaterShedReads: Reads[Double] = (__ \ "watershed").read[Double]
}
