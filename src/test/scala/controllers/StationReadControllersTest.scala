/*
 * Checks reading a pluviometer by code and listing the stations a user monitors, including the
 * error answers for unknown and missing input.
 */
package controllers

import helpers.TestApp._
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json.Json

class StationReadControllersTest {
  @Test def readsAPluviometerByCode(): Unit = {
    val controller = instance[PluviometerController]
    sql("delete from pluviometres", "insert into pluviometres values (1, 'P1', 'Gauge', 4), (2, 'P2', 'R', 5)")
    val pluviometer = call(controller.getPluviometer, """{"code":"P1"}""")
    // The stored contact 4 is read back as the number 4.0.
    assertEquals(("Gauge", 4.0), ((pluviometer \ "name").as[String], (pluviometer \ "contactCode").as[Double]))
    // An unknown code gives 404. A request with no code at all gives 400.
    assertEquals(404, (call(controller.getPluviometer, """{"code":"P9"}""") \ "error").as[Int])
    assertEquals(400, (call(controller.getPluviometer) \ "error").as[Int])
  }

  @Test def listsTheStationsAUserMonitors(): Unit = {
    val controller = instance[MonitoredStationsController]
    sql("delete from stations_suivies", "insert into stations_suivies values ('ann', 1, 3), ('ann', 0, 7), ('bob', 1, 4)")
    // Only the first user's two rows come back, with numeric types turned into names (0 quality, 1
    // piezometry). The comparison is on arrays, so the quality entry must come first.
    assertEquals(Json.parse("""[{"stationType":"quality","id":7}, {"stationType":"piezometry","id":3}]"""),
      call(controller.getMonitoredStations, """{"user":"ann"}"""))
    assertEquals(400, (call(controller.getMonitoredStations) \ "error").as[Int])
  }
}
