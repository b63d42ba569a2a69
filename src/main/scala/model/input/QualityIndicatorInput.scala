package model.input

import ai.x.play.json.Jsonx
import play.api.libs.json._

/**
  * Class used to parse the input used to calculate a quality indicator
  *
  * @param stationType   Type of station.
  * @param parameterCode Code of the parameter measured in the station.
  * @param thresholdType Optional threshold used in the quality indicator.
  * @param listType      Optional list type used in the quality indicator.
  * @param updateType    Type of update performed.
  */
case class QualityIndicatorInput(stationType: Int, parameterCode: Int, thresholdType: Option[Double], listType: Option[String], updateType: String)

object QualityIndicatorInput {
  /**
   * Must stay above inputReads, which picks this format up implicitly for each element; if it were
   * declared after, it would still be null when inputReads is built.
   */
  implicit val format: Format[QualityIndicatorInput] = Jsonx.formatCaseClass[QualityIndicatorInput]

  // Reads the list of inputs stored under the "input" key
  val inputReads: Reads[Seq[QualityIndicatorInput]] = (JsPath \ "input").read[Seq[QualityIndicatorInput]]
}
