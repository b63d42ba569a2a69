/*
 * Checks that a user's saved station lists are read by login, and that an optional module array
 * narrows them to the given modules.
 */
package controllers

import helpers.TestApp._
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json.Json

class FilterStationControllerTest {
  @Test def readsTheFiltersOfAUser(): Unit = {
    sql("delete from listes_utilisateurs", """insert into listes_utilisateurs values ('ann', 'L1', 'North', 'QUALITO'),
      ('ann', 'L2', 'South', 'PIEZO'), ('bob', 'L3', 'East', 'QUALITO')""")
    val controller = instance[FilterStationController]
    // Only ann's two lists come back; bob's list is left out.
    assertEquals(Seq("North", "South"), (call(controller.getFilters, """{"login": "ann"}""") \\ "name").map(_.as[String]))
    // Filtering on QUALITO keeps only North, with exactly the name, code and module fields.
    assertEquals(Json.arr(Json.obj("name" -> "North", "code" -> "L1", "module" -> "QUALITO")),
      call(controller.getFilters, """{"login": "ann", "module": ["QUALITO"]}"""))
  }
}
