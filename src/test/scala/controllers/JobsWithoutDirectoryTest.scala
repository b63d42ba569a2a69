/*
 * Checks how each controller behaves when its directory variables are missing from the
 * environment. The export listing throws, while the files listing answers 404.
 */
package controllers

import controllers.exportTmp.ExportTmpController
import helpers.TestApp._
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json.Json

// Run by Surefire without the directory variables
class JobsWithoutDirectoryTest {
  @Test def failsWithoutTheirDirectories(): Unit = {
    // getAll is called directly, without the call helper, so the exception reaches the test and
    // its message can be compared.
    assertEquals("EXPORT_DIRECTORY is not in env", assertThrows(classOf[Exception],
      () => instance[ExportTmpController].getAll(Json.obj("stationType" -> "1", "user" -> "ann"))).getMessage)
    // The files controller turns the missing directory into a 404 answer instead of throwing.
    assertEquals(404, (call(instance[FilesController].getFiles, """{"code":"P1","stationType":"3"}""") \ "error").as[Int])
  }
}
