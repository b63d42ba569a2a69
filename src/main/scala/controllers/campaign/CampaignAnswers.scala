package controllers.campaign

import fr.aquasys.rabbitmq.util.{ErrorUtil, LogUtil}
import play.api.libs.json.{JsError, Json}

/**
 * The error answers the campaign controllers share: an input they can't read, an unknown station type.
 */
trait CampaignAnswers {
  def logUtil: LogUtil

  protected def badRequest(what: String, error: JsError): String = {
    logUtil.error(s"Error validate Json to $what :\n" + JsError.toJson(error).toString())
    Json.obj("error" -> 400).toString
  }

  protected def unknownType(stationType: String): String =
    ErrorUtil.getJsonError(logUtil, s"Unknown station type $stationType", 400)
}
