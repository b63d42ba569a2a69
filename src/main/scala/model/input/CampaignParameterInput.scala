package model.input

import ai.x.play.json.Jsonx
import play.api.libs.json.Format

object CampaignParameterInput {
  /**
   * Defined in the companion so the format is found without any import.
   */
  implicit val campaignParameterInputFormat: Format[CampaignParameterInput] = Jsonx.formatCaseClass[CampaignParameterInput]
}

case class CampaignParameterInput(unitCode:Option[String], placeCode:Option[String], fractionCode:Option[String], supportCode:Option[String], frequence:Option[String])
