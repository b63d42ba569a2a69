/*
 * Checks the temporary export controller in two ways. First, it lists a user's exports for a
 * station type along with the size of each file under EXPORT_DIRECTORY/tmp. Second, it launches an
 * export through the job executor, which needs a job row with id -2. The setup empties exports and
 * jobs so that the launch test sees only its own export rows.
 */
package controllers

import java.nio.file.{Files, Paths}

import controllers.exportTmp.ExportTmpController
import fr.aquasys.daeau.export.exportTmp.ExportTmpDao
import fr.aquasys.job.JobExecutor
import helpers.TestApp._
import org.junit.Assert._
import org.junit.{Before, Test}
import play.api.libs.json.JsObject

class ExportTmpControllerTest {
  /**
   * Lazy, so the controller is built on first use inside a test, after the setup has run.
   */
  private lazy val controller = instance[ExportTmpController]

  @Before def rows(): Unit = sql("delete from exports_tmp", "delete from jobs")

  @Test def listsTheExportsOfAUserWithTheirFileSize(): Unit = {
    // The file content "a;b\n1;2\n" is 8 bytes, which is the fileSize expected below.
    Files.write(Files.createDirectories(Paths.get(sys.env("EXPORT_DIRECTORY"), "tmp")).resolve("e1.csv"), "a;b\n1;2\n".getBytes)
    sql("""insert into exports_tmp (login, typestation, chemin) values ('ann', 'piezometry', 'e1.csv'),
      ('ann', 'piezometry', null), ('bob', 'piezometry', 'e1.csv')""")
    val exports = call(controller.getAll, """{"stationType":"piezometry","user":"ann"}""").as[Seq[JsObject]]
    // Only ann's two rows come back; the row with a null path has no fileSize, and bob's row is
    // left out.
    assertEquals(Seq(Some(8), None), exports.map(e => (e \ "fileSize").asOpt[Int]))
    assertEquals(400, (call(controller.getAll, """{"user":"ann"}""") \ "error").as[Int])
  }

  @Test def launchesAnExportThroughTheJobExecutor(): Unit = {
    instance[JobExecutor]
    val input = """{"login":"ann","stationType":"piezometry","exportType":"csv"}"""
    // No job -2: the executor's error is the reply
    assertEquals("Job -2 not found", (call(controller.launchExportTmp, input) \ "error").as[String])
    // A job -2 row makes the next launch succeed.
    sql("insert into jobs values (-2, 'exports')")
    val answer = call(controller.launchExportTmp, input)
    assertEquals("Export launched", (answer \ "message").as[String])
    val ids = instance[ExportTmpDao].get("piezometry", "ann").flatMap(_.id)
    // Ann has exactly two export rows, one from each launch, so even the launch that failed on the
    // missing job wrote a row, and the reply's id is the newer one.
    assertEquals(Seq(ids.head, (answer \ "id").as[Int]), ids)
    // Without stationType and exportType the launch is refused with 400.
    assertEquals(400, (call(controller.launchExportTmp, """{"login":"ann"}""") \ "error").as[Int])
  }
}
