/*
 * Checks that learnings are created, updated and read per station type and station id. Each write
 * answers with its update and insert counts. A request without idStation makes all three actions
 * answer 500.
 */
package controllers

import controllers.iaeau.IAEauLearningController
import helpers.TestApp._
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json.Json

class IAEauLearningControllerTest {
  @Test def createsUpdatesAndReadsLearnings(): Unit = {
    val controller = instance[IAEauLearningController]
    sql("delete from iaeau_apprentissages")
    // Builds the request body for one learning of station type 1.
    def learning(station: Int, model: String, parameters: String) =
      s"""{"typeStation":1,"idStation":$station,"model":"$model","parameters":"$parameters"}"""
    // Creating a learning answers with zero updates and one insert.
    assertEquals(Json.obj("update" -> 0, "insert" -> 1), call(controller.createLearning, learning(5, "lstm", "a")))
    call(controller.createLearning, learning(5, "arima", "b"))
    call(controller.createLearning, learning(6, "lstm", "c"))
    // Updating station 5's lstm learning matches exactly one row and inserts none.
    assertEquals(Json.obj("update" -> 1, "insert" -> 0), call(controller.updateLearning, learning(5, "lstm", "d")))
    val learnings = call(controller.getLearning, """{"typeStation":1,"idStation":5}""")
    // Only station 5's two learnings come back, arima before lstm; lstm's parameters now read d
    // after the update.
    assertEquals(Seq("arima", "lstm", "b", "d"), (learnings \\ "model" ++ learnings \\ "parameters").map(_.as[String]))
    // Each handler is passed as a function to call, so the same request runs against all three.
    for (handler <- Seq(controller.getLearning _, controller.createLearning _, controller.updateLearning _))
      assertEquals(500, (call(handler, """{"typeStation":1}""") \ "error").as[Int])
  }
}
