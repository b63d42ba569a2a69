/*
 * Represents one planned period of a campaign, read from a row by its parser and converted to and
 * from JSON with Joda dates.
 */
package model

import ai.x.play.json.Jsonx
import anorm.SqlParser._
import anorm.{RowParser, ~}
import org.joda.time.DateTime
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._
import play.api.libs.json.OFormat

/**
 * A period planned for the visits of a campaign (table campagnes_plannings), numbered from 1.
 */
case class CampaignPlanning(campaignId: Double,
                            id: Int,
                            startDate: Option[DateTime],
                            endDate: Option[DateTime],
                            comment: Option[String])

object CampaignPlanning {
  implicit val format: OFormat[CampaignPlanning] = Jsonx.formatCaseClass[CampaignPlanning]

  val parser: RowParser[CampaignPlanning] = {
    // The column numero fills id. Both dates and the comment may be null and then read as None, so
    // a period may lack a start date or an end date.
    get[Double]("codecampagne") ~
      get[Int]("numero") ~
      get[Option[DateTime]]("datedebut") ~
      get[Option[DateTime]]("datefin") ~
      get[Option[String]]("commentaire") map {
      case campaignId ~ id ~ startDate ~ endDate ~ comment => CampaignPlanning(campaignId, id, startDate, endDate, comment)
    }
  }
}
