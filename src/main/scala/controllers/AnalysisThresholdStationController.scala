package controllers

import javax.inject.Inject

import dao.searchAnalysis.itf.AnalysisThresholdStationDao
import fr.aquasys.rabbitmq.util.{ErrorUtil, LogUtil}
import model.AnalysisThresholdStation
import model.input.QualityIndicatorInput
import play.api.libs.json._

class AnalysisThresholdStationController @Inject()(analysisThresholdStationDao: AnalysisThresholdStationDao, logUtil: LogUtil) {

  /**
    * @return Json with all the AnalysisThresholdStations
    */
  def getAll(message: JsValue): String = Json.toJson(analysisThresholdStationDao.getAll()).toString

  /**
    * @param message Json with the station type and the parameter code
    * @return Json of the AnalysisThresholdStation, or a 404 error when there is none
    */
  def getAnalysisThresholdStation(message: JsValue): String = {
    message.validate(AnalysisThresholdStation.analysisThresholdStationReads).fold(
      _ => ErrorUtil.getJsonError(logUtil, "Can't read station type and parameter code from json input", 400),
      params => analysisThresholdStationDao.get(params._1, params._2) match {
        case Some(analysisThresholdStation) => Json.toJson(analysisThresholdStation).toString
        case None => ErrorUtil.getJsonError(logUtil, "No analysis threshold for station type " + params._1 + " and parameter " + params._2, 404)
      }
    )
  }

  /**
    * @param message Json of the AnalysisThresholdStation to create
    * @return Json with the number of inserted rows
    */
  def create(message: JsValue): String = {
    message.validate(AnalysisThresholdStation.analysisThresholdStationFullReads).fold(
      _ => ErrorUtil.getJsonError(logUtil, "Can't validate analysis threshold from json input", 400),
      analysisThresholdStation => Json.obj("insert" -> analysisThresholdStationDao.create(analysisThresholdStation)).toString
    )
  }

  /**
    * @param message Json with the quality indicators to create, update or delete under "input"
    * @return Json with the number of changed rows
    */
  def updateQualityIndicators(message: JsValue): String = {
    message.validate(QualityIndicatorInput.inputReads).fold(
      _ => ErrorUtil.getJsonError(logUtil, "Can't validate quality indicators from json input", 400),
      input => Json.obj("update" -> analysisThresholdStationDao.updateQualityIndicators(input)).toString
    )
  }

  /**
    * @param message Json of the AnalysisThresholdStation to delete
    * @return Json with the number of deleted rows
    */
  def delete(message: JsValue): String = {
    message.validate(AnalysisThresholdStation.analysisThresholdStationFullReads).fold(
      _ => ErrorUtil.getJsonError(logUtil, "Can't validate analysis threshold from json input", 400),
      analysisThresholdStation => Json.obj("delete" -> analysisThresholdStationDao.delete(
        analysisThresholdStation.stationType, analysisThresholdStation.parameterCode)).toString
    )
  }
}
