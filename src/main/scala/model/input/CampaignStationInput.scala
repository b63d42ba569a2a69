package model.input
import org.joda.time.DateTime
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._

case class CampaignStationInput (
  visitOrder: Option[Double],
  visitDate: Option[DateTime],
  access: Option[String],
  contactPhone: Option[String],
  todo: Option[String]
)

object CampaignStationInput {
  import play.api.libs.json.Json
  /**
   * Jsonx derives the Play JSON Format; absent Option fields read as None.
   */
  implicit val campaignStationInputFormat = ai.x.play.json.Jsonx.formatCaseClass[CampaignStationInput]
}
