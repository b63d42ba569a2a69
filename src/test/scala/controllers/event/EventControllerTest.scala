/*
 * Checks the qualitometer event handlers: reading, adding, updating and deleting events with their
 * problem-solution links, and sending an event by mail or to publication over the RabbitMQ topic
 * exchange. Each test starts from qualitometer 1 with events 1 and 2, a single event on station 2,
 * and one problem-solution link on each of qualitometer 1's events.
 */
package controllers.event

import dao.problemSolution.ProblemSolutionDao
import fr.aquasys.rabbitmq.api.{Broker, RoutingStore}
import fr.aquasys.rabbitmq.api.constant.MessageRouting
import helpers.TestApp._
import org.junit.Assert._
import org.junit.{Before, Test}
import play.api.libs.json.{JsValue, Json}

class EventControllerTest {
  private lazy val controller = instance[EventController]

  @Before def rows(): Unit = sql(
    "delete from qualitometres", "delete from qualitometres_evenements", "delete from evt_station_probleme_solution",
    "insert into qualitometres (codequalitometre, codebss) values (1, 'B01')",
    """insert into qualitometres_evenements values (1, 1, '2020-01-01', 'Pump down'), (1, 2, '2020-02-01', 'Repaired'),
      (2, 1, '2020-03-01', 'Flood')""",
    "insert into evt_station_probleme_solution values (1, 0, 2, 4, 5), (1, 0, 1, 3, 3)")

  /**
   * Collects every comment value found anywhere in the answer, in answer order.
   */
  private def comments(answer: JsValue) = (answer \\ "comment").map(_.as[String])

  @Test def readsEvents(): Unit = {
    assertEquals(Seq("Pump down", "Repaired"), comments(call(controller.getEvents, """{"id": 1}""")))
    // All events of every station, including station 2's.
    assertEquals(Seq("Pump down", "Repaired", "Flood"), comments(call(controller.getAllEvents)))
    val event = call(controller.getEvent, """{"stationId": 1, "eventId": 2}""")
    assertEquals("Repaired", (event \ "comment").as[String])
    // Only event 2's link (problem 4, solution 5) is attached. Event 1's link is left out.
    assertEquals(Seq(4 -> 5), (event \ "problemSolutions").as[Seq[JsValue]].map(l => ((l \ "problem").as[Int], (l \ "solution").as[Int])))
    // An event number the station does not have gives 404.
    assertEquals(404, (call(controller.getEvent, """{"stationId": 1, "eventId": 3}""") \ "error").as[Int])
  }

  @Test def addsUpdatesAndDeletesEvents(): Unit = {
    // The new event is expected to get number 3, after events 1 and 2.
    assertEquals(Json.obj("insert" -> 1, "number" -> 3), call(controller.addEvent, """{"qualitometer": 1, "comment": "Checked"}"""))
    // Updating event 2 replaces its comment and its problem-solution links. The later read of
    // event 2 finds problem 6 alone, so link 4 was removed.
    assertEquals(Json.obj("update" -> 1), call(controller.updateEvent, """{"qualitometer": 1, "number": 2, "comment": "Fixed",
      "problemSolutions": [{"stationId": 1, "stationType": 0, "eventId": 2, "problem": 6, "solution": 7}]}"""))
    // Updating an event that does not exist counts no row. The check after it shows that none of
    // its problem-solution links were written either.
    assertEquals(Json.obj("update" -> 0), call(controller.updateEvent, """{"qualitometer": 1, "number": 9,
      "problemSolutions": [{"stationId": 1, "stationType": 0, "eventId": 9, "problem": 6, "solution": 7}]}"""))
    assertEquals(Nil, instance[ProblemSolutionDao].getAllEventProblemSolutionLinks(1, 0, 9))
    // Deleting event 1 leaves Fixed (event 2) and Checked (event 3), expected in that order.
    assertEquals(Json.obj("delete" -> 1), call(controller.deleteEvent, """{"qualitometer": 1, "number": 1}"""))
    assertEquals(Seq("Fixed", "Checked"), comments(call(controller.getEvents, """{"id": 1}""")))
    assertEquals(Seq(6), (call(controller.getEvent, """{"stationId": 1, "eventId": 2}""") \\ "problem").map(_.as[Int]))
    // Without a qualitometer the add is refused with 400.
    assertEquals(400, (call(controller.addEvent, """{"comment": "Checked"}""") \ "error").as[Int])
  }

  @Test def sendsEventsByMailAndToPublication(): Unit = {
    // Opens a channel on the shared broker connection. It then declares the topic exchange and
    // binds a fresh server-named queue for both routing keys, so the test receives what the
    // handlers publish.
    val channel = Broker.connection.createChannel()
    channel.exchangeDeclare(RoutingStore.TOPIC_EXCHANGE, "topic", true)
    val queue = channel.queueDeclare().getQueue
    channel.queueBind(queue, RoutingStore.TOPIC_EXCHANGE, MessageRouting.MAIL_SEND)
    channel.queueBind(queue, RoutingStore.TOPIC_EXCHANGE, MessageRouting.FACEBOOK_PUBLISH)
    // Each use polls again without blocking, at most 100 times, with auto-acknowledge. If no
    // message arrives in those polls, find gives None and get throws NoSuchElementException.
    def received = Json.parse(Iterator.continually(channel.basicGet(queue, true)).take(100).find(_ != null).get.getBody)

    assertEquals(Json.obj("send" -> 1), call(controller.sendByMail, """{"eventId": 2, "stationId": 1, "email": "a@b.fr"}"""))
    val mail = received
    // The subject is built from the event number and the station's BSS code.
    assertEquals(("a@b.fr", "Event 2 of station B01", "Repaired"),
      ((mail \ "to").as[String], (mail \ "subject").as[String], (mail \ "event" \ "comment").as[String]))
    // Code 2 with number 1 selects station 2's only event, Flood.
    assertEquals(Json.obj("publish" -> 1), call(controller.publishEvent, """{"user": "ann", "code": 2, "number": 1}"""))
    assertEquals(("ann", "Flood"), {val post = received; ((post \ "user").as[String], (post \ "event" \ "comment").as[String])})
    // An unknown event gives 404, and nothing is sent.
    assertEquals(404, (call(controller.sendByMail, """{"eventId": 9, "stationId": 1, "email": "a@b.fr"}""") \ "error").as[Int])
    channel.close()
  }
}
