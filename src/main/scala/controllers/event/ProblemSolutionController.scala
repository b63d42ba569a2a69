package controllers.event

import javax.inject.Inject

import dao.problemSolution.ProblemSolutionDao
import domain.input.ProblemSolutionUpdateInput
import fr.aquasys.rabbitmq.util.{ErrorUtil, LogUtil}
import play.api.libs.json._

class ProblemSolutionController @Inject() (logUtil: LogUtil, problemSolutionDao: ProblemSolutionDao){

  /**
    * Get all problem
    * @param message Json which contains needed parameters
    * @return Json with all problem
    */

  def getAllProblems(message : JsValue) : String = Json.toJson(problemSolutionDao.getAllProblems).toString

  /**
    * Get all solutions
    * @param message Json which contains needed parameters
    * @return Json with all solutions
    */
  def getAllSolutions(message : JsValue) : String = Json.toJson(problemSolutionDao.getAllSolutions).toString

  /**
    * Get all links between problems and solutions
    * @param message Json which contains needed parameters
    * @return Json with all links
    */
  def getAllProblemSolutionLinks(message : JsValue) : String =
    Json.toJson(problemSolutionDao.getAllProblemSolutionLinks).toString

  /**
    * Update a list of problem and solution an the links between them
    * @param message Json which contains needed parameters
    * @return Status if everything was ok or not
    */
  def updateProblemsSolutions(message : JsValue) : String = {

    // Input that fails the reads gets an error reply before any id check or DAO call.
    message.validate(ProblemSolutionUpdateInput.inputReads).fold(
      _ => ErrorUtil.getJsonError(logUtil, "Can't validate problem and solution updates from json input"),
      problemSolutionUpdateInput => {
        // updates and deletes must name the id of their target
        val problemErrors =
          // Matching is exact and case-sensitive, so any other update type, including lowercase
          // "update", passes here without an id.
          problemSolutionUpdateInput.problemUpdates
            .filter(problem => (problem.updateType == "UPDATE" || problem.updateType == "DELETE") && problem.id.isEmpty)
        val solutionErrors =
          problemSolutionUpdateInput.solutionUpdates
            .filter(solution => (solution.updateType == "UPDATE" || solution.updateType == "DELETE") && solution.id.isEmpty)

        // The DAO is called only when neither list has an error, so one id-less entry rejects the
        // whole batch and nothing is written.
        if(problemErrors.isEmpty && solutionErrors.isEmpty) {
          // The DAO result is returned under the "update" key.
          Json.obj(
            "update" -> problemSolutionDao.updateProblemsSolutions(problemSolutionUpdateInput)
          ).toString()
        } else {
          // Status 400 marks this as a client input error.
          ErrorUtil.getJsonError(logUtil, "update or delete of problem/solution without specifying id", 400)
        }
      }
    )
  }
}
