/*
 * Maps a database row linking a station, an event, a problem and a solution into a case class that
 * can also be read from and written to JSON.
 */
package model.problemSolution

import ai.x.play.json.Jsonx
import anorm.SqlParser.get
import anorm.{RowParser, ~}
import play.api.libs.json.Format
import play.api.libs.json._

case class LinkEventProblemSolution(
         stationId : Double,
         stationType : Int,
         eventId : Int,
         problem : Int,
         solution : Int

)

object LinkEventProblemSolution {

  /**
   * Columns are read by name, so a query must return idstation, typestation, idevenement, probleme
   * and solution; a missing column or null value fails the row.
   */
  val parser: RowParser[LinkEventProblemSolution] = {
    get[Double]("idstation") ~
      get[Int]("typestation") ~
      get[Int]("idevenement") ~
      get[Int]("probleme") ~
    get[Int]("solution") map {
      case
        _stationId ~
          _stationType ~
          _eventId ~
        _problem ~
        _solution
         => LinkEventProblemSolution(  _stationId,_stationType , _eventId,
        _problem, _solution)
    }
  }
  /**
   * JSON keys are the case class field names, not the column names.
   */
  implicit val format: Format[LinkEventProblemSolution] = Jsonx.formatCaseClass[LinkEventProblemSolution]
}
