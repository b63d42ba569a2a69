package model

import ai.x.play.json.Jsonx
import anorm.SqlParser._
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
    val name = StationTypeUtil.StationType(stationType)
    StationTypeUtil.getParams.find(p => (p \ "name").as[String] == name).map(p => (p \ "code").as[Int])
  }

  val parser: RowParser[Campaign] = {
    get[Double]("codecampagne") ~
      get[Option[String]]("typedemande") ~
      get[Option[String]]("contextecodification") ~
      get[Option[String]]("libelle") ~
      get[Option[String]]("datedebutapplication") ~
      get[Option[String]]("datefinapplication") ~
      get[Option[String]]("referencemarche") ~
      get[Option[String]]("commentaire") ~
      get[Option[String]]("codeintervenant") ~
      get[Option[String]]("nomcontact") ~
      get[Option[String]]("codeprestataire") ~
      get[Option[String]]("codepayeur") ~
      get[Option[String]]("codesupport") ~
      get[Option[String]]("codelisteparametres") ~
      get[Option[Int]]("typecampagne") ~
      get[Option[String]]("bancarisationautorise") ~
      get[Option[Int]]("codecontact") ~
      get[Option[String]]("loginmaj") ~
      get[Option[Int]]("statut") ~
      get[Option[DateTime]]("datemaj") ~
      get[Option[Int]]("codegestionnaire") map {
      case id ~ requestType ~ codificationContext ~ name ~ beginningApplication ~ endingApplication ~ marketRef ~
        comment ~ contributorCode ~ contactName ~ recipientCode ~ payerCode ~ supportCode ~ parameterListCode ~
        campaignType ~ authorizedBancarisation ~ contactCode ~ updateLogin ~ statut ~ updateDate ~ administratorCode =>
        Campaign(id, requestType, codificationContext, name, beginningApplication, endingApplication, marketRef,
          comment, contributorCode, contactName, recipientCode, payerCode, supportCode, parameterListCode,
          campaignType, authorizedBancarisation, contactCode, updateLogin, statut, updateDate, administratorCode)
    }
  }
}
