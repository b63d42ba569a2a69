/*
 * Represents one station taking part in a campaign, with its visit order, visit date, access
 * notes, contact phone and tasks. Its parser reads it from a row, and a Jsonx format converts it
 * to and from JSON.
 */
package model

import ai.x.play.json.Jsonx
import anorm.SqlParser._
import anorm.{RowParser, ~}
import org.joda.time.DateTime
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._
import play.api.libs.json.OFormat

/**
 * A station of a campaign (table campagnes_sites).
 */
case class CampaignStation(campaignId: Double,
                           stationId: Double,
                           visitOrder: Option[Double],
                           visitDate: Option[DateTime],
                           access: Option[String],
                           contactPhone: Option[String],
                           todo: Option[String])

object CampaignStation {
  implicit val format: OFormat[CampaignStation] = Jsonx.formatCaseClass[CampaignStation]

  val parser: RowParser[CampaignStation] = {
    // codesite fills stationId and ordrepassage fills visitOrder. The two ids are required, and
    // every other column reads null as None.
    get[Double]("codecampagne") ~
      get[Double]("codesite") ~
      get[Option[Double]]("ordrepassage") ~
      get[Option[DateTime]]("datepassage") ~
      get[Option[String]]("acces") ~
      get[Option[String]]("telcontact") ~
      get[Option[String]]("afaire") map {
      case campaignId ~ stationId ~ visitOrder ~ visitDate ~ access ~ contactPhone ~ todo =>
        CampaignStation(campaignId, stationId, visitOrder, visitDate, access, contactPhone, todo)
    }
  }
}
