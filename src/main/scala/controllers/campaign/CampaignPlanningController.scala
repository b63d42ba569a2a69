/*
 * Reads and replaces the planned periods of a campaign, answering JSON with the counts of deleted
 * and inserted plannings, or a 400 error on unreadable input.
 */
package controllers.campaign

import javax.inject.Inject

import dao.campaign.itf.CampaignDao
import model.CampaignPlanning
import model.input.CampaignPlanInput
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.libs.json._

class CampaignPlanningController @Inject()(campaignDao: CampaignDao, val logUtil: LogUtil) extends CampaignAnswers {

  def get(message: JsValue): String = message.validate(CampaignPlanInput.idRead).fold(
    error => badRequest("get campaign plannings", JsError(error)),
    id => Json.toJson(campaignDao.getPlannings(id)).toString)

  /** Replaces the planned periods of a campaign, numbered from 1 in the given order. */
  def insert(message: JsValue): String = message.validate(CampaignPlanInput.insertRead).fold(
    error => badRequest("create campaign plannings", JsError(error)),
    { case (id, plans) =>
      // Numbers come from the order of the list: three periods become 1, 2 and 3, whatever numbers
      // they had before.
      val plannings = plans.zipWithIndex.map { case (p, i) => CampaignPlanning(id, i + 1, p.startDate, p.endDate, p.comment) }
      // The DAO both removes the old periods and inserts these, returning the two counts in that
      // order.
      val (deleted, inserted) = campaignDao.insertPlannings(id, plannings)
      Json.obj("update" -> 0, "insert" -> inserted, "delete" -> deleted).toString
    })
}
