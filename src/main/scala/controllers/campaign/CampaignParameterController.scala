/*
 * Reads and replaces the parameters of a campaign, answering JSON with update, insert and delete
 * counts, or a 400 error when the input can't be read.
 */
package controllers.campaign

import javax.inject.Inject

import dao.campaign.itf.CampaignParameterDao
import model.CampaignParameter
import model.input.{CampaignInput, CampaignParameterInput}
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.libs.json._

class CampaignParameterController @Inject()(campaignParameterDao: CampaignParameterDao, val logUtil: LogUtil)
  extends CampaignAnswers {

  def get(message: JsValue): String = message.validate(CampaignInput.idRead).fold(
    error => badRequest("get campaign parameters", JsError(error)),
    id => Json.toJson(campaignParameterDao.getCampaignParameters(id)).toString)

  /** Replaces the parameters of a campaign. */
  def insert(message: JsValue): String = message.validate(CampaignParameterInput.insertRead).fold(
    error => badRequest("create campaign parameters", JsError(error)),
    { case (id, parameters) =>
      // Every parameter of the campaign is deleted first, so the sent list becomes the whole set;
      // an empty list just clears it.
      val deleted = campaignParameterDao.deleteAll(id)
      // Each pair is a parameter code with its details; inserted is the sum of the rows each
      // create returns.
      val inserted = parameters.map { case (code, p) =>
        campaignParameterDao.create(CampaignParameter(id, code, p.unitCode, p.placeCode, p.fractionCode, p.supportCode, p.frequence))
      }.sum
      Json.obj("update" -> 0, "insert" -> inserted, "delete" -> deleted).toString
    })
}
