/*
 * Checks the station link handlers: reading links in full and light mode, adding and deleting a
 * link, reading the events of linked stations, and listing contributor and accessibility links by
 * station type. Every request starts from station(), which leaves the JSON object open so each
 * caller can close it or append fields.
 */
package controllers

import helpers.TestApp._
import org.junit.Assert._
import org.junit.{Before, Test}
import play.api.libs.json.Json

class StationLinkControllerTest {
  private lazy val controller = instance[StationLinkController]
  /**
   * For example, station(5) + "}" gives {"code":"5","stationType":3}.
   */
  private def station(code: Int) = s"""{"code":"$code","stationType":3"""
  /**
   * Linked codes of a full-mode answer, in the order the handler returns them.
   */
  private def linked(code: Int) = (call(controller.getStationLink, station(code) + "}") \\ "linkedCode").map(_.as[String])

  /**
   * Station 5 links to 7, 8 and 9, whose linked types are 0, 1 and 2. Station 6 links only to 7.
   * Only the first link has a comment and a login.
   */
  @Before def rows(): Unit = sql("delete from lien_stations", """insert into lien_stations values
    ('5', 3, '7', 0, 'Same site', 'ann'), ('5', 3, '8', 1, null, null), ('5', 3, '9', 2, null, null), ('6', 3, '7', 0, null, null)""")

  @Test def readsLinksInFullAndLightMode(): Unit = {
    assertEquals(Seq("7", "8", "9"), linked(5))
    assertEquals("Same site", (call(controller.getStationLink, station(5) + "}")(0) \ "comment").as[String])
    // Light mode is expected to answer only the four key fields, with no comment.
    val light = call(controller.getStationLink, station(5) + ""","lightMode":true}""")
    assertEquals(Json.obj("code" -> "5", "stationType" -> 3, "linkedCode" -> "7", "linkedStationType" -> 0), light(0))
    // Leaving out stationType gives error 500.
    assertEquals(500, (call(controller.getStationLink, """{"code":"5"}""") \ "error").as[Int])
  }

  @Test def addsAndDeletesALink(): Unit = {
    val link = station(6) + ""","linkedCode":"10","linkedStationType":4}"""
    // The answer counts updates, inserts and deletes. Adding one link counts a single insert.
    assertEquals(Json.obj("update" -> 0, "insert" -> 1, "delete" -> 0), call(controller.addStationLink, link))
    // The new link is expected after the existing link to 7.
    assertEquals(Seq("7", "10"), linked(6))
    // The added link also shows in the qualitometer link handler's answer for code 6.
    val qualitometerLinks = call(instance[QualitometerLinkController].getQualitometerLink, """{"code":"6"}""")
    assertEquals(Seq("10", "7"), (qualitometerLinks \\ "linkedStation").map(_.as[String]).sorted)
    assertEquals(Json.obj("update" -> 0, "insert" -> 0, "delete" -> 1), call(controller.deleteStationLink, link))
    assertEquals(Seq("7"), linked(6))
    // A request that has only a code cannot be added and gives 500.
    assertEquals(500, (call(controller.addStationLink, """{"code":"6"}""") \ "error").as[Int])
  }

  @Test def readsTheEventsOfTheLinkedStations(): Unit = {
    // The event rows match station 5's linked stations: 7 as quality, 8 as piezometry and 9 in the
    // shared station event table with type 2.
    sql("delete from stations_evenements", "delete from qualitometres_evenements where codequalitometre = 7",
      "delete from evenements where codepiezometre = 8", "insert into qualitometres_evenements values (7, 1, '2024-01-02', 'B'), (7, 2, '2024-01-01', 'A')",
      "insert into evenements (codepiezometre, numeroevenement, dateevenement, commentaire) values (8, 1, '2024-02-01', 'C')",
      "insert into stations_evenements values (2, '9', 1, '2024-03-01', 'D')")
    val events = call(controller.getLinkedStationEvents, station(5) + "}")
    // Event A is numbered 2 and B is numbered 1, yet A is expected first. The three types with no
    // linked station must answer empty lists.
    assertEquals(Seq(Seq("A", "B"), Seq("C"), Seq("D"), Nil, Nil, Nil),
      Seq("quality", "piezometry", "hydrometry", "pluviometry", "installation", "productionUnit")
        .map(key => (events \ key \\ "comment").map(_.as[String])))
  }

  @Test def readsTheContributorAndAccessibilityLinks(): Unit = {
    sql("delete from stations_intervenants", "delete from stations_accessibilites", """insert into stations_intervenants values
      ('piezometry', 1, 100, 1, null, null), ('piezometry', 2, 101, null, null, null), ('quality', 3, 102, null, null, null)""",
      "insert into stations_accessibilites values ('piezometry', 1, 1, 'Path'), ('quality', 3, 1, 'Road')")
    // Type 1 selects the two piezometry rows and type 0 the quality row, so the number is matched
    // against the stored type name.
    assertEquals(Seq(100, 101), (call(controller.getAllContributorLinks, """{"stationType":1}""") \\ "contributorCode").map(_.as[Int]))
    assertEquals(Seq("Road"), (call(controller.getAllAccessiblitiesLinks, """{"stationType":0}""") \\ "description").map(_.as[String]))
    // Without a station type the listing fails with 500.
    assertEquals(500, (call(controller.getAllAccessiblitiesLinks) \ "error").as[Int])
  }
}
