/*
 * Serves JSON request messages for learning records. Each public method validates the incoming
 * JsValue and, on success, calls the injected dao and returns JSON text. On failure it returns the
 * string from ErrorUtil.getJsonError with a fixed message. Create and update share one reply
 * shape: the dao result goes under one of "update" or "insert", and 0 goes under the other.
 */
package controllers.iaeau

import javax.inject.Inject

import dao.IAEauLearningDao
import fr.aquasys.rabbitmq.api.Producer
import fr.aquasys.rabbitmq.util.{ErrorUtil, LogUtil}
import model.IAEauLearning
import play.api.libs.functional.syntax._
import play.api.libs.json.Reads._
import play.api.libs.json.{JsValue, Json, Reads, __}

/**
  * Controller for IA eau learning
  * @param iaeauLearningDao the associated dao
  */
class IAEauLearningController @Inject() (implicit iaeauLearningDao: IAEauLearningDao,
                                         logUtil : LogUtil) extends Producer {
  /**
   * Both fields must be present as integers; for example {"typeStation":1,"idStation":42} yields
   * (1, 42).
   */
  val learningGetReads: Reads[(Int, Int)] = (
    (__ \ "typeStation").read[Int] and
      (__ \ "idStation").read[Int]
    ).tupled

  def getLearning(message : JsValue): String = {
    // The validation errors themselves are not passed on, so the reply carries only the fixed
    // message.
    message.validate[(Int, Int)](learningGetReads).fold(
      errors => {
        ErrorUtil.getJsonError(logUtil, "Can't validate learningGetReads object from json input.")
      },
      {
        case (typeStation, idStation) => Json.toJson(iaeauLearningDao.getLearning(typeStation,
          idStation)).toString()
      })
  }

  /**
   * On success the reply is {"update":0,"insert":<dao result>}.
   */
  def createLearning(message : JsValue): String = {
    message.validate[IAEauLearning].fold(
      errors => {
        ErrorUtil.getJsonError(logUtil, "Can't validate learning object from json input.")
      },
      learning => Json.obj("update" -> 0,
        "insert" -> iaeauLearningDao.createLearning(learning)).toString())
  }

  /**
   * On success the reply is {"update":<dao result>,"insert":0}.
   */
  def updateLearning(message : JsValue): String = {
    message.validate[IAEauLearning].fold(
      errors => {
        ErrorUtil.getJsonError(logUtil, "Can't validate learning object from json input.")
      },
      learning => Json.obj("update" -> iaeauLearningDao.updateLearning(learning),
        "insert" -> 0).toString())
  }
}
