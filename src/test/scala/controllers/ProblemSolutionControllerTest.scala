/*
 * Checks how the problem and solution controller lists problems, solutions and their links, and
 * how it applies one batch of UPDATE, INSERT and DELETE orders. A batch of orders with a link list
 * returns a single update count. A problem still used by a station event is only given an end date
 * instead of being removed. The setup empties all four tables and inserts two problems, two
 * solutions and two links.
 */
package controllers

import controllers.event.ProblemSolutionController
import helpers.TestApp._
import org.junit.Assert._
import org.junit.{Before, Test}
import play.api.libs.json.{JsArray, Json}

class ProblemSolutionControllerTest {
  /**
   * Lazy, so the controller is built after the setup has filled the tables.
   */
  private lazy val controller = instance[ProblemSolutionController]

  @Before def rows(): Unit = sql(
    "delete from evt_problemes", "delete from evt_solutions", "delete from evt_problemes_solutions",
    "delete from evt_station_probleme_solution",
    "insert into evt_problemes (codeprobleme, description, actif) values (1, 'Pump down', '1'), (2, 'Cable cut', '1')",
    "insert into evt_solutions (codesolution, description) values (1, 'Replace pump'), (2, 'Repair cable')",
    "insert into evt_problemes_solutions values (1, 1), (2, 2)")

  @Test def listsProblemsSolutionsAndLinks(): Unit = {
    // Problem and solution descriptions are answered under the label field, in id order.
    assertEquals(Seq("Pump down", "Cable cut"), (call(controller.getAllProblems) \\ "label").map(_.as[String]))
    assertEquals(Seq("Replace pump", "Repair cable"), (call(controller.getAllSolutions) \\ "label").map(_.as[String]))
    // Links come back as problem and solution id pairs.
    assertEquals(Json.parse("""[{"problem":1,"solution":1},{"problem":2,"solution":2}]"""),
      call(controller.getAllProblemSolutionLinks))
  }

  @Test def updatesInsertsAndDeletes(): Unit = {
    // This event row refers to problem 2, which is why its DELETE below only sets an end date.
    sql("insert into evt_station_probleme_solution values (10, 1, 5, 2, 2)")
    val answer = call(controller.updateProblemsSolutions, """{"input": {
      "problemUpdates": [{"updateType": "UPDATE", "id": 1, "label": "Pump broken"},
                         {"updateType": "INSERT", "label": "Flooded"},
                         {"updateType": "DELETE", "id": 2, "label": "Cable cut"}],
      "solutionUpdates": [{"updateType": "DELETE", "id": 1, "label": "Replace pump"}, {"updateType": "upsert", "label": "x"}],
      "linkProblemsSolutions": [{"problem": 1, "solution": 2}]}}""")
    // 3 problems, 1 solution, 1 link; the unknown updateType counts 0
    assertEquals(5, (answer \ "update").as[Int])
    val problems = call(controller.getAllProblems).as[JsArray].value
    // The inserted problem gets id 3, after the two ids from the setup; problem 1 has its new
    // label, and problem 2 is still listed.
    assertEquals(Seq(1 -> "Pump broken", 2 -> "Cable cut", 3 -> "Flooded"),
      problems.map(p => (p \ "id").as[Int] -> (p \ "label").as[String]).sortBy(_._1))
    // problem 2 is used by an event: it is only ended, not deleted
    assertTrue((problems.find(p => (p \ "id").as[Int] == 2).get \ "endDate").isDefined)
    // Solution 1 is deleted outright, leaving only solution 2.
    assertEquals(Seq(2), (call(controller.getAllSolutions) \\ "id").map(_.as[Int]))
    // The link list sent replaces every earlier link.
    assertEquals(Json.parse("""[{"problem":1,"solution":2}]"""), call(controller.getAllProblemSolutionLinks))
  }

  @Test def refusesAnUpdateWithoutId(): Unit = {
    val answer = call(controller.updateProblemsSolutions, """{"input": {
      "problemUpdates": [{"updateType": "INSERT", "label": "Flooded"}],
      "solutionUpdates": [{"updateType": "UPDATE", "label": "Replace pump"}], "linkProblemsSolutions": []}}""")
    // An UPDATE order without an id refuses the whole batch with 400.
    assertEquals(400, (answer \ "error").as[Int])
    // The problem count is still 2, so the INSERT sent in the same refused batch was not applied.
    assertEquals(2, call(controller.getAllProblems).as[JsArray].value.size)
  }
}
