/*
 * Lists, replaces and clears the stations of campaigns, answering JSON with update, insert and
 * delete counts, or a 400 error through badRequest. Listing by station type gives the unknownType
 * error when the type has no campaign type.
 */
package controllers.campaign

import javax.inject.Inject

import dao.campaign.itf.CampaignStationDao
import model.{Campaign, CampaignStation}
import model.input.{CampaignInput, CampaignStationInput}
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.libs.json._

class CampaignStationController @Inject()(campaignStationDao: CampaignStationDao, val logUtil: LogUtil)
  extends CampaignAnswers {

  /** The stations of all the campaigns of a station type. */
  def getAll(message: JsValue): String = message.validate(CampaignInput.stationTypeAndUserRead).fold(
    error => badRequest("get campaign stations", JsError(error)),
    { case (stationType, _) =>
      // The station type only selects the campaign type; the user read with it is not passed on.
      Campaign.campaignType(stationType).fold(unknownType(stationType))(
        campaignType => Json.toJson(campaignStationDao.getAllCampaignStations(campaignType)).toString)
    })

  /** The stations of one campaign. */
  def get(message: JsValue): String = message.validate(CampaignInput.stationTypeAndIdAndUserRead).fold(
    error => badRequest("get campaign stations", JsError(error)),
    { case (_, id, _) => Json.toJson(campaignStationDao.getCampaignStations(id)).toString })

  /** Replaces the stations of a campaign. */
  def insert(message: JsValue): String = message.validate(CampaignStationInput.insertRead).fold(
    error => badRequest("create campaign stations", JsError(error)),
    { case (id, stations) =>
      // Each pair is a station id with its visit details, and every row gets the campaign id.
      val campaignStations = stations.map { case (stationId, s) =>
        CampaignStation(id, stationId, s.visitOrder, s.visitDate, s.access, s.contactPhone, s.todo)
      }
      // The DAO takes the campaign id along with the rows; only its return value is reported, as
      // inserts.
      Json.obj("update" -> 0, "insert" -> campaignStationDao.insert(id, campaignStations), "delete" -> 0).toString
    })

  /** Removes all the stations of a campaign. */
  def delete(message: JsValue): String = message.validate(CampaignInput.idRead).fold(
    error => badRequest("delete campaign stations", JsError(error)),
    id => Json.obj("update" -> 0, "insert" -> 0, "delete" -> campaignStationDao.deleteAll(id)).toString)
}
