/*
 * Checks that the nature controller reads piezometer natures from the Sandre codes table, lists
 * them all, reads one by code, and answers 404 for a code outside that list.
 */
package controllers

import helpers.TestApp._
import org.junit.Assert._
import org.junit.{Before, Test}
import play.api.libs.json.Json

class NatureControllerTest {
  /**
   * Lazy, so the controller is built after the setup has filled the table.
   */
  private lazy val controller = instance[NatureController]

  /**
   * Only the PIEZOMETRES.CODENATURE rows are natures here; code 3 belongs to another list.
   */
  @Before def rows(): Unit = sql("delete from codes_sandre",
    """insert into codes_sandre values ('PIEZOMETRES.CODENATURE', 1, 'Well', 'W'),
      ('PIEZOMETRES.CODENATURE', 2, 'Spring', null), ('QUALITOMETRES.CODENATURE', 3, 'River', 'R')""")

  @Test def readsNatures(): Unit = {
    // Names are sorted before comparing, so the order the controller returns does not matter.
    assertEquals(Seq("Spring", "Well"), (call(controller.getAll) \\ "name").map(_.as[String]).sorted)
    // Spring has a null short name, and its answer holds only code and name.
    assertEquals(Json.obj("code" -> 2, "name" -> "Spring"), call(controller.getNature, """{"code": 2}"""))
    // Code 3 exists in the table but not as a piezometer nature, so it is not found.
    assertEquals(404, (call(controller.getNature, """{"code": 3}""") \ "error").as[Int])
  }
}
