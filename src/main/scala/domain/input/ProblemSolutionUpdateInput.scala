/*
 * Parses one batch of problem updates, solution updates and problem–solution links from JSON,
 * where the batch sits under an "input" field.
 */
package domain.input

import model.problemSolution.LinkProblemSolution
import play.api.libs.json._
import ai.x.play.json.Jsonx

case class ProblemSolutionUpdateInput(problemUpdates: Seq[ProblemInput],
                                      solutionUpdates: Seq[SolutionInput],
                                      linkProblemsSolutions: Seq[LinkProblemSolution])

object ProblemSolutionUpdateInput {
  implicit val format = Jsonx.formatCaseClass[ProblemSolutionUpdateInput]
  /**
   * This relies on format being declared above it, because a later implicit val would still be
   * null when this reader is built.
   */
  val inputReads = (JsPath \ "input").read[ProblemSolutionUpdateInput]
}
