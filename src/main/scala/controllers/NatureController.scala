package controllers

import javax.inject.Inject

import dao.nature.itf.NatureDao
import fr.aquasys.rabbitmq.util.{ErrorUtil, LogUtil}
import model.Nature
import play.api.libs.json._

class NatureController @Inject()(natureDao: NatureDao, logUtil: LogUtil) {

  /**
    * @return Json with all natures
    */
  def getAll(message: JsValue): String = Json.toJson(natureDao.getAll()).toString

  /**
    * @param message Json with the Sandre code of the nature
    * @return Json of the nature, or a 404 error when no nature has this code
    */
  def getNature(message: JsValue): String = {
    message.validate(Nature.natureReads).fold(
      _ => ErrorUtil.getJsonError(logUtil, "Can't read the nature code from json input", 400),
      code => natureDao.find(code) match {
        case Some(nature) => Json.toJson(nature).toString
        case None => ErrorUtil.getJsonError(logUtil, "No nature found for code " + code, 404)
      }
    )
  }
}
