package model

import ai.x.play.json.Jsonx
import anorm.SqlParser._
import anorm.{RowParser, ~}
import org.joda.time.DateTime
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._
import play.api.libs.json.OFormat

/**
 * An action done on a visit of an installation for a campaign (table campagnes_visites); a station
 * of a campaign is visited when it has at least one.
 */
case class CampaignVisit(campaignId: Double,
                         installationId: Double,
                         visitDate: Option[DateTime],
                         action: Option[String],
                         comment: Option[String],
                         updateLogin: Option[String])

object CampaignVisit {
  implicit val format: OFormat[CampaignVisit] = Jsonx.formatCaseClass[CampaignVisit]

  val parser: RowParser[CampaignVisit] = {
    get[Double]("codecampagne") ~
      get[Double]("codeinstallation") ~
      get[Option[DateTime]]("datevisite") ~
      get[Option[String]]("action") ~
      get[Option[String]]("commentaire") ~
      get[Option[String]]("loginmaj") map {
      case campaignId ~ installationId ~ visitDate ~ action ~ comment ~ updateLogin =>
        CampaignVisit(campaignId, installationId, visitDate, action, comment, updateLogin)
    }
  }
}
