/*
 * Checks that the operation controller lists quality station operations, either all of them or
 * those of chosen stations. An operation carries the main laboratory of the sample linked to it.
 * The setup empties both tables, then inserts three operations and one sample tied to operation
 * 100.
 */
package controllers

import helpers.TestApp._
import org.junit.Assert._
import org.junit.{Before, Test}

class OperationControllerTest {
  /**
   * Lazy, so the controller is built after the setup has run.
   */
  private lazy val controller = instance[OperationController]

  @Before def rows(): Unit = sql(
    "delete from qualitometres_points_operations", "delete from prelevements",
    """insert into qualitometres_points_operations (codequalitometre, codeoperation, datedebut, commentaires) values
      (1, 100, '2020-01-01', 'spring'), (1, 101, '2020-06-01', 'summer'), (2, 200, '2020-01-02', 'other')""",
    "insert into prelevements (numprelevement, codequalitometre, datedebut, codeoperation, codelaboprincipal) values (10, 1, '2020-01-01', 100, 77)")

  @Test def listsAllOperationsWithTheirLaboratory(): Unit = {
    val answer = call(controller.getAll)
    // Ids are sorted before comparing, since the listing order is not fixed.
    assertEquals(Seq(100, 101, 200), (answer \\ "id").map(_.as[Int]).sorted)
    // Only operation 100 has a sample, so a single labo value of 77 appears.
    assertEquals(Seq(77.0), (answer \\ "labo").map(_.as[Double]))
  }

  @Test def listsTheOperationsOfStations(): Unit = {
    // Station 1 owns operations 100 and 101, whose comments are spring and summer.
    val answer = call(controller.getAllWithIds, """{"ids": [1]}""")
    assertEquals(Seq("spring", "summer"), (answer \\ "comment").map(_.as[String]).sorted)
    // ids must be a JSON array; a string gives 400.
    assertEquals(400, (call(controller.getAllWithIds, """{"ids": "1"}""") \ "error").as[Int])
  }
}
