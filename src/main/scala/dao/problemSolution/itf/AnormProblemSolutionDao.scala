package dao.problemSolution.itf

import java.sql.Connection
import javax.inject.Inject

import anorm.SqlParser._
import anorm._
import dao.problemSolution.ProblemSolutionDao
import domain.input.{ProblemInput, ProblemSolutionUpdateInput, SolutionInput}
import fr.aquasys.rabbitmq.util.LogUtil
import model.problemSolution._
import org.joda.time.DateTime
import play.api.db.Database

class AnormProblemSolutionDao @Inject() (implicit database: Database, logUtil: LogUtil) extends ProblemSolutionDao {

  /**
    * Get all the problems (even disabled ones or those with endDate specified) from database
    * @return All problems listed in the database
    */
  override def getAllProblems: Seq[Problem] = {
    database.withConnection {implicit c =>
      // Disabled problems and those with datefin set are included. Callers filter them if needed.
      SQL"""select * from evt_problemes""".as(Problem.parser.*)
    }
  }

  /**
    * Get all the solutions (even disabled ones or those with endDate specified) from database
    * @return All solutions listed in the database
    */
  override def getAllSolutions: Seq[Solution] = {
    database.withConnection {implicit c =>
      SQL"""select * from evt_solutions""".as(Solution.parser.*)
    }
  }

  /**
    * Get all links between problems and solutions
    * @return All links between problems and solutions
    */
  override def getAllProblemSolutionLinks: Seq[LinkProblemSolution] = {
    database.withConnection {implicit c =>
      SQL"""select * from evt_problemes_solutions""".as(LinkProblemSolution.parser.*)
    }
  }

  /**
    * Get all links between problems and solutions for the given event of a station
    * @return All links between problems and solutions of the event
    */
  override def getAllEventProblemSolutionLinks(stationId: Int, stationType: Int, eventId: Int): Seq[LinkEventProblemSolution] = {
    database.withConnection {implicit c =>
      // Values interpolated into SQL"..." are bound as statement parameters, not spliced into the
      // query text.
      SQL"""select * from evt_station_probleme_solution where idstation=$stationId and typestation=$stationType and idevenement=$eventId""".as(LinkEventProblemSolution.parser.*)
    }
  }

  /**
   * Problems, then solutions, then links all run in one transaction. The result is the sum of
   * affected rows across the three groups.
   */
  override def updateProblemsSolutions(input: ProblemSolutionUpdateInput): Int = {
    database.withTransaction { implicit c =>
      val problemUpdates = input.problemUpdates.map{ problemInput =>
        problemInput.updateType match {
          case "UPDATE" => updateProblem(problemInput)
          case "INSERT" => insertProblem(problemInput)
          // A DELETE entry must carry an id. On None, get throws, and the exception leaves
          // withTransaction, so the whole batch is rolled back.
          case "DELETE" => deleteProblem(problemInput.id.get)
          // Unknown update types are only logged and count as 0 rows. They do not abort the batch.
          case updateType: Any =>
            logUtil.error("Unknown updateType when updating problem : " + updateType)
            0
        }
      }.sum

      val solutionUpdates = input.solutionUpdates.map{ solutionInput =>
        solutionInput.updateType match {
          case "UPDATE" => updateSolution(solutionInput)
          case "INSERT" => insertSolution(solutionInput)
          case "DELETE" => deleteSolution(solutionInput.id.get)
          case updateType: Any =>
            logUtil.error("Unknown updateType when updating problem : " + updateType)
            0
        }
      }.sum

      // Every existing problem/solution link is removed before the given ones are inserted. An
      // empty list therefore leaves evt_problemes_solutions empty.
      val linksUpdates = updateAllProblemSolutionLinks(input.linkProblemsSolutions)

      problemUpdates + solutionUpdates + linksUpdates
    }
  }

  /**
    * Insert problem in database already validated
    * @param problem problem input to insert in database
    * @param c connection to use for insertion
    * @return The number of rows inserted
    */
  override def insertProblem(problem: ProblemInput)(implicit c: Connection): Int = {
    // The new code is the current maximum plus one, so a maximum of 41 gives 42. When singleOpt
    // yields None, getOrElse(0) makes numbering start at 1.
    // The table lock, held until the caller's transaction ends, makes concurrent inserts wait for it.
    SQL"""lock table evt_problemes in share row exclusive mode""".execute()
    val lastId : Int = SQL"""select max(codeprobleme) from evt_problemes""".as(scalar[Int].singleOpt).getOrElse(0)

    SQL"""insert into evt_problemes (codeprobleme,description,actif,codeproblemeprincipal,datemaj,loginmaj,datefin)
                 values (
                 ${lastId + 1},
                 ${problem.label},
                 ${problem.active},
                 ${problem.principalProblem},
                 ${problem.updateDate.map(_.toDate)},
                 ${problem.updateLogin},
                 ${problem.endDate.map(_.toDate)}
                 )
               """.executeUpdate()
  }

  /**
    * Update problem in database already with id specified
    * @param problem Problem data to change in database
    * @param c connection to use for update
    * @return The number of problem updated (0 or 1)
    */
  override def updateProblem(problem: ProblemInput)(implicit c: Connection): Int = {
    // Returns 0 when no row has this code. A missing id throws from get instead.
    SQL"""update evt_problemes set
                  description=${problem.label},
                  actif=${problem.active},
                  codeproblemeprincipal=${problem.principalProblem},
                  datemaj=${problem.updateDate.map(_.toDate)},
                  loginmaj=${problem.updateLogin},
                  datefin=${problem.endDate.map(_.toDate)}
                where codeprobleme=${problem.id.get}""".executeUpdate()
  }

  /**
    * Delete problem from database already with id specified, if the probeme is used in the database (referenced in evt_station_probleme_solution)
    * it will just be disabled using curent date for endDate
    *
    * @param problemId Id of the problem to delete
    * @param c connection to use for delete
    * @return The number of problem deleted or disabled (0 or 1)
    */
  override def deleteProblem(problemId: Int)(implicit c: Connection): Int = {

    //Checking if problem is used in an event
    val usages = SQL"""SELECT count(*) from evt_station_probleme_solution where probleme = $problemId""".as(scalar[Int].singleOpt).getOrElse(0)

    //If used, disabling it
    if(usages > 0) {
      // A problem still referenced by event links keeps its row and only gets datefin set to now.
      // Those references then still point to an existing code.
      SQL"""update evt_problemes set datefin=${new DateTime().toDate} where codeprobleme = $problemId""".executeUpdate()
    }

    //Else deleting it
    else {
      // Rows are removed only when no event link references this problem.
      SQL"""DELETE from evt_problemes where codeprobleme = $problemId""".executeUpdate()
    }
  }

  /**
    * Insert solution in database already validated
    * @param solution solution input to insert in database
    * @param c connection to use for insertion
    * @return The number of rows inserted
    */
  override def insertSolution(solution: SolutionInput)(implicit c: Connection): Int = {
    SQL"""lock table evt_solutions in share row exclusive mode""".execute()
    val lastId : Int = SQL"""select max(codesolution) from evt_solutions""".as(scalar[Int].singleOpt).getOrElse(0)

    // The code is computed from max(codesolution) the same way as for problems, starting at 1 when
    // singleOpt yields None.
    SQL"""insert into evt_solutions (codesolution,description,actif,datemaj,loginmaj,changementmateriel,degradation, datefin)
                 values (
                 ${lastId + 1},
                 ${solution.label},
                 ${solution.active},
                 ${solution.updateDate.map(_.toDate)},
                 ${solution.updateLogin},
                 ${solution.materielChanged},
                 ${solution.damageSustained},
                 ${solution.endDate.map(_.toDate)}
                 )
               """.executeUpdate()
  }

  /**
    * Update solution in database already with id specified
    * @param solution Solution data to change in database
    * @param c connection to use for update
    * @return The number of solution updated (0 or 1)
    */
  override def updateSolution(solution: SolutionInput)(implicit c: Connection): Int = {
    SQL"""update evt_solutions set
                  description=${solution.label},
                  actif=${solution.active},
                  datemaj=${solution.updateDate.map(_.toDate)},
                  loginmaj=${solution.updateLogin},
                  changementmateriel=${solution.materielChanged},
                  degradation=${solution.damageSustained},
                  datefin=${solution.endDate.map(_.toDate)}
                where codesolution=${solution.id.get}""".executeUpdate()
  }

  /**
    * Delete solution from database already with id specified, if the solution is used in the database (referenced in evt_station_probleme_solution)
    * it will just be disabled using curent date for endDate
    *
    * @param solutionId Id of the solution to delete
    * @param c connection to use for delete
    * @return The number of solution deleted or disabled (0 or 1)
    */
  override def deleteSolution(solutionId: Int)(implicit c: Connection): Int = {

    //Checking if solution is used in an event
    val usages = SQL"""SELECT count(*) from evt_station_probleme_solution where solution = $solutionId""".as(scalar[Int].singleOpt).getOrElse(0)

    //If used, disabling it
    if(usages > 0) {
      // A solution still referenced by event links keeps its row and only gets datefin set to now.
      SQL"""update evt_solutions set datefin=${new DateTime().toDate} where codesolution = $solutionId""".executeUpdate()
    }

    //Else deleting it
    else {
      // Rows are removed only when no event link references this solution.
      SQL"""DELETE from evt_solutions where codesolution = $solutionId""".executeUpdate()
    }
  }

  /**
    * Delete all the links between problems and solutions from database and insert in database links given as arguments
    * @param links Link to insert in database after deleting every link in it
    * @return The number of link inserted in database
    */
  override def updateAllProblemSolutionLinks(links: Seq[LinkProblemSolution])(implicit c: Connection): Int = {
    // The delete and inserts below use the caller's connection c, so they share its transaction.
    SQL"""delete from evt_problemes_solutions""".executeUpdate()
    // Each insert adds one row. The total counts inserted links only, so three links give 3
    // whatever the delete removed.
    links.map(link => {
      SQL"""insert into evt_problemes_solutions (codeprobleme, codesolution)
               values (
               ${link.problem},
               ${link.solution}
               )
             """.executeUpdate()
    }).sum
  }

  /**
    * Delete the links between problems and solutions of the given event from database and insert in database links given as arguments
    *
    * @param links Link to insert in database after deleting the event's links
    * @return The number of link inserted in database
    */
  override def updateEventProblemSolutionLinks(stationId: Int, stationType: Int, eventId: Int, links: Seq[LinkEventProblemSolution]): Int = {
    database.withTransaction { implicit c =>
      // The event's links are replaced as a whole. Delete and inserts share one transaction, so a
      // failing insert also undoes the delete.
      SQL"""delete from evt_station_probleme_solution where idstation=$stationId and typestation=$stationType and idevenement=$eventId""".executeUpdate()
      // The returned count covers inserted rows only, never the deleted ones.
      links.map(link => {
        SQL"""insert into evt_station_probleme_solution (idstation, typestation, idevenement, probleme, solution)
                 values (
                 $stationId,
                 $stationType,
                 $eventId,
                 ${link.problem},
                 ${link.solution}
                 )
               """.executeUpdate()
      }).sum
    }
  }
}
