// Stand-in for the maker's messaging library (fr.aquasys.rabbitmq): the statistic message body.
package fr.aquasys.rabbitmq.api.application.utils

import org.joda.time.DateTime
import play.api.libs.json.Json

object StatisticUtils {
  def createStatistics(user: String, eventType: String, module: String, value: String): String =
    Json.obj("login" -> user, "eventType" -> eventType, "module" -> module, "value" -> value,
      "statisticDate" -> new DateTime().getMillis).toString
}
