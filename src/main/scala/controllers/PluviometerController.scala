/*
 * Looks up a pluviometer by the code of the station read from the message and answers it as JSON,
 * or with an error object: 404 for an unknown code, 400 for unreadable input.
 */
package controllers

import javax.inject.Inject

import fr.aquasys.daeau.pluviometry.itf.PluviometerDao
import fr.aquasys.daeau.quality.domain.Station
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.libs.json._

class PluviometerController @Inject()(implicit pluviometerDao: PluviometerDao, logUtil: LogUtil) {

  def getPluviometer(message: JsValue): String = {
    message.validate[Station] match {
      case s: JsSuccess[Station] =>
        // Only the code of the decoded station is used for the lookup.
        pluviometerDao.get(s.get.code) match {
          case Some(pluviometer) => Json.toJson(pluviometer).toString
          case None =>
            logUtil.error(s"Pluviometer with code ${s.get.code} not found")
            Json.obj("error" -> 404).toString
        }
      case e: JsError =>
        logUtil.error("Error validate Json to get pluviometer :\n" + JsError.toJson(e).toString())
        Json.obj("error" -> 400).toString
    }
  }
}
