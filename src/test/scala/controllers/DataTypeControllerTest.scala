/*
 * Checks that the data type controller lists labels for every project or for one project, and that
 * setting a project's types replaces its earlier rows and answers with how many it wrote. Requests
 * with no project code, or with no dataTypes, get error 400.
 */
package controllers

import controllers.datatype.DataTypeController
import helpers.TestApp._
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json.JsNumber

class DataTypeControllerTest {
  @Test def readsAndReplacesTheDataTypesOfProjects(): Unit = {
    val controller = instance[DataTypeController]
    // Clears the table first so the three labels below are the only rows.
    sql("delete from types_donnees", "insert into types_donnees values ('p1', 1, 'Level'), ('p1', 2, 'Flow'), ('p2', 1, 'Rain')")
    assertEquals(Seq("Level", "Flow", "Rain"), (call(controller.getAll) \\ "label").map(_.as[String]))
    assertEquals(Seq("Level", "Flow"), (call(controller.getByProject, """{"code":"p1"}""") \\ "label").map(_.as[String]))
    // Setting two types for p2 answers with the bare number 2, and Rain is no longer among p2's
    // types.
    assertEquals(JsNumber(2), call(controller.setByProject,
      """{"project":"p2","dataTypes":[{"id":3,"label":"Heat"},{"id":4,"label":"Wind"}]}"""))
    assertEquals(Seq(3, 4), (call(controller.getByProject, """{"code":"p2"}""") \\ "id").map(_.as[Int]))
    // A call with no body at all has no code and gives 400.
    assertEquals(400, (call(controller.getByProject) \ "error").as[Int])
    assertEquals(400, (call(controller.setByProject, """{"project":"p2"}""") \ "error").as[Int])
  }
}
