/*
 * Flattens a CampaignStation plus caller-supplied campaign id, station id and validation flag into
 * one serialisable record, whose JSON writer lives in the companion; the Joda imports supply the
 * formats needed for visitDate.
 */
package model.output

import org.joda.time.DateTime
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._

import model.CampaignStation

import play.api.libs.json.Writes

import ai.x.play.json.Jsonx;

/**
 * Json result for a campaign station
 */
case class CampaignStationOutput(campaignId: Double,
                                 stationId: Double,
                                 visitOrder: Option[Double],
                                 visitDate: Option[DateTime],
                                 access: Option[String],
                                 contactPhone: Option[String],
                                 todo: Option[String],
                                 visitValidated: Boolean);

/**
 * Because the writer is defined in the companion object, implicit search finds it wherever a
 * CampaignStationOutput is serialised, with no import needed.
 */
object CampaignStationOutput {
  /**
   * Jsonx derives a full format from the case class fields, but it is exposed only as Writes, so
   * this type is only serialised, never parsed.
   */
  implicit val campaignStationOutput: Writes[CampaignStationOutput] = Jsonx.formatCaseClass[CampaignStationOutput]

  /**
   * Transforms a campaign station into an output object
   */
  def toCampaignStationOutput(campaignId: Double,
                              stationId: Double,
                              campaignStation: CampaignStation,
                              visitValidated: Boolean): CampaignStationOutput = {
    // The ids and visitValidated come from the arguments, not from campaignStation, so the caller
    // must pass values that match that record.
    CampaignStationOutput(campaignId,
      stationId,
      campaignStation.visitOrder,
      campaignStation.visitDate,
      campaignStation.access,
      campaignStation.contactPhone,
      campaignStation.todo,
      visitValidated);
  }
}
