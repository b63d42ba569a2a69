// Stand-in for the maker's messaging library (fr.aquasys.rabbitmq): error replies.
package fr.aquasys.rabbitmq.util

import play.api.libs.json.Json

object ErrorUtil {
  /** Logs the message and answers {"error": code, "message": message}. */
  def getJsonError(logUtil: LogUtil, message: String, error: Int = 500, level: String = "WARNING"): String = {
    if (level == "ERROR") logUtil.error(message) else logUtil.info(message)
    Json.obj("error" -> error, "message" -> message).toString
  }
}
