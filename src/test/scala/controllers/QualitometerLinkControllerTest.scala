/*
 * Checks the qualitometer link handlers against rows rewritten before each test. The shared
 * controller comes from the one test application, and each call sends a JSON text and reads back
 * the JSON answer.
 */
package controllers

import helpers.TestApp._
import org.junit.Assert._
import org.junit.{Before, Test}
import play.api.libs.json.{JsObject, Json}

class QualitometerLinkControllerTest {
  private lazy val controller = instance[QualitometerLinkController]

  /**
   * Deletes come before inserts so each test starts from these rows whatever an earlier test left.
   * Qualitometer 3 has no BSS code but has a contributor reference, REF3, which the ESU list
   * reports as its code.
   */
  @Before def rows(): Unit = sql(
    "delete from lien_stations", "delete from qualitometres", "delete from lien_qualito_reseaux",
    "delete from lien_qualito_intervenants",
    "insert into lien_stations values ('Q1', 1, 'P1', 2), ('Q1', 1, 'H1', 7), ('Q2', 3, 'P2', 2)",
    """insert into qualitometres (codequalitometre, codebss, typestation) values
      (1, 'B01', '1'), (2, 'B02', '2'), (3, null, '3'), (4, 'B04', '4'), (5, 'B05', '5')""",
    "insert into lien_qualito_reseaux values (1, 10, '2000-01-01', null), (5, 50, '2000-01-01', '2001-01-01')",
    "insert into lien_qualito_intervenants values (3, 1, 'REF3')")

  @Test def listsLinks(): Unit = {
    assertEquals(Seq("H1", "P1", "P2"), (call(controller.getQualitometerLinks) \\ "linkedStation").map(_.as[String]).sorted)
    assertEquals(Seq("H1", "P1"), (call(controller.getQualitometerLink, """{"code": "Q1"}""") \\ "linkedStation").map(_.as[String]).sorted)
    // the link to a station of type 7 is left out
    assertEquals(Seq("P1"), (call(controller.getQualitometerLinkStations, """{"code": "Q1"}""") \\ "linkedStation").map(_.as[String]))
    // A numeric code is refused with error 400 instead of being matched as text.
    assertEquals(400, (call(controller.getQualitometerLink, """{"code": 1}""") \ "error").as[Int])
  }

  /**
   * Expected ids 1 to 3: only qualitometer 1 carries a network, because its link has no end date.
   */
  @Test def listsTheStationsEsu(): Unit = {
    // 4 has a type out of the list; 5's only network link has ended
    assertEquals(Seq(Json.obj("id" -> 1, "code" -> "B01", "network" -> 10), Json.obj("id" -> 2, "code" -> "B02"),
      Json.obj("id" -> 3, "code" -> "REF3")),
      call(controller.getStationsESU).as[Seq[JsObject]].sortBy(e => (e \ "id").as[Int]))
  }
}
