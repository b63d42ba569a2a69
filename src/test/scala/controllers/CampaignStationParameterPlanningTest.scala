/*
 * Exercises the campaign station, parameter and planning controllers through JSON calls against
 * the test database, where each insert replaces what a campaign already had. Stations are read
 * across all campaigns and for one campaign, written, checked for a visit date round trip, then
 * deleted. Parameters and plannings report both the number of rows inserted and the number of old
 * rows the replacement removed. Each test also sends at least one malformed input and expects
 * error 400 back.
 */
package controllers

import controllers.campaign._
import helpers.TestApp._
import org.joda.time.DateTime
import org.junit.Assert._
import org.junit.{Before, Test}
import play.api.libs.json.JsArray

class CampaignStationParameterPlanningTest {
  /**
   * Runs CampaignRows.write before every test so the station reads below find the rows it puts in
   * place.
   */
  @Before def rows(): Unit = CampaignRows.write()

  @Test def readsReplacesAndDeletesStations(): Unit = {
    val controller = instance[CampaignStationController]
    // Station 101 comes back twice across all campaigns, while campaign 1 alone, on the next line,
    // lists 101 and 102 once each.
    assertEquals(Seq(101.0, 102.0, 101.0), (call(controller.getAll, """{"stationType": "piezometry", "user": "u"}""") \\ "stationId").map(_.as[Double]))
    assertEquals(Seq(101.0, 102.0), (call(controller.get, """{"stationType": "piezometry", "id": 1, "user": "u"}""") \\ "stationId").map(_.as[Double]))
    // The insert count equals the number of stations sent; access and visitDate are optional,
    // since each station here carries only one of them.
    assertEquals(2, (call(controller.insert, """{"id": 2, "campaignStations": [
      {"stationId": 103, "visitOrder": 1, "access": "gate"}, {"stationId": 104, "visitOrder": 2, "visitDate": 1590969600000}]}""") \ "insert").as[Int])
    val stations = call(controller.get, """{"stationType": "piezometry", "id": 2, "user": "u"}""")
    assertEquals(Seq(103.0, 104.0), (stations \\ "stationId").map(_.as[Double]))
    // A visitDate sent as epoch milliseconds comes back as a date string that parses to the same
    // instant.
    assertEquals(1590969600000L, new DateTime((stations \\ "visitDate").head.as[String]).getMillis)
    // An unknown station type gives error 400 rather than an empty list.
    assertEquals(400, (call(controller.getAll, """{"stationType": "sky", "user": "u"}""") \ "error").as[Int])
    // An insert with an id but no campaignStations array is refused with 400.
    assertEquals(400, (call(controller.insert, """{"id": 2}""") \ "error").as[Int])
    // Deleting campaign 2 answers with the number of station rows it removed, here the two
    // inserted above.
    assertEquals(2, (call(controller.delete, """{"id": 2}""") \ "delete").as[Int])
  }

  @Test def replacesAndReadsParameters(): Unit = {
    val controller = instance[CampaignParameterController]
    // This existing parameter is what the replacing insert removes, which gives the delete count
    // of 1.
    sql("insert into campagnes_parametres (codecampagne, codeparametre) values (1, '1000')")
    val answer = call(controller.insert, """{"id": 1, "campaignParameters": [
      {"parameterCode": "1301", "unitCode": "27"}, {"parameterCode": "1302", "frequence": "monthly"}]}""")
    // Two new parameters are inserted and the one old parameter 1000 is deleted.
    assertEquals((2, 1), ((answer \ "insert").as[Int], (answer \ "delete").as[Int]))
    assertEquals(Seq("1301", "1302"), (call(controller.get, """{"id": 1}""") \\ "parameterCode").map(_.as[String]))
    // Without a campaign id the insert is refused with 400.
    assertEquals(400, (call(controller.insert, """{"campaignParameters": []}""") \ "error").as[Int])
  }

  @Test def replacesAndReadsPlannings(): Unit = {
    val controller = instance[CampaignPlanningController]
    // The second planning has no dates, so start and end dates are optional.
    assertEquals(2, (call(controller.insert, """{"id": 1, "plannings": [
      {"startDate": 1577836800000, "endDate": 1580428800000, "comment": "first"}, {"comment": "second"}]}""") \ "insert").as[Int])
    val plannings = call(controller.get, """{"id": 1}""").as[JsArray].value
    // Planning ids are numbered 1 and 2 within the campaign, in the order they were sent.
    assertEquals(Seq(1 -> "first", 2 -> "second"), plannings.map(p => (p \ "id").as[Int] -> (p \ "comment").as[String]))
    assertEquals(1577836800000L, new DateTime((plannings.head \ "startDate").as[String]).getMillis)
    // Replacing with a single planning deletes both earlier ones, so delete is 2.
    assertEquals(2, (call(controller.insert, """{"id": 1, "plannings": [{"comment": "only"}]}""") \ "delete").as[Int])
    // A non-numeric campaign id gives 400.
    assertEquals(400, (call(controller.get, """{"id": "x"}""") \ "error").as[Int])
  }
}
