/*
 * Represents one parameter that a campaign measures. Its parser reads it from a row, and a Jsonx
 * format converts it to and from JSON with keys named after the fields.
 */
package model

import ai.x.play.json.Jsonx
import anorm.SqlParser._
import anorm.{RowParser, ~}
import play.api.libs.json.OFormat

/**
 * A parameter measured by a campaign (table campagnes_parametres).
 */
case class CampaignParameter(campaignId: Double,
                             parameterCode: String,
                             unitCode: Option[String],
                             placeCode: Option[String],
                             fractionCode: Option[String],
                             supportCode: Option[String],
                             frequence: Option[String])

object CampaignParameter {
  implicit val format: OFormat[CampaignParameter] = Jsonx.formatCaseClass[CampaignParameter]

  val parser: RowParser[CampaignParameter] = {
    // codecampagne and codeparametre are required, so a null in either makes the row fail to
    // parse. The five optional columns give None on null.
    get[Double]("codecampagne") ~
      get[String]("codeparametre") ~
      get[Option[String]]("codeunite") ~
      get[Option[String]]("codelieu") ~
      get[Option[String]]("codefraction") ~
      get[Option[String]]("codesupport") ~
      get[Option[String]]("frequence") map {
      case campaignId ~ parameterCode ~ unitCode ~ placeCode ~ fractionCode ~ supportCode ~ frequence =>
        CampaignParameter(campaignId, parameterCode, unitCode, placeCode, fractionCode, supportCode, frequence)
    }
  }
}
