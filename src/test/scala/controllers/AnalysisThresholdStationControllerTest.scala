/*
 * Tests AnalysisThresholdStationController on the analyses_seuils_stations table, which is reset
 * to three known rows before each test. Each test calls an action with a JSON body, then checks
 * the JSON answer or the rows read back through getAll.
 */
package controllers

import helpers.TestApp._
import org.junit.Assert._
import org.junit.{Before, Test}
import play.api.libs.json.Json

class AnalysisThresholdStationControllerTest {
  private lazy val controller = instance[AnalysisThresholdStationController]

  /**
   * Columns are station type, parameter code, threshold type and list type. Row ('1', '1302') has
   * a null threshold, so all reads it back as None.
   */
  @Before def rows(): Unit = sql("delete from analyses_seuils_stations",
    "insert into analyses_seuils_stations values ('1', '1340', 2, 'A'), ('1', '1302', null, 'B'), ('2', '1340', 3, null)")

  /**
   * Sorting by station type, then by parameter code, keeps the comparisons independent of the
   * order in which rows come back.
   */
  private def all = call(controller.getAll).as[Seq[Map[String, play.api.libs.json.JsValue]]]
    .map(t => (t("stationType").as[String], t("parameterCode").as[String], t.get("thresholdType").map(_.as[Double])))
    .sortBy(t => (t._1, t._2))

  @Test def readsThresholds(): Unit = {
    assertEquals(Seq(("1", "1302", None), ("1", "1340", Some(2.0)), ("2", "1340", Some(3.0))), all)
    assertEquals(Json.obj("stationType" -> "1", "parameterCode" -> "1340", "thresholdType" -> 2, "listType" -> "A"),
      call(controller.getAnalysisThresholdStation, """{"stationType": "1", "parameterCode": "1340"}"""))
    assertEquals(404, (call(controller.getAnalysisThresholdStation, """{"stationType": "9", "parameterCode": "1340"}""") \ "error").as[Int])
  }

  @Test def createsAndDeletes(): Unit = {
    assertEquals(Json.obj("insert" -> 1), call(controller.create, """{"stationType": "3", "parameterCode": "1301", "thresholdType": 1}"""))
    assertEquals(Json.obj("delete" -> 1), call(controller.delete, """{"stationType": "1", "parameterCode": "1302"}"""))
    assertEquals(Seq(("1", "1340"), ("2", "1340"), ("3", "1301")), all.map(t => (t._1, t._2)))
    assertEquals(400, (call(controller.create, """{"stationType": "3"}""") \ "error").as[Int])
  }

  @Test def updatesQualityIndicators(): Unit = {
    val answer = call(controller.updateQualityIndicators, """{"input": [
      {"stationType": 1, "parameterCode": 1340, "thresholdType": 5, "updateType": "UPDATE"},
      {"stationType": 2, "parameterCode": 1340, "updateType": "DELETE"},
      {"stationType": 4, "parameterCode": 1303, "thresholdType": 1, "updateType": "INSERT"},
      {"stationType": 4, "parameterCode": 1304, "updateType": "UPSERT"}]}""")
    // the unknown updateType counts 0
    assertEquals(Json.obj("update" -> 3), answer)
    // The update sets 1/1340 to 5, the delete removes 2/1340 and the insert adds 4/1303 with
    // threshold 1. Each changes one row, hence 3, and 4/1304 is not added.
    assertEquals(Seq(("1", "1302", None), ("1", "1340", Some(5.0)), ("4", "1303", Some(1.0))), all)
  }
}
