package controllers.event

import javax.inject.Inject

import dao.problemSolution.ProblemSolutionDao
import fr.aquasys.daeau.quality.domain.input.QualitometerEventInput
import fr.aquasys.daeau.quality.itf.QualitometerDao
import fr.aquasys.daeau.quality.model.QualitometerEvent
import fr.aquasys.rabbitmq.api.Producer
import fr.aquasys.rabbitmq.api.constant.MessageRouting
import fr.aquasys.rabbitmq.util.{ErrorUtil, LogUtil}
import fr.aquasys.utils.{CommonReadUtil, EventUtil}
import model.input.EventInput
import model.problemSolution.LinkEventProblemSolution
import play.api.libs.functional.syntax._
import play.api.libs.json._

/**
  * Events of qualitometers, with the problems and solutions linked to each of them.
  */
class EventController @Inject()(qualitometerDao: QualitometerDao, problemSolutionDao: ProblemSolutionDao,
                                logUtil: LogUtil) extends Producer {

  // Station type of qualitometers in the event problem/solution links (the "quality" type, 0)
  private val QUALITY_TYPE = 0

  // Reads the station id and the event number
  val qualitometerEventReads: Reads[(Double, Double)] = (
    (JsPath \ "stationId").read[Double] and
      (JsPath \ "eventId").read[Double]
    ).tupled

  // Problem/solution links that may come with an event
  private val problemSolutionsReads: Reads[Option[Seq[LinkEventProblemSolution]]] =
    (JsPath \ "problemSolutions").readNullable[Seq[LinkEventProblemSolution]]

  private def withEvent(stationId: Double, eventId: Double)(answer: QualitometerEvent => String): String =
    qualitometerDao.getEvent(stationId, eventId).map(answer)
      .getOrElse(ErrorUtil.getJsonError(logUtil, "No event " + eventId + " for qualitometer " + stationId, 404))

  /**
    * @param message Json with the qualitometer id under "id"
    * @return Json with the events of the qualitometer
    */
  def getEvents(message: JsValue): String = {
    message.validate(CommonReadUtil.idReadsDouble).fold(
      _ => ErrorUtil.getJsonError(logUtil, "Can't read the qualitometer id from json input", 400),
      id => Json.toJson(qualitometerDao.getEvents(id)).toString
    )
  }

  /**
    * @return Json with the events of all qualitometers
    */
  def getAllEvents(message: JsValue): String = Json.toJson(qualitometerDao.getAllEvents).toString

  /**
    * @param message Json with the qualitometer id and the event number
    * @return Json of the event with its problem/solution links, or a 404 error
    */
  def getEvent(message: JsValue): String = {
    message.validate(qualitometerEventReads).fold(
      _ => ErrorUtil.getJsonError(logUtil, "Can't read the qualitometer id and event number from json input", 400),
      params => withEvent(params._1, params._2) { event =>
        val links = problemSolutionDao.getAllEventProblemSolutionLinks(params._1.toInt, QUALITY_TYPE, params._2.toInt)
        (Json.toJson(event).as[JsObject] + ("problemSolutions" -> Json.toJson(links))).toString
      }
    )
  }

  /**
    * @param message Json of the new event
    * @return Json with the number of inserted events and the number given to the event
    */
  def addEvent(message: JsValue): String = {
    message.validate[QualitometerEventInput].fold(
      _ => ErrorUtil.getJsonError(logUtil, "Can't validate qualitometer event from json input", 400),
      event => Json.obj("insert" -> 1, "number" -> qualitometerDao.createEvent(event)).toString
    )
  }

  /**
    * @param message Json of the event, with its problem/solution links under "problemSolutions"
    *                when they change
    * @return Json with the number of updated events
    */
  def updateEvent(message: JsValue): String = {
    (message.validate[QualitometerEvent] and message.validate(problemSolutionsReads)).tupled.fold(
      _ => ErrorUtil.getJsonError(logUtil, "Can't validate qualitometer event from json input", 400),
      params => {
        val (event, links) = params
        val update = qualitometerDao.updateEvent(event)
        if (update > 0) links.foreach(problemSolutionDao.updateEventProblemSolutionLinks(event.qualitometer.toInt, QUALITY_TYPE, event.number.toInt, _))
        Json.obj("update" -> update).toString
      }
    )
  }

  /**
    * Deletes the event and its problem/solution links.
    *
    * @param message Json of the event
    * @return Json with the number of deleted events
    */
  def deleteEvent(message: JsValue): String = {
    message.validate[QualitometerEvent].fold(
      _ => ErrorUtil.getJsonError(logUtil, "Can't validate qualitometer event from json input", 400),
      event => {
        problemSolutionDao.updateEventProblemSolutionLinks(event.qualitometer.toInt, QUALITY_TYPE, event.number.toInt, Seq())
        Json.obj("delete" -> qualitometerDao.deleteEvent(event.qualitometer, event.number)).toString
      }
    )
  }

  /**
    * Sends the event to the mail service.
    *
    * @param message Json with the event number, the qualitometer id and the address
    * @return Json with the number of mails sent, or a 404 error when the event does not exist
    */
  def sendByMail(message: JsValue): String = {
    message.validate(EventUtil.eventIdAndStationIdAndEmailRead).fold(
      _ => ErrorUtil.getJsonError(logUtil, "Can't read event id, station id and email from json input", 400),
      params => {
        val (eventId, stationId, email) = params
        withEvent(stationId, eventId) { event =>
          val station = qualitometerDao.get(stationId.toInt).map(_.code).getOrElse(stationId.toString)
          sendTopic(MessageRouting.MAIL_SEND, Json.obj(
            "to" -> email,
            "subject" -> ("Event " + event.number.toInt + " of station " + station),
            "event" -> event
          ).toString)
          Json.obj("send" -> 1).toString
        }
      }
    )
  }

  /**
    * Sends the event to the social publishing service, in the name of the user.
    *
    * @param message Json with the user, the qualitometer id under "code" and the event number
    * @return Json with the number of publications, or a 404 error when the event does not exist
    */
  def publishEvent(message: JsValue): String = {
    message.validate(EventInput.userRead).fold(
      _ => ErrorUtil.getJsonError(logUtil, "Can't read user and event from json input", 400),
      params => {
        val (user, eventInput) = params
        withEvent(eventInput.code, eventInput.number) { event =>
          sendTopic(MessageRouting.FACEBOOK_PUBLISH, Json.obj("user" -> user, "event" -> event).toString)
          Json.obj("publish" -> 1).toString
        }
      }
    )
  }
}
