/*
 * Checks how the files and pictures controllers list a station's documents, its most recent files
 * and its pictograms, all read from directories named by environment variables. The files helper
 * rebuilds a directory from scratch before each check. Station files are matched by a code prefix
 * inside a station type folder, and the type can be given as a number or a name. The last files
 * are ordered by modification time, newest first.
 */
package controllers

import java.nio.file.{Files, Path, Paths}
import java.util.Comparator

import helpers.TestApp._
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json.JsValue

class FilesControllerTest {
  /**
   * Lazy, so the controller is created only once a test needs it.
   */
  private lazy val controller = instance[FilesController]

  // Empties the directory, writes the files modified at their times
  private def files(variable: String, files: (String, Long)*): Unit = {
    val directory = Paths.get(sys.env(variable))
    // Walks in reverse order, so each file is deleted before its parent folder, which must be
    // empty before it can be removed.
    if (Files.exists(directory)) Files.walk(directory).sorted(Comparator.reverseOrder[Path]).forEach(p => Files.delete(p))
    for ((name, time) <- files) {
      // Recreates the parent folders, since the walk above deleted the root itself.
      Files.createDirectories(directory.resolve(name).getParent)
      // Each file holds its own name as content; setLastModified sets the timestamp that
      // getLastFiles sorts by.
      Files.write(directory.resolve(name), name.getBytes).toFile.setLastModified(time)
    }
  }

  /**
   * Collects every name field in the answer, in the order the answer gives them.
   */
  private def names(answer: JsValue) = (answer \\ "name").map(_.as[String])

  @Test def listsTheFilesAndPicturesOfAStation(): Unit = {
    files("FILES_DIRECTORY", "piezometry/B1_b.txt" -> 1, "piezometry/B1_a.pdf" -> 1, "piezometry/B2_a.pdf" -> 1, "quality/B1_a.pdf" -> 1)
    // Station type "1" reads the piezometry folder; the B1_ prefix leaves B2 out, and names come
    // back sorted, so B1_a comes before B1_b.
    assertEquals(Seq("B1_a.pdf", "B1_b.txt"), names(call(controller.getFiles, """{"code":"B1","stationType":"1"}""")))
    // The type can also be given by its folder name.
    assertEquals(Seq("B1_a.pdf"), names(call(controller.getFiles, """{"code":"B1","stationType":"quality"}""")))
    assertEquals(400, (call(controller.getFiles, """{"code":"B1"}""") \ "error").as[Int])
    val pictures = instance[PicturesController]
    files("PICTURES_DIRECTORY", "pluviometry/P1_b.jpg" -> 1, "pluviometry/P1_a.jpg" -> 1, "pluviometry/P2_a.jpg" -> 1)
    // Type "3" reads the pluviometry pictures, again sorted and filtered to the P1_ prefix.
    assertEquals(Seq("P1_a.jpg", "P1_b.jpg"), names(call(pictures.getPictures, """{"code":"P1","stationType":"3"}""")))
    assertEquals(400, (call(pictures.getPictures, """{"stationType":"3"}""") \ "error").as[Int])
  }

  @Test def listsTheLastFilesAndThePictograms(): Unit = {
    files("FILES_DIRECTORY", "piezometry/B1_a.pdf" -> 1000, "quality/Q1_a.pdf" -> 3000, "hydrometry/H1_a.csv" -> 2000)
    // Sorted newest first: quality at 3000, then hydrometry at 2000, then piezometry at 1000,
    // across all type folders.
    assertEquals(Seq("Q1_a.pdf", "H1_a.csv", "B1_a.pdf"), names(call(controller.getLastFiles)))
    files("PICTOS_DIRECTORY", "well.svg" -> 1, "river.svg" -> 1)
    // Pictograms are listed by name, without any station filter.
    assertEquals(Seq("river.svg", "well.svg"), names(call(controller.getPictoFiles)))
  }
}
