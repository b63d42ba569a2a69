package dao.problemSolution

import java.sql.Connection

import com.google.inject.ImplementedBy
import dao.problemSolution.itf.AnormProblemSolutionDao
import domain.input.{ProblemInput, ProblemSolutionUpdateInput, SolutionInput}
import model.problemSolution._

/**
 * Guice binds this trait to AnormProblemSolutionDao, imported from the itf package. Methods taking
 * an implicit Connection run on the caller's connection, so several writes can share one
 * transaction the caller opens and commits; they need a connection in scope to be called. The
 * getters, updateProblemsSolutions and updateEventProblemSolutionLinks take no connection, so they
 * cannot be given the caller's connection or join its transaction. Each returned Int is the count
 * of affected elements.
 */
@ImplementedBy(classOf[AnormProblemSolutionDao])
trait ProblemSolutionDao {
  // Problème

  /**
    * @return Toutes les problèmatiques intervention
    */
  def getAllProblems: Seq[Problem]

  /**
    * Mise à jour d'une problèmatique
    * @param problem Problèmatique
    * @param c Connection implicite
    * @return Nombre d'éléments mis à jour
    */
  def updateProblem(problem: ProblemInput)(implicit c: Connection): Int

  /**
    * Insert d'une problèmatique
    * @param problem Problèmatique
    * @param c Connection implicite
    * @return Nombre d'éléments insérés
    */
  def insertProblem(problem: ProblemInput)(implicit c: Connection): Int

  /**
    * Suppression d'une problèmatique
    * @param problemId identifiant de la problèmatique
    * @param c Connection implicite
    * @return Nombre d'éléments supprimés
    */

  def deleteProblem(problemId: Int)(implicit c: Connection): Int

  // Solution

  /**
    * @return Toutes les solutions intervention
    */
  def getAllSolutions: Seq[Solution]

  /**
    * Mise à jour d'une Solution
    * @param solution Solution
    * @param c Connection implicite
    * @return Nombre d'éléments mis à jour
    */
  def updateSolution(solution: SolutionInput)(implicit c: Connection): Int

  /**
    * Insert d'une Solution
    * @param solution Solution
    * @param c Connection implicite
    * @return Nombre d'éléments insérés
    */
  def insertSolution(solution: SolutionInput)(implicit c: Connection): Int

  /**
    * Suppression d'une Solution
    * @param solutionId identifiant de la Solution
    * @param c Connection implicite
    * @return Nombre d'éléments supprimés
    */

  def deleteSolution(solutionId: Int)(implicit c: Connection): Int

  // Problème/Solution

  /**
    * @return Toutes les liens problématiques-solutions intervention
    */
  def getAllProblemSolutionLinks: Seq[LinkProblemSolution]

  /**
    * Mise à jour ," dur " des links problème/solution
    * @param links link problème/solution
    * @param c Connection implicit
    * @return Nombre d'éléments mis à jour
    */
  def updateAllProblemSolutionLinks(links: Seq[LinkProblemSolution])(implicit c: Connection): Int

  /**
    * Mise à jour des links problème/solution
    * @param input Input
    * @return Nombre d'éléments mis à jour
    */
  def updateProblemsSolutions(input: ProblemSolutionUpdateInput): Int

  /**
    * @param stationId identifiant de la station
    * @param stationType type de la station
    * @param eventId identifiant de l'évènement
    *
    * @return Toutes les liens évènement/problématiques-solutions intervention
    */
  def getAllEventProblemSolutionLinks(stationId: Int, stationType: Int, eventId: Int): Seq[LinkEventProblemSolution]

  /**
    * Mise à jour des links évènement/problème/solution
    *
    * @param stationId identifiant de la station
    * @param stationType type de la station
    * @param eventId identifiant de l'évènement
    * @param links link évènement/problème/solution
    * @return Nombre d'éléments mis à jour
    */
  def updateEventProblemSolutionLinks(stationId: Int,
                                      stationType: Int,
                                      eventId: Int,
                                      links: Seq[LinkEventProblemSolution]): Int
}
