/*
 * Checks the list of station type names and a request answered over the RabbitMQ station queue by
 * the running application.
 */
package controllers

import fr.aquasys.rabbitmq.api.Producer
import fr.aquasys.rabbitmq.api.constant.StationRouting
import helpers.TestApp._
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json.JsValue

import scala.concurrent.Await
import scala.concurrent.duration._

class StationControllerTest {
  /**
   * The names are compared as an ordered sequence, so the handler must answer them in exactly this
   * order.
   */
  @Test def listsTheStationTypes(): Unit =
    assertEquals(Seq("quality", "piezometry", "hydrometry", "pluviometry", "installation"),
      (call(instance[StationController].getAllTypes) \\ "name").map(_.as[String]))

  // The application built from Module serves STATION_RPC, with the accessibilities route this service adds
  @Test def answersARequestOnTheStationQueue(): Unit = {
    // Station 201's rows are cleared first so that the reply holds exactly these two
    // accessibilities.
    sql("delete from piezometres where codepiezometre = 201", "delete from stations_accessibilites where idstation = 201",
      "insert into piezometres (codepiezometre, codebss) values (201, 'BSS201')",
      "insert into stations_accessibilites values ('piezometry', 201, 1, 'Footpath'), ('piezometry', 201, 2, 'Ladder')")
    // The code is sent in lower case while the row stores BSS201, so the lookup must ignore case.
    // The reply is awaited for at most ten seconds, and Await throws if it is late.
    val reply = Await.result(new Producer {}.sendRPC[JsValue](StationRouting.STATION_PIEZOMETER_ACCESSIBILITIES_READ,
      """{"code": "bss201"}"""), 10.seconds)
    assertEquals(Seq("Footpath", "Ladder"), (reply \\ "description").map(_.as[String]))
  }
}
