/*
 * Answers a request for the stations a user monitors: it reads the user from the message and
 * returns the DAO's list as a JSON string, or {"error":400} when the user can't be read.
 */
package controllers

import javax.inject.Inject

import dao.MonitoredStationDao
import fr.aquasys.rabbitmq.util.LogUtil
import fr.aquasys.utils.CommonReadUtil
import play.api.libs.json.{JsError, JsValue, Json}

class MonitoredStationsController @Inject()(implicit monitoredStationDao: MonitoredStationDao, logUtil: LogUtil) {

  // The stations the user monitors
  def getMonitoredStations(message: JsValue): String = {
    message.validate(CommonReadUtil.userReads).fold(
      error => {
        // The validation details go only to the log; the caller gets just the code.
        logUtil.error("Error validate Json to get monitored stations :\n" + JsError.toJson(error).toString())
        Json.obj("error" -> 400).toString
      },
      user => Json.toJson(monitoredStationDao.getMonitoredStations(user)).toString)
  }
}
