/*
 * Describes a campaign and how it is read from a database row and written as JSON. The row parser
 * reuses PiezometerCampaign.parser for every shared column and adds only the administrator column.
 * campaignType turns a station type, given by name or by number, into the number a campaign
 * stores, by looking it up in the station type parameters of StationTypeUtil.
 */
package model

import ai.x.play.json.Jsonx
import anorm.SqlParser._
import domain.PiezometerCampaign
import anorm.{RowParser, ~}
import fr.aquasys.utils.StationTypeUtil
import org.joda.time.DateTime
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._
import play.api.libs.json.OFormat

/**
 * A campaign (table campagnes); campaignType is the number of the station type it visits.
 */
case class Campaign(id: Double,
                    requestType: Option[String],
                    codificationContext: Option[String],
                    name: Option[String],
                    beginningApplication: Option[String],
                    endingApplication: Option[String],
                    marketRef: Option[String],
                    comment: Option[String],
                    contributorCode: Option[String],
                    contactName: Option[String],
                    recipientCode: Option[String],
                    payerCode: Option[String],
                    supportCode: Option[String],
                    parameterListCode: Option[String],
                    campaignType: Option[Int],
                    authorizedBancarisation: Option[String],
                    contactCode: Option[Int],
                    updateLogin: Option[String],
                    statut: Option[Int],
                    updateDate: Option[DateTime],
                    administratorCode: Option[Int])

object Campaign {
  implicit val format: OFormat[Campaign] = Jsonx.formatCaseClass[Campaign]

  /** The campaign type of a station type given by its name or its number, None when unknown. */
  def campaignType(stationType: String): Option[Int] = {
    // The input is first normalised by StationTypeUtil.StationType, and that result is compared
    // with the name field of each parameter entry.
    val name = StationTypeUtil.StationType(stationType)
    // find keeps the first entry whose name matches and returns its code, and no match gives None.
    // An entry without a string name or an integer code makes as throw.
    StationTypeUtil.getParams.find(p => (p \ "name").as[String] == name).map(p => (p \ "code").as[Int])
  }

  // The columns of a piezometer campaign, plus the administrator
  val parser: RowParser[Campaign] = PiezometerCampaign.parser ~ get[Option[Int]]("codegestionnaire") map {
    // The piezometer campaign's fields are copied in constructor order. codegestionnaire may be
    // null, which gives None.
    case c ~ administratorCode =>
      Campaign(c.id, c.requestType, c.codificationContext, c.name, c.beginningApplication, c.endingApplication,
        c.marketRef, c.comment, c.contributorCode, c.contactName, c.recipientCode, c.payerCode, c.supportCode,
        c.parameterListCode, c.campaignType, c.authorizedBancarisation, c.contactCode, c.updateLogin, c.statut,
        c.updateDate, administratorCode)
  }
}
