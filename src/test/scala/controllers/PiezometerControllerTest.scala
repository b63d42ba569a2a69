/*
 * Drives every piezometer controller action through JSON calls against a database that the setup
 * empties and refills before each test. The fixture fixes the expectations: three piezometers in
 * watersheds 10 and 20, raw measures for piezometer 1 only, user rights by login, and altimetry,
 * landmark, contributor, water mass and accessibility links. Tests read by code or id, list with
 * rights and filters, create, update and delete, and check the statistic message published on the
 * broker when a piezometer is read by id. Missing or wrong input must give the error code each
 * action returns, which is 400, 404 or 500.
 */
package controllers

import fr.aquasys.rabbitmq.api.Broker
import fr.aquasys.rabbitmq.api.RoutingStore.TOPIC_EXCHANGE
import fr.aquasys.rabbitmq.api.constant.ApplicationStatisticRouting.STATISTIC_STATION_CREATE
import helpers.TestApp._
import org.junit.Assert._
import org.junit.{Before, Test}
import play.api.libs.json.{JsValue, Json}

class PiezometerControllerTest {
  /**
   * Lazy, so the controller is built only after the setup has written its rows.
   */
  private lazy val controller = instance[PiezometerController]

  /**
   * Uses a recursive search, so every field with that name at any depth is collected in order;
   * getAllContributorLinks is read through idStation instead of id.
   */
  private def ids(answer: JsValue, field: String = "id"): Seq[Int] = (answer \\ field).map(_.as[Int])
  /**
   * Reads the top-level error code that failed calls answer with.
   */
  private def error(answer: JsValue): Int = (answer \ "error").as[Int]

  // Piezometer 2 is closed and has no coordinates; tech sees 1 and 2, admin all, guest none
  @Before def rows(): Unit = sql(
    "delete from piezometres", "delete from piezometres_mesures_brutes", "delete from utilisateurs_stations",
    "delete from stations_systemes_altimetriques", "delete from stations_reperes", "delete from stations_intervenants",
    "delete from stations_masses_eau", "delete from stations_accessibilites",
    """insert into piezometres (codepiezometre, codebss, designation, nom, x, y, projection, codebassinversant,
         profondeur, datefermeture) values (1, 'BSS001', 'P1', 'Well A', 1.5, 45.2, 4326, 10, 20, null),
         (2, 'BSS002', null, 'Well B', null, null, null, 10, null, '2000-01-01'),
         (3, 'bss003', null, 'Well C', 2.0, 46.0, 4326, 20, null, null)""",
    "insert into piezometres_mesures_brutes values (1, '2020-01-01', 5, 1), (1, now() - interval '1 day', 25, 1)",
    "insert into utilisateurs_stations values ('admin', 'piezometry', null), ('tech', 'piezometry', 1), ('tech', 'piezometry', 2)",
    "insert into stations_systemes_altimetriques values ('piezometry', 1, 12.5, 1, '2010-01-01', null), ('quality', 1, 99, 1, null, null)",
    "insert into stations_reperes values ('piezometry', 1, 0.5, '2010-01-01', null, 'Top of tube')",
    "insert into stations_intervenants values ('piezometry', 1, 100, 1, null, null), ('piezometry', 2, 101, 2, null, null), ('piezometry', 3, 102, null, null, null)",
    "insert into stations_masses_eau values ('piezometry', 1, 'FRG001'), ('piezometry', 3, 'FRG001'), ('piezometry', 2, 'FRG002')",
    "insert into stations_accessibilites values ('piezometry', 1, 1, 'Path'), ('piezometry', 2, 1, 'Road')")

  @Test def readsOneByCodeOrId(): Unit = {
    // The lowercase code still finds BSS001, so the lookup by code ignores case.
    val piezometer = call(controller.getPiezometer, """{"code": "bss001"}""")
    assertEquals("Well A", (piezometer \ "name").as[String])
    // Only the piezometry altimetry row is attached; the quality row with altitude 99 for the same
    // id is left out.
    assertEquals(Seq(12.5), (piezometer \\ "altitude").map(_.as[Double]))
    assertEquals(Seq("FRG001"), (piezometer \\ "watermassCode").map(_.as[String]))
    // Piezometer 1's single contributor link, code 100, is embedded in the answer.
    assertEquals(Seq(100), (piezometer \\ "contributorCode").map(_.as[Int]))
    // An unknown code gives 404, and a call with no code at all gives 400.
    assertEquals(404, error(call(controller.getPiezometer, """{"code": "NONE"}""")))
    assertEquals(400, error(call(controller.getPiezometer)))

    // A fresh server-named queue is bound to the topic exchange on the station statistic key
    // before the read, so the message the read publishes is captured.
    val channel = Broker.connection.createChannel()
    channel.exchangeDeclare(TOPIC_EXCHANGE, "topic", true)
    val queue = channel.queueDeclare().getQueue
    channel.queueBind(queue, TOPIC_EXCHANGE, STATISTIC_STATION_CREATE)
    // the latest measure (25 m) is deeper than the work (20 m)
    val controlled = call(controller.getPiezometerWithId, """{"user": "admin", "id": 1}""")
    // Exactly one control error is reported for piezometer 1.
    assertEquals(1, (controlled \ "controlErrors").as[Seq[String]].size)
    // Polls the queue up to 40 times, 50 ms apart, about two seconds in all, because the message
    // may arrive after the reply; basicGet returns null while the queue is empty.
    val statistic = Iterator.continually { Thread.sleep(50); channel.basicGet(queue, true) }.take(40).find(_ != null)
    // The statistic value joins code, designation and name as "BSS001/P1 - Well A".
    assertEquals("BSS001/P1 - Well A", (Json.parse(statistic.get.getBody) \ "value").as[String])
    channel.close()
    // Piezometer 3 has no measures and no depth, so no controlErrors field is present at all.
    assertTrue((call(controller.getPiezometerWithId, """{"user": "admin", "id": 3}""") \ "controlErrors").isEmpty)
    // An unknown id gives 404, and a missing user gives 400.
    assertEquals(404, error(call(controller.getPiezometerWithId, """{"user": "admin", "id": 99}""")))
    assertEquals(400, error(call(controller.getPiezometerWithId, """{"id": 1}""")))
  }

  @Test def listsFollowUserRights(): Unit = {
    // Admin's rights row has a null station, which here grants all three piezometers.
    val all = call(controller.getAllPiezometers, """{"user": "admin"}""")
    assertEquals(Seq(1, 2, 3), ids(all))
    // Only piezometer 1 has a depth, 20.
    assertEquals(Seq(20.0), (all \\ "depth").map(_.as[Double]))
    // lightMode returns tech's piezometers 1 and 2 without their depth field.
    val light = call(controller.getAllPiezometers, """{"user": "tech", "queryParams": {"lightMode": true}}""")
    assertEquals(Seq(1, 2), ids(light))
    assertTrue((light \\ "depth").isEmpty)
    // Guest has no rights rows, so the list is empty rather than an error.
    assertEquals(Json.arr(), call(controller.getAllPiezometers, """{"user": "guest"}"""))
    assertEquals(400, error(call(controller.getAllPiezometers)))

    // Tech asks for 2 and 3 but only has rights to 2.
    assertEquals(Seq(2), ids(call(controller.getPiezometersByIds, """{"user": "tech", "piezometerIds": [2, 3]}""")))
    assertEquals(Seq(2, 3), ids(call(controller.getPiezometersByIds, """{"user": "admin", "piezometerIds": [2, 3]}""")))
    assertEquals(Json.arr(), call(controller.getPiezometersByIds, """{"user": "guest", "piezometerIds": [2, 3]}"""))
    assertEquals(400, error(call(controller.getPiezometersByIds, """{"user": "admin"}""")))

    // open piezometers only
    assertEquals(Seq(1, 3), ids(call(controller.getPiezometerListSpecific, """{"user": "admin"}""")))
    // Tech's piezometer 2 is closed, so only 1 remains; this action answers 500, not 400, without
    // a user.
    assertEquals(Seq(1), ids(call(controller.getPiezometerListSpecific, """{"user": "tech"}""")))
    assertEquals(500, error(call(controller.getPiezometerListSpecific)))

    // piezometers with coordinates only
    assertEquals(Seq(1, 3), ids(call(controller.getAllPiezometersWithGeoOutput, """{"user": "admin"}""")))
    // Tech's piezometer 2 has no coordinates, so only 1 is kept.
    assertEquals(Seq(1), ids(call(controller.getAllPiezometersWithGeoOutput, """{"user": "tech"}""")))
    assertEquals(Json.arr(), call(controller.getAllPiezometersWithGeoOutput, """{"user": "guest"}"""))
    assertEquals(400, error(call(controller.getAllPiezometersWithGeoOutput)))

    // Codes come back exactly as stored, with case kept, and no user is needed.
    assertEquals(Json.arr("BSS001", "BSS002", "bss003"), call(controller.getAllPiezometerCodes))

    // Contributor links follow the same rights: admin sees all three stations, tech sees 1 and 2.
    assertEquals(Seq(1, 2, 3), ids(call(controller.getAllContributorLinks, """{"user": "admin"}"""), "idStation"))
    assertEquals(Seq(1, 2), ids(call(controller.getAllContributorLinks, """{"user": "tech"}"""), "idStation"))
    assertEquals(Json.arr(), call(controller.getAllContributorLinks, """{"user": "guest"}"""))
    assertEquals(400, error(call(controller.getAllContributorLinks)))
  }

  @Test def createsUpdatesAndDeletes(): Unit = {
    // The water mass is sent with idStation 0, and the read below finds it under the new
    // piezometer.
    val created = call(controller.createPiezometer, """{"code": "BSS004", "name": "Well D", "updateLogin": "admin",
      "watermasses": [{"idStation": 0, "watermassCode": "FRG009"}]}""")
    // The new piezometer gets id 4, after the three rows of the fixture.
    assertEquals(Json.obj("update" -> 0, "insert" -> 1, "delete" -> 0, "id" -> 4), created)
    val read = call(controller.getPiezometer, """{"code": "BSS004"}""")
    assertEquals(Seq("FRG009"), (read \\ "watermassCode").map(_.as[String]))
    assertEquals("admin", (read \ "updateLogin").as[String])
    // The duplicate check ignores case: bss001 matches BSS001 and gets a message instead of an
    // insert.
    assertEquals("BSS code already exist", (call(controller.createPiezometer, """{"code": "bss001", "updateLogin": "admin"}""") \ "message").as[String])
    // A missing updateLogin gives 400, and a numeric code gives 400 too.
    assertEquals(400, error(call(controller.createPiezometer, """{"code": "BSS005"}""")))
    assertEquals(400, error(call(controller.createPiezometer, """{"code": 5}""")))

    // the row and one landmark
    assertEquals(2, (call(controller.updatePiezometer, """{"id": 4, "code": "BSS004", "name": "Well D2",
      "updateLogin": "tech", "landmarks": [{"idStation": 4, "height": 0.8}]}""") \ "update").as[Int])
    // The landmark sent with the update is readable by code with its height of 0.8.
    assertEquals(Seq(0.8), (call(controller.getLandmark, """{"code": "BSS004"}""") \\ "height").map(_.as[Double]))
    // Water masses that the update did not send are kept.
    assertEquals(Seq("FRG009"), (call(controller.getPiezometer, """{"code": "BSS004"}""") \\ "watermassCode").map(_.as[String]))
    // For updates, a missing updateLogin or a non-numeric id gives 500 rather than 400.
    assertEquals(500, error(call(controller.updatePiezometer, """{"id": 4, "code": "BSS004"}""")))
    assertEquals(500, error(call(controller.updatePiezometer, """{"id": "x"}""")))

    // Only contributors are sent, and the answer counts one update.
    assertEquals(1, (call(controller.updatePiezometerLinks, """{"user": "admin",
      "links": {"id": 1, "contributors": [{"idStation": 1, "contributorCode": 200}]}}""") \ "update").as[Int])
    val linked = call(controller.getPiezometer, """{"code": "BSS001"}""")
    // Contributor 100 is replaced by 200, while the altitude, not sent in links, stays 12.5.
    assertEquals(Seq(200), (linked \\ "contributorCode").map(_.as[Int]))
    assertEquals(Seq(12.5), (linked \\ "altitude").map(_.as[Double]))
    // Links for an unknown piezometer answer update 0 instead of an error.
    assertEquals(0, (call(controller.updatePiezometerLinks, """{"user": "admin", "links": {"id": 99, "landmarks": []}}""") \ "update").as[Int])
    // Without a user the link update fails with 500.
    assertEquals(500, error(call(controller.updatePiezometerLinks, """{"links": {"id": 1}}""")))

    // Deleting piezometer 4 counts one delete; deleting it a second time, or calling with no id,
    // gives 500.
    assertEquals(Json.obj("update" -> 0, "insert" -> 0, "delete" -> 1), call(controller.deletePiezometer, """{"id": 4}"""))
    assertEquals(500, error(call(controller.deletePiezometer, """{"id": 4}""")))
    assertEquals(500, error(call(controller.deletePiezometer)))
    // Deleting data of an existing code answers all zeros; the deleted code BSS004, or no code at
    // all, gives 500.
    assertEquals(Json.obj("update" -> 0, "insert" -> 0, "delete" -> 0), call(controller.deletePiezometerData, """{"code": "BSS001"}"""))
    assertEquals(500, error(call(controller.deletePiezometerData, """{"code": "BSS004"}""")))
    assertEquals(500, error(call(controller.deletePiezometerData)))
  }

  @Test def readsLinksAndSearches(): Unit = {
    // The altimetry system lookup by code also ignores case.
    assertEquals(Seq(12.5), (call(controller.getAltimetrySystem, """{"code": "bss001"}""") \\ "altitude").map(_.as[Double]))
    assertEquals(404, error(call(controller.getAltimetrySystem, """{"code": "NONE"}""")))
    assertEquals(400, error(call(controller.getAltimetrySystem)))
    // The landmark comment of BSS001 comes back; an unknown code gives 404, and a missing code
    // gives 400.
    assertEquals(Seq("Top of tube"), (call(controller.getLandmark, """{"code": "BSS001"}""") \\ "comment").map(_.as[String]))
    assertEquals(404, error(call(controller.getLandmark, """{"code": "NONE"}""")))
    assertEquals(400, error(call(controller.getLandmark)))

    // Watershed 10 holds piezometers 1 and 2, and each answer is tagged with the piezometry
    // station type.
    val watershed = call(controller.getPiezometerByWaterShed, """{"watershed": 10}""")
    assertEquals(Seq(1, 2), ids(watershed))
    assertEquals(Seq("piezometry", "piezometry"), (watershed \\ "stationType").map(_.as[String]))
    assertEquals(400, error(call(controller.getPiezometerByWaterShed)))
    // FRG001 is linked to piezometers 1 and 3.
    assertEquals(Seq(1, 3), ids(call(controller.getPiezometerByWatermass, """{"code": "FRG001"}""")))
    assertEquals(400, error(call(controller.getPiezometerByWatermass)))

    // Lists every accessibility without any user filter.
    assertEquals(Seq("Path", "Road"), (call(controller.getAllAccessibilities) \\ "description").map(_.as[String]))
  }

  @Test def writesAccessibilitiesContactAndLocalisation(): Unit = {
    // Piezometer 1's Path entry is replaced by the two entries sent, so the count is 2.
    assertEquals(2, (call(controller.updateAccessibilities, """{"idPiezo": 1, "accessibilities": [
      {"idStation": 1, "order": 1, "description": "Gate"}, {"idStation": 1, "order": 2, "description": "Stairs"}]}""") \ "update").as[Int])
    assertEquals(1, (call(controller.createAccessibilities, """{"idPiezo": 3, "accessibilities": [
      {"idStation": 3, "order": 1, "description": "Bridge"}]}""") \ "insert").as[Int])
    // Piezometer 1's two new entries come first, then 2's Road, then 3's new Bridge.
    assertEquals(Seq("Gate", "Stairs", "Road", "Bridge"), (call(controller.getAllAccessibilities) \\ "description").map(_.as[String]))
    // An unknown piezometer gives 404, and a missing accessibilities array gives 400, for both
    // update and create.
    assertEquals(404, error(call(controller.updateAccessibilities, """{"idPiezo": 99, "accessibilities": []}""")))
    assertEquals(404, error(call(controller.createAccessibilities, """{"idPiezo": 99, "accessibilities": []}""")))
    assertEquals(400, error(call(controller.updateAccessibilities, """{"idPiezo": 1}""")))
    assertEquals(400, error(call(controller.createAccessibilities, """{"idPiezo": 1}""")))

    // The contact update matches one row and inserts none; the new contact code 7 is then read
    // back.
    assertEquals(Json.obj("update" -> 1, "insert" -> 0), call(controller.updateContact, """{"user": "admin", "id": 1, "contactCode": 7}"""))
    assertEquals(7, (call(controller.getPiezometer, """{"code": "BSS001"}""") \ "contactCode").as[Int])
    // Without a user the contact update is refused with 400.
    assertEquals(400, error(call(controller.updateContact, """{"id": 1}""")))

    // Piezometer 2 had no coordinates; once located, it joins the geo list.
    assertEquals(Json.obj("update" -> 1, "insert" -> 0), call(controller.updateLocalisation,
      """{"user": "admin", "id": 2, "x": 3.5, "y": 44.1, "projection": 4326}"""))
    assertEquals(Seq(1, 2, 3), ids(call(controller.getAllPiezometersWithGeoOutput, """{"user": "admin"}""")))
    // A localisation without coordinates gives 400.
    assertEquals(400, error(call(controller.updateLocalisation, """{"user": "admin", "id": 2}""")))

    // both answer counts of 0 on valid links
    val links = """{"links": [{"idStation": 1, "contributorCode": 5}]}"""
    assertEquals(Json.obj("update" -> 0, "insert" -> 0, "delete" -> 0), call(controller.setAllContributorLinks, links))
    assertEquals(Json.obj("update" -> 0, "insert" -> 0, "delete" -> 0), call(controller.createContributorLinks, links))
    // Without links both actions answer 500.
    assertEquals(500, error(call(controller.setAllContributorLinks)))
    assertEquals(500, error(call(controller.createContributorLinks)))
  }
}
