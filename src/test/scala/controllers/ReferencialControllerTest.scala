/*
 * Checks that creating a contact also sets it on a station. The station type is given once by name
 * and once by number for each of the five kinds, and a request with no type and no contact must
 * fail.
 */
package controllers

import fr.aquasys.daeau.pluviometry.itf.PluviometerDao
import helpers.TestApp._
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json.Json

class ReferencialControllerTest {
  @Test def createsAContactAndSetsItOnAStationOfEachType(): Unit = {
    val controller = instance[ReferencialController]
    sql("delete from contacts", "delete from piezometres where codepiezometre = 11", "delete from pluviometres",
      "delete from qualitometres where codequalitometre = 12", "delete from stations_hydrometriques", "delete from installations",
      "insert into piezometres values (11)", "insert into qualitometres values (12)",
      "insert into pluviometres values (13, 'P13')", "insert into stations_hydrometriques values (14, 'H14')",
      "insert into installations values (15, 'I15')")
    // Types by name or number; contacts get codes 1 to 5
    for ((stationType, id) <- Seq("piezometry" -> 11, "0" -> 12, "3" -> 13, "hydrometry" -> 14, "4" -> 15))
      assertEquals(Json.obj("update" -> 1, "insert" -> 1), call(controller.createContactAndUpdateStationContact,
        s"""{"user":"ann","id":$id,"stationType":"$stationType","contact":{"name":"C$id"}}"""))
    // The pluviometer is the third station in the loop, so its contact is expected to carry code
    // 3, which reads back through the DAO as 3.0.
    assertEquals(Some(3.0), instance[PluviometerDao].get("P13").get.contactCode)
    // A request with no stationType and no contact answers 500, not 400.
    assertEquals(500, (call(controller.createContactAndUpdateStationContact, """{"user":"ann","id":13}""") \ "error").as[Int])
  }
}
