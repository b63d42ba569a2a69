package model.problemSolution

import org.joda.time.DateTime
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._
import anorm.~
import anorm.SqlParser._
import ai.x.play.json.Jsonx

case class Problem(
    // Id du probleme
    id: Int,
    // Libelle du probleme
    label: String,
    // Actif ?
    active: Option[String],
    // Id du probleme principal
    principalProblem: Option[Int],
    // Date de mise a jour
    updateDate: Option[DateTime],
    // Login de mise a jour
    updateLogin: Option[String],
    // Date de fin
    endDate: Option[DateTime])

object Problem {

  // JSON Library
  implicit val format =
    Jsonx.formatCaseClass[Problem]

  // Parser base de données
  val parser = {
    // Columns are read by name; a NULL description makes the row fail to parse, while NULL in an
    // Option column gives None.
    get[Int]("codeprobleme") ~
      get[String]("description") ~
      get[Option[String]]("actif") ~
      get[Option[Int]]("codeproblemeprincipal") ~
      get[Option[DateTime]]("datemaj") ~
      get[Option[String]]("loginmaj") ~
      get[Option[DateTime]]("datefin") map {
        // Pattern order must follow the chain above, since values match by position, not column
        // name.
        case id ~ label ~ active ~ principalProblem ~ updateDate ~ updateLogin ~ endDate =>
          Problem(id, label, active, principalProblem, updateDate, updateLogin, endDate)
      }
  }

}
