/*
 * Serves campaigns over JSON messages: each method validates its input, maps any given station
 * type to a campaign type through Campaign.campaignType, calls the campaign or campaign-station
 * DAO and answers with a JSON string. Write answers report counts under update, insert and delete.
 * A failed read gives {"error":400} through badRequest, an unmapped station type a 400 through
 * unknownType, and a missing campaign a 404. Progress answers combine the stations of a campaign
 * with their counted and planned visits.
 */
package controllers.campaign

import javax.inject.Inject

import dao.campaign.itf.{CampaignDao, CampaignStationDao}
import model.Campaign
import model.input.CampaignInput
import model.output.CampaignStationOutput
import fr.aquasys.rabbitmq.util.{ErrorUtil, LogUtil}
import fr.aquasys.utils.StationTypeUtil
import play.api.libs.functional.syntax._
import play.api.libs.json._

class CampaignController @Inject()(campaignDao: CampaignDao, campaignStationDao: CampaignStationDao, val logUtil: LogUtil)
  extends CampaignAnswers {

  val idCampaign: Reads[Double] = (__ \ "idCampaign").read[Double]

  /**
   * Read by deleteVisit, which passes the installation first and the campaign second to the DAO.
   */
  val idInstallationAndCampaign: Reads[(Double, Double)] =
    ((__ \ "idInstallation").read[Double] and (__ \ "idCampaign").read[Double]).tupled

  /** Optional filters: an installation and a campaign. */
  val queryParamsReader: Reads[(Option[Double], Option[Double])] =
    (__ \ "queryParams").readNullable(((__ \ "idInstallation").readNullable[Double] and
      (__ \ "idCampaign").readNullable[Double]).tupled).map(_.getOrElse((None, None)))

  /**
   * The id is a Double, so campaign 3 shows as 3.0 in the message.
   */
  private def notFound(id: Double): String = ErrorUtil.getJsonError(logUtil, s"Campaign $id not found", 404)

  /**
   * Lists every campaign of the type; the None given to the DAO means no station filter.
   */
  def getAll(message: JsValue): String = message.validate(CampaignInput.stationTypeAndUserRead).fold(
    error => badRequest("get campaigns", JsError(error)),
    { case (stationType, _) =>
      // Campaign.campaignType gives None for a station type without a campaign type, and that
      // answers the unknownType error instead of a list.
      Campaign.campaignType(stationType).fold(unknownType(stationType))(campaignType =>
        Json.toJson(campaignDao.getCampaigns(campaignType, None)).toString)
    })

  def get(message: JsValue): String = message.validate(CampaignInput.idAndUserRead).fold(
    error => badRequest("get campaign", JsError(error)),
    { case (id, _) => campaignDao.findCampaignById(id).fold(notFound(id))(Json.toJson(_).toString) })

  /**
   * Same as getAll, but the station id read from the input reaches the DAO as Some(id).
   */
  def getByStation(message: JsValue): String = message.validate(CampaignInput.stationTypeAndIdAndUserRead).fold(
    error => badRequest("get campaigns of a station", JsError(error)),
    { case (stationType, id, _) =>
      Campaign.campaignType(stationType).fold(unknownType(stationType))(campaignType =>
        Json.toJson(campaignDao.getCampaigns(campaignType, Some(id))).toString)
    })

  def insert(message: JsValue): String = message.validate(CampaignInput.campaignAndStationTypeAndUserRead).fold(
    error => badRequest("create campaign", JsError(error)),
    { case (input, stationType, user) =>
      Campaign.campaignType(stationType).fold(unknownType(stationType)) { campaignType =>
        // The campaign is built with id 0 and the mapped type; the answer reports one insert and
        // the id the DAO returns.
        val id = campaignDao.insert(input.toCampaign(0, Some(campaignType), user))
        Json.obj("update" -> 0, "insert" -> 1, "delete" -> 0, "id" -> id).toString
      }
    })

  def update(message: JsValue): String = message.validate(CampaignInput.campaignAndIdAndUserRead).fold(
    error => badRequest("update campaign", JsError(error)),
    { case (input, id, user) =>
      // The stored campaign is read first so that its campaign type is kept in the update; an
      // unknown id answers 404 and nothing is written.
      campaignDao.findCampaignById(id).fold(notFound(id)) { campaign =>
        Json.obj("update" -> campaignDao.update(input.toCampaign(id, campaign.campaignType, user)),
          "insert" -> 0, "delete" -> 0).toString
      }
    })

  def delete(message: JsValue): String = message.validate(CampaignInput.idRead).fold(
    error => badRequest("delete campaign", JsError(error)),
    id => Json.obj("update" -> 0, "insert" -> 0, "delete" -> campaignDao.delete(id)).toString)

  /**
   * Progress of a campaign: the visits its stations had since the campaign began (events of the
   * campaign's request type) against the visits planned for them.
   */
  private def progress(campaign: Campaign): JsObject = {
    // The campaign's station list is read once and used for both sums. With stations 10 and 11,
    // where 10 has 2 counted visits and 11 none, nbStation is 2 and progress is 2; a station with
    // no planned count, or a count without a number, adds nothing to progressTotal.
    val stations = campaignStationDao.getCampaignStations(campaign.id).map(_.stationId.toInt)
    Json.obj(
      "id" -> campaign.id,
      "nbStation" -> stations.size,
      "progress" -> stations.flatMap(campaignStationDao.countVisitNumberInProgressByStation(campaign.id, _)).map(_.visitNumber).sum,
      "progressTotal" -> stations.flatMap(campaignStationDao.countPrevisionalVisitNumberByStation(_)).flatMap(_.visitNumber).sum)
  }

  /**
   * Builds one progress object per campaign of the type; each one costs one station-list call plus
   * two count calls per station.
   */
  def getCampaignsProgress(message: JsValue): String = message.validate(CampaignInput.stationTypeAndUserRead).fold(
    error => badRequest("get campaigns progress", JsError(error)),
    { case (stationType, _) =>
      Campaign.campaignType(stationType).fold(unknownType(stationType))(campaignType =>
        Json.toJson(campaignDao.getCampaigns(campaignType, None).map(progress)).toString)
    })

  /**
   * The campaign is looked up by id alone, and its progress object is the answer.
   */
  def getCampaignProgress(message: JsValue): String = message.validate(CampaignInput.stationTypeAndIdRead).fold(
    error => badRequest("get campaign progress", JsError(error)),
    { case (_, id) => campaignDao.findCampaignById(id).fold(notFound(id))(progress(_).toString) })

  /**
   * The stations of a campaign, each saying whether it was visited.
   */
  def getCampaignVisits(message: JsValue): String = message.validate(idCampaign).fold(
    error => badRequest("get campaign visits", JsError(error)),
    id => campaignDao.findCampaignById(id).fold(notFound(id)) { _ =>
      // Gathers the installations visited in this campaign into a set. A station counts as visited
      // when any visit of the campaign names its id.
      val visited = campaignStationDao.getVisits(Some(id), None).map(_.installationId).toSet
      Json.toJson(campaignStationDao.getCampaignStations(id).map(station =>
        CampaignStationOutput.toCampaignStationOutput(id, station.stationId, station, visited(station.stationId)))).toString
    })

  def deleteVisit(message: JsValue): String = message.validate(idInstallationAndCampaign).fold(
    error => badRequest("delete campaign visit", JsError(error)),
    { case (idInstallation, id) =>
      Json.obj("update" -> 0, "insert" -> 0, "delete" -> campaignStationDao.deleteVisit(idInstallation, id)).toString
    })

  /**
   * The installation campaigns, of one installation and one campaign when the query names them.
   */
  def getInstallationCampaigns(message: JsValue): String = message.validate(queryParamsReader).fold(
    error => badRequest("get installation campaigns", JsError(error)),
    { case (idInstallation, id) =>
      // campaignType(INSTALLATION) gives at most one type; when it gives None, the answer is an
      // empty list rather than an error.
      val campaigns = Campaign.campaignType(StationTypeUtil.INSTALLATION).toSeq
        .flatMap(campaignDao.getCampaigns(_, idInstallation))
      // The installation filter was applied by the DAO, the campaign filter is applied here: with
      // no idCampaign every campaign passes, with idCampaign 5 only campaign 5 does.
      Json.toJson(campaigns.filter(campaign => id.forall(_ == campaign.id))).toString
    })

  /**
   * Both filters go straight to getVisits, campaign first and installation second. A missing
   * queryParams object gives both as None.
   */
  def getCampaignsActions(message: JsValue): String = message.validate(queryParamsReader).fold(
    error => badRequest("get campaign visit actions", JsError(error)),
    { case (idInstallation, id) => Json.toJson(campaignStationDao.getVisits(id, idInstallation)).toString })
}
