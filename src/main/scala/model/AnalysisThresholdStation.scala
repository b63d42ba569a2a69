package model

import anorm.SqlParser._
import anorm._
import play.api.libs.functional.syntax._
import play.api.libs.json._

/**
  * The threshold and list types used for a parameter on a station type, one row of
  * analyses_seuils_stations.
  */
case class AnalysisThresholdStation(stationType: String, parameterCode: String, thresholdType: Option[Double], listType: Option[String])

object AnalysisThresholdStation {
  val parser: RowParser[AnalysisThresholdStation] =
    get[String]("typestation") ~ get[String]("codeparametre") ~ get[Option[Double]]("typeseuil") ~ get[Option[String]]("typeliste") map {
      case stationType ~ parameterCode ~ thresholdType ~ listType =>
        AnalysisThresholdStation(stationType, parameterCode, thresholdType, listType)
    }

  implicit val format: Format[AnalysisThresholdStation] = Json.format[AnalysisThresholdStation]

  // Reads the station type and the parameter code that identify one row
  val analysisThresholdStationReads: Reads[(String, String)] = (
    (JsPath \ "stationType").read[String] and
      (JsPath \ "parameterCode").read[String]
    ).tupled

  // Reads a whole row
  val analysisThresholdStationFullReads: Reads[AnalysisThresholdStation] = format
}
