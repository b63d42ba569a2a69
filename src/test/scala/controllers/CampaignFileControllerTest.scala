/*
 * Checks that the campaign file controller searches the EXPORT_EDILABO_DIRECTORY tree, subfolders
 * included, for one campaign's EDILABO files and returns each file's name and full path.
 */
package controllers

import java.nio.file.{Files, Paths}

import controllers.campaign.CampaignFileController
import helpers.TestApp._
import org.junit.Assert._
import org.junit.Test

class CampaignFileControllerTest {
  @Test def listsTheEdilaboFilesOfACampaign(): Unit = {
    val directory = Paths.get(sys.env("EXPORT_EDILABO_DIRECTORY"))
    Files.createDirectories(directory.resolve("sub"))
    Files.write(directory.resolve("sub/request_12_lab.xml"), "<a/>".getBytes)
    // Campaign 13's file sits at the top level, so it must be left out of the answer for id 12.
    Files.write(directory.resolve("request_13_lab.xml"), "<a/>".getBytes)
    val answer = call(instance[CampaignFileController].getEDILABOFile, """{"id": 12}""")
    assertEquals(Seq("request_12_lab.xml"), (answer \\ "name").map(_.as[String]))
    assertTrue((answer \\ "path").head.as[String].endsWith("/sub/request_12_lab.xml"))
  }
}
