package controllers

import javax.inject.Inject

import dao.searchAnalysis.itf.OperationDao
import fr.aquasys.rabbitmq.util.{ErrorUtil, LogUtil}
import fr.aquasys.utils.CommonReadUtil
import play.api.libs.json._

class OperationController @Inject()(operationDao: OperationDao, logUtil: LogUtil) {

  /**
    * @return Json with all operations and the main laboratory of their samples
    */
  def getAll(message: JsValue): String = Json.toJson(operationDao.getAllOperations()).toString

  /**
    * @param message Json with the station ids under "ids"
    * @return Json with the operations of these stations
    */
  def getAllWithIds(message: JsValue): String = {
    message.validate(CommonReadUtil.idsRead).fold(
      _ => ErrorUtil.getJsonError(logUtil, "Can't read station ids from json input", 400),
      ids => Json.toJson(operationDao.getAll(ids)).toString
    )
  }
}
