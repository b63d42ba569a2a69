package model

import anorm.SqlParser._
import anorm.{RowParser, ~}

/**
 * The number of visit events of a piezometer already made for a campaign.
 */
case class VisitNumberInProgress(stationId: Int, visitNumber: Long)

object VisitNumberInProgress {
  val parser: RowParser[VisitNumberInProgress] =
    get[Int]("codepiezometre") ~ get[Long]("visitNumber") map {
      case stationId ~ visitNumber => VisitNumberInProgress(stationId, visitNumber)
    }
}
