/*
 * Parses optional station visit fields from JSON, and parses a campaign id with its station list,
 * reading each station's stationId and fields from one shared object.
 */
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
  import play.api.libs.functional.syntax._
  import play.api.libs.json.{Reads, __}
  /**
   * The Joda imports above supply the DateTime reads and writes that visitDate needs.
   */
  implicit val campaignStationInputFormat = ai.x.play.json.Jsonx.formatCaseClass[CampaignStationInput]

  /** The campaign id and all its stations, each a stationId beside its fields. */
  val insertRead: Reads[(Double, Seq[(Double, CampaignStationInput)])] = {
    implicit val stationRead: Reads[(Double, CampaignStationInput)] =
      ((__ \ "stationId").read[Double] and __.read[CampaignStationInput]).tupled
    ((__ \ "id").read[Double] and (__ \ "campaignStations").read[Seq[(Double, CampaignStationInput)]]).tupled
  }
}
