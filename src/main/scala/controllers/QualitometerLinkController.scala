package controllers

import javax.inject.Inject

import dao.qualitometer.itf.QualitometerLinkDao
import fr.aquasys.rabbitmq.util.{ErrorUtil, LogUtil}
import model.QualitometerLink
import play.api.libs.json._

class QualitometerLinkController @Inject()(qualitometerLinkDao: QualitometerLinkDao, logUtil: LogUtil) {

  /**
    * @return Json with all the links between stations
    */
  def getQualitometerLinks(message: JsValue): String = Json.toJson(qualitometerLinkDao.getAll()).toString

  /**
    * @param message Json with the code of the station
    * @return Json with the links of the station
    */
  def getQualitometerLink(message: JsValue): String = {
    message.validate(QualitometerLink.qualitomterLinkReads).fold(
      _ => ErrorUtil.getJsonError(logUtil, "Can't read the station code from json input", 400),
      code => Json.toJson(qualitometerLinkDao.get(code)).toString
    )
  }

  /**
    * @return Json with the stations ESU
    */
  def getStationsESU(message: JsValue): String = Json.toJson(qualitometerLinkDao.getStationsESU()).toString

  /**
    * @param message Json with the code of the station
    * @return Json with the links of the station between stations of types 1 to 4
    */
  def getQualitometerLinkStations(message: JsValue): String = {
    message.validate(QualitometerLink.qualitomterLinkReads).fold(
      _ => ErrorUtil.getJsonError(logUtil, "Can't read the station code from json input", 400),
      code => Json.toJson(qualitometerLinkDao.getStations(code)).toString
    )
  }
}
