/*
 * Checks the analysis search handlers on one qualitometer whose samples 10, 11 and 12 belong to
 * operations 100, 101 and 102. The four analyses sit in a table named from qualitometer 1's BSS
 * code, B01, so the search must reach that table through the station id.
 */
package controllers

import helpers.TestApp._
import org.junit.Assert._
import org.junit.{Before, Test}
import play.api.libs.json.{JsObject, Json}

class SearchAnalysisControllerTest {
  private lazy val controller = instance[SearchAnalysisController]

  /**
   * The analysis table is dropped and created again, not just emptied, so each run gets exactly
   * the column set written here.
   */
  @Before def rows(): Unit = sql(
    "delete from qualitometres", "delete from prelevements",
    "drop table if exists analyses_b01",
    """create table analyses_b01 (numanalyse integer, numprelevement integer, dateanalyse timestamp,
      resultat double precision, numlabo varchar, codeparametre varchar, codeunite varchar, codequalification varchar,
      codemethode varchar, coderemarque varchar, limitequantification double precision, codefraction varchar,
      codemethodefraction varchar, codelabo integer, accreditation varchar, codeproducteur integer, codelieu varchar,
      codesupport varchar, statutmesure varchar, limitedetection double precision, codequalitometre integer,
      jobexecutionid integer, seuilsaturation double precision)""",
    "insert into qualitometres (codequalitometre, codebss) values (1, 'B01')",
    """insert into prelevements (numprelevement, codequalitometre, datedebut, codeoperation) values
      (10, 1, '2020-01-01', 100), (11, 1, '2020-02-01', 101), (12, 1, '2020-03-01', 102)""",
    """insert into analyses_b01 (numanalyse, numprelevement, resultat, codeparametre, codequalitometre) values
      (1, 10, 1.5, '1340', 1), (2, 10, 7.2, '1302', 1), (3, 11, 0.4, '1340', 1), (4, 12, 9.9, '1340', 1)""")

  @Test def searchesTheAnalysesOfAnOperation(): Unit = {
    // Operation 100 is sample 10, which holds analyses 1 and 2, so two measures come back and each
    // carries operation id 100.
    val answer = call(controller.searchAnalysisOfOperation, """{"id": 100, "stationId": 1}""")
    assertEquals(Seq(1.5, 7.2), (answer \\ "measure").map(_.as[Double]).sorted)
    assertEquals(Seq(100, 100), (answer \\ "operationId").map(_.as[Int]))
    // Station 2 does not exist and gives 404. Without stationId the request is refused with 400.
    assertEquals(Json.obj("error" -> 404), call(controller.searchAnalysisOfOperation, """{"id": 100, "stationId": 2}"""))
    assertEquals(Json.obj("error" -> 400), call(controller.searchAnalysisOfOperation, """{"id": 100}"""))
  }

  @Test def searchesTheAnalysesOfAGroupOfOperations(): Unit = {
    // Operations 100 and 101 map to samples 10 and 11, giving analyses 1 and 2 and then 3.
    // Analysis 4 belongs to operation 102 and is left out.
    val answer = call(controller.getAllAnalyseByGroupOperation, """{"ids": [100, 101], "stationId": 1}""")
    assertEquals(Seq(1 -> 100, 2 -> 100, 3 -> 101),
      answer.as[Seq[JsObject]].map(a => ((a \ "id").as[Int], (a \ "operationId").as[Int])).sorted)
    // An unknown station gives an empty array here, unlike the 404 from the single-operation
    // search.
    assertEquals(Json.arr(), call(controller.getAllAnalyseByGroupOperation, """{"ids": [100], "stationId": 2}"""))
  }
}
