/*
 * Represents a link between a problem id and a solution id, read from database rows by an Anorm
 * parser and converted to and from JSON.
 */
package model.problemSolution

import ai.x.play.json.Jsonx
import anorm.SqlParser.get
import anorm.~
import anorm.RowParser
import play.api.libs.json._

case class LinkProblemSolution(problem: Int, solution: Int)

object LinkProblemSolution {
  val parser: RowParser[LinkProblemSolution] = {
    // Column "codeprobleme" fills problem and "codesolution" fills solution.
    get[Int]("codeprobleme") ~
      get[Int]("codesolution") map {
      case problem ~ solution => LinkProblemSolution(problem, solution)
    }
  }

  /**
   * JSON keys are the case class field names, not the database column names.
   */
  implicit val format = Jsonx.formatCaseClass[LinkProblemSolution]

}
