/*
 * Carries the campaign fields a client may edit, and the Reads that take them out of a request
 * body together with the id, the user or the station type. A caller picks the tuple Read it needs.
 * toCampaign then completes the input with the id, the campaign type and an update stamp.
 */
package model.input

import ai.x.play.json.Jsonx
import model.Campaign
import org.joda.time.DateTime
import play.api.libs.functional.syntax._
import play.api.libs.json._

/**
 * The campaign fields a client sends; the id, the type and the update login and date come from
 * elsewhere in the request.
 */
case class CampaignInput(requestType: Option[String],
                         codificationContext: Option[String],
                         name: Option[String],
                         beginningApplication: Option[String],
                         endingApplication: Option[String],
                         marketRef: Option[String],
                         comment: Option[String],
                         contributorCode: Option[String],
                         contactName: Option[String],
                         recipientCode: Option[String],
                         payerCode: Option[String],
                         supportCode: Option[String],
                         parameterListCode: Option[String],
                         authorizedBancarisation: Option[String],
                         contactCode: Option[Int],
                         statut: Option[Int],
                         administratorCode: Option[Int]) {

  /**
   * Fields pass through in Campaign's order. updateLogin becomes Some(user) and updateDate becomes
   * the time of the call, so each conversion stamps a new update.
   */
  def toCampaign(id: Double, campaignType: Option[Int], user: String): Campaign =
    Campaign(id, requestType, codificationContext, name, beginningApplication, endingApplication, marketRef, comment,
      contributorCode, contactName, recipientCode, payerCode, supportCode, parameterListCode, campaignType,
      authorizedBancarisation, contactCode, Some(user), statut, Some(DateTime.now), administratorCode)
}

object CampaignInput {
  implicit val format: OFormat[CampaignInput] = Jsonx.formatCaseClass[CampaignInput]

  private val id = (__ \ "id").read[Double]
  private val user = (__ \ "user").read[String]
  // a station type by its name or its number
  private val stationType = (__ \ "stationType").read[String](Reads.StringReads orElse Reads.IntReads.map(_.toString))
  private val campaign = (__ \ "campaign").read[CampaignInput]

  /**
   * Each tuple Read needs every named key, with the right type. One missing key fails the whole
   * read, so {"id": 101} fails stationTypeAndIdAndUserRead.
   */
  val idRead: Reads[Double] = id
  val idAndUserRead: Reads[(Double, String)] = (id and user).tupled
  val stationTypeAndUserRead: Reads[(String, String)] = (stationType and user).tupled
  val stationTypeAndIdRead: Reads[(String, Double)] = (stationType and id).tupled
  val stationTypeAndIdAndUserRead: Reads[(String, Double, String)] = (stationType and id and user).tupled
  val campaignAndStationTypeAndUserRead: Reads[(CampaignInput, String, String)] = (campaign and stationType and user).tupled
  val campaignAndIdAndUserRead: Reads[(CampaignInput, Double, String)] = (campaign and id and user).tupled
}
