package model

import anorm.SqlParser._
import anorm._
import play.api.libs.json._

/**
  * A link between a station and another station, one row of lien_stations.
  */
case class QualitometerLink(code: String, stationType: Int, linkedStation: String, linkedStationType: Int)

object QualitometerLink {
  val parser: RowParser[QualitometerLink] =
    get[String]("idstation") ~ get[Int]("typestation") ~ get[String]("idstationliee") ~ get[Int]("typestationliee") map {
      case code ~ stationType ~ linkedStation ~ linkedStationType =>
        QualitometerLink(code, stationType, linkedStation, linkedStationType)
    }

  implicit val format: Format[QualitometerLink] = Json.format[QualitometerLink]

  // Reads the code of the station whose links are asked for
  val qualitomterLinkReads: Reads[String] = (JsPath \ "code").read[String]
}
