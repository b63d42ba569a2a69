package model

import anorm.SqlParser._
import anorm.{RowParser, ~}

/**
 * The number of visits planned for a piezometer (column nbvisitesprevisionnelles of piezometres).
 */
case class PrevisionalVisitNumber(stationId: Int, visitNumber: Option[Int])

object PrevisionalVisitNumber {
  val parser: RowParser[PrevisionalVisitNumber] =
    get[Int]("codepiezometre") ~ get[Option[Int]]("nbvisitesprevisionnelles") map {
      case stationId ~ visitNumber => PrevisionalVisitNumber(stationId, visitNumber)
    }
}
