/*
 * Reads Analysis rows from per-station tables through Anorm, building each table name with
 * analysesTable; a rejected code or failed query gives an empty result instead of an exception.
 */
package dao.searchAnalysis

import javax.inject.Inject

import dao.searchAnalysis.itf.AnalysisDao

import model.searchAnalysis.Analysis
import play.api.db._
import anorm._

import scala.util.Try

class AnormAnalysisDao @Inject()(database: Database) extends AnalysisDao {

  override def findBySample(idSample: Double, bssCode: String): Seq[Analysis] = database.withConnection { implicit c =>
    // Each station has its own analyses table, spliced in as raw SQL
    Try {
      val table = analysesTable(bssCode)
      SQL"""
           select * from #$table where numprelevement = $idSample
           """.as(Analysis.parser.*)
    }.getOrElse(Seq())
  }

  override def getAll(stationsBss: Seq[String]): Seq[Analysis] = database.withConnection { implicit c =>
    // A station whose table is missing or whose code is rejected is skipped, and the other
    // stations still contribute rows.
    stationsBss.flatMap { bss =>
      Try {
        val table = analysesTable(bss)
        SQL"""
          select * from #$table
          """.as(Analysis.parser.*)
      }.toOption
    }.flatten
  }

  private def analysesTable(bss: String): String = {
    // Only letters, digits, underscore and dollar pass, since the code reaches the query
    // unescaped; "A1" gives analyses_A1, while null or "a-1" throws, which the callers' Try
    // absorbs.
    require(bss != null && bss.matches("[\\p{L}\\p{N}_$]+"), s"Invalid station code: $bss")
    "analyses_" + bss
  }

}
