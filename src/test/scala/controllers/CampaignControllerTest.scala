/*
 * Tests CampaignController on fixed campaign, site, event and visit rows that CampaignRows writes
 * before each test. The tests cover reads, writes, progress counts and visits, plus one request
 * answered over RabbitMQ through MainCampaignController. The expected counts and names are derived
 * from those rows, so changing CampaignRows means recomputing them.
 */
package controllers

import controllers.campaign._
import fr.aquasys.rabbitmq.api.Producer
import fr.aquasys.rabbitmq.api.constant.CampaignRouting
import helpers.TestApp._
import org.junit.Assert._
import org.junit.{Before, Test}
import play.api.libs.json.{JsArray, JsValue, Json}

import scala.concurrent.Await
import scala.concurrent.duration._
import scala.util.Try

/**
 * From the shared tables, only piezometers 101 and 102, their events and EVENEMENTS code 2 are
 * deleted, since the inserts below reuse them. The campaign tables are emptied outright.
 */
object CampaignRows {
  /** Campaigns 1, 2 (piezometry, type 1) and 3, 4 (installation, type 4), their stations and visits. */
  def write(): Unit = sql(
    "delete from campagnes", "delete from campagnes_sites", "delete from campagnes_parametres",
    "delete from campagnes_plannings", "delete from campagnes_visites",
    "delete from piezometres where codepiezometre in (101, 102)", "delete from evenements where codepiezometre in (101, 102)",
    "delete from codes_sandre where champ = 'EVENEMENTS' and code = 2",
    """insert into campagnes (codecampagne, libelle, typecampagne, typedemande, datedebutapplication) values
       (1, 'Spring', 1, '2', '01/01/2020'), (2, 'Autumn', 1, '2', '01/06/2020'), (3, 'Wells', 4, null, null), (4, 'Pumps', 4, null, null)""",
    "insert into campagnes_sites (codecampagne, codesite, ordrepassage) values (1, 101, 1), (1, 102, 2), (2, 101, 1), (3, 201, 1), (4, 202, 1)",
    "insert into piezometres (codepiezometre, nbvisitesprevisionnelles) values (101, 3), (102, 2)",
    "insert into codes_sandre values ('EVENEMENTS', 2, 'Visite', 'VISITE')",
    // counted for campaign 1: the first two; too early, other type
    """insert into evenements (codepiezometre, numeroevenement, codecampagne, dateevenement, type) values
       (101, 1, 1, '2020-02-01', 'VISITE'), (101, 2, null, '2020-03-01', 'VISITE'),
       (102, 3, 1, '2019-12-01', 'VISITE'), (102, 4, 1, '2020-04-01', 'OTHER')""",
    """insert into campagnes_visites (codecampagne, codeinstallation, action) values
       (1, 101, 'Cleaning'), (1, 101, 'Measure'), (3, 201, 'Repair')""")
}

class CampaignControllerTest {
  private lazy val controller = instance[CampaignController]

  @Before def rows(): Unit = CampaignRows.write()

  private def names(answer: JsValue) = (answer \\ "name").map(_.as[String])

  /**
   * Campaigns 1 and 2 have type 1, so piezometry lists them. Station 101 is in both, so
   * getByStation finds both when given a numeric station type. An unknown id gives 404, and an
   * unknown station type or a body missing keys gives 400.
   */
  @Test def readsCampaigns(): Unit = {
    assertEquals(Seq("Spring", "Autumn"), names(call(controller.getAll, """{"stationType": "piezometry", "user": "u"}""")))
    assertEquals("Wells", (call(controller.get, """{"id": 3, "user": "u"}""") \ "name").as[String])
    assertEquals(Seq("Spring", "Autumn"), names(call(controller.getByStation, """{"stationType": 1, "id": 101, "user": "u"}""")))
    assertEquals(404, (call(controller.get, """{"id": 9, "user": "u"}""") \ "error").as[Int])
    assertEquals(400, (call(controller.getAll, """{"stationType": "sky", "user": "u"}""") \ "error").as[Int])
    assertEquals(400, (call(controller.getByStation, """{"id": 101}""") \ "error").as[Int])
  }

  /**
   * Ids 1 to 4 already exist, so the inserted campaign gets id 5. The update stamps ann as
   * updateLogin, and campaignType stays 1 even though the update body has no station type.
   */
  @Test def insertsUpdatesAndDeletes(): Unit = {
    val inserted = call(controller.insert, """{"campaign": {"name": "Winter"}, "stationType": "piezometry", "user": "bob"}""")
    assertEquals(Json.obj("update" -> 0, "insert" -> 1, "delete" -> 0, "id" -> 5), inserted)
    assertEquals(1, (call(controller.update, """{"campaign": {"name": "Spring 2"}, "id": 1, "user": "ann"}""") \ "update").as[Int])
    val updated = call(controller.get, """{"id": 1, "user": "u"}""")
    assertEquals(("Spring 2", "ann", 1), ((updated \ "name").as[String], (updated \ "updateLogin").as[String], (updated \ "campaignType").as[Int]))
    assertEquals(404, (call(controller.update, """{"campaign": {}, "id": 9, "user": "ann"}""") \ "error").as[Int])
    assertEquals(400, (call(controller.insert, """{"campaign": {}, "stationType": "sky", "user": "bob"}""") \ "error").as[Int])
    assertEquals(1, (call(controller.delete, """{"id": 5}""") \ "delete").as[Int])
    assertEquals(Seq("Spring 2", "Autumn"), names(call(controller.getAll, """{"stationType": "piezometry", "user": "u"}""")))
  }

  /**
   * The extra table holds a reference to campaign 1, so deleting that campaign must fail, and
   * dropping the table in finally keeps it out of later tests. The progress read afterwards still
   * counts two stations, so the failed delete left the sites of campaign 1 in place.
   */
  @Test def keepsTheSitesOfACampaignThatCannotBeDeleted(): Unit = {
    sql("create table if not exists campagnes_references (codecampagne integer references campagnes)",
      "insert into campagnes_references values (1)")
    try assertTrue(Try(call(controller.delete, """{"id": 1}""")).isFailure)
    finally sql("drop table campagnes_references")
    assertEquals(2, (call(controller.getCampaignProgress, """{"stationType": "piezometry", "id": 1}""") \ "nbStation").as[Int])
  }

  /**
   * The totals equal the planned visits of each campaign's piezometers. Campaign 1 has 101 and
   * 102, so 3 + 2 = 5, and campaign 2 has only 101, so 3. Campaign 1's progress of 2 matches the
   * two events the fixture marks as counted, and campaign 2 counts none.
   */
  @Test def computesProgress(): Unit = {
    assertEquals(Json.parse("""[{"id": 1, "nbStation": 2, "progress": 2, "progressTotal": 5},
      {"id": 2, "nbStation": 1, "progress": 0, "progressTotal": 3}]"""),
      call(controller.getCampaignsProgress, """{"stationType": "piezometry", "user": "u"}"""))
    assertEquals(2, (call(controller.getCampaignProgress, """{"stationType": "piezometry", "id": 1}""") \ "progress").as[Int])
    assertEquals(404, (call(controller.getCampaignProgress, """{"stationType": "piezometry", "id": 9}""") \ "error").as[Int])
  }

  /**
   * Station 101 of campaign 1 has two visit rows, so it is validated, while 102 has none, and
   * campaign 3's only station has one. Unfiltered, getCampaignsActions returns all three visit
   * rows, and deleting the visits of installation 101 in campaign 1 removes both of its rows.
   * Without a filter the installation campaigns are 3 and 4, and with installation 202 only
   * campaign 4 remains.
   */
  @Test def readsAndDeletesVisits(): Unit = {
    val visits = call(controller.getCampaignVisits, """{"idCampaign": 1}""").as[JsArray].value
    assertEquals(Seq(101.0 -> true, 102.0 -> false), visits.map(v => (v \ "stationId").as[Double] -> (v \ "visitValidated").as[Boolean]))
    assertEquals(Seq(true), (call(controller.getCampaignVisits, """{"idCampaign": 3}""") \\ "visitValidated").map(_.as[Boolean]))
    assertEquals(404, (call(controller.getCampaignVisits, """{"idCampaign": 9}""") \ "error").as[Int])
    assertEquals(Seq("Cleaning", "Measure"), (call(controller.getCampaignsActions, """{"queryParams": {"idCampaign": 1}}""") \\ "action").map(_.as[String]))
    assertEquals(3, call(controller.getCampaignsActions, "{}").as[JsArray].value.size)
    assertEquals(2, (call(controller.deleteVisit, """{"idInstallation": 101, "idCampaign": 1}""") \ "delete").as[Int])
    assertEquals(400, (call(controller.deleteVisit, """{"idCampaign": 1}""") \ "error").as[Int])
    assertEquals(Seq("Wells", "Pumps"), names(call(controller.getInstallationCampaigns, "{}")))
    assertEquals(Seq("Pumps"), names(call(controller.getInstallationCampaigns, """{"queryParams": {"idInstallation": 202}}""")))
  }

  /**
   * The controller is created before the request is sent. Await.result waits at most ten seconds
   * for the reply about campaign 2 and throws a TimeoutException if none comes.
   */
  @Test def answersARealRequest(): Unit = {
    instance[MainCampaignController]
    val answer = Await.result(new Producer {}.sendRPC[JsValue](CampaignRouting.CAMPAIGN_READ, """{"id": 2, "user": "u"}"""), 10.seconds)
    assertEquals("Autumn", (answer \ "name").as[String])
  }
}
