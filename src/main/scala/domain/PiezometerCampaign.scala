package domain

import play.api.libs.json._
import play.api.libs.functional.syntax._
import org.joda.time.DateTime
import play.api.libs.json.JodaReads._
import anorm.SqlParser._
import anorm.{~, RowParser}

/**
 * Piezometer campaign
 *
 * @param id unique identifier
 * @param requestType type of request
 * @param codificationContext codification context
 * @param name name of the campaign
 * @param beginningApplication beginning of the application
 * @param endingApplication end of the application
 * @param marketRef market reference
 * @param comment comment
 * @param contributorCode contributor code
 * @param contactName contact name
 * @param recipientCode recipient code
 * @param payerCode payer code
 * @param supportCode support code
 * @param parameterListCode parameter list code
 * @param campaignType campaign type
 * @param authorizedBancarisation authorized bancarisation
 * @param contactCode contact code
 * @param updateLogin last updater login
 * @param statut status of the campaign
 * @param updateDate last update date
 */
case class PiezometerCampaign(
                          id: Double = 0d,
                          requestType : Option[String],
                          codificationContext : Option[String],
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
                          updateDate : Option[DateTime]
                          )

/**
 * Companion object of the piezometer campaign
 */
object PiezometerCampaign  {

  /**
   * Parser pour recuperer les campagnes
   */
  def parser: RowParser[PiezometerCampaign] = {
    // The key column is read as a plain Double, so a NULL codecampagne fails the row instead of
    // falling back to the 0d default of id. The order of this chain must stay aligned with the
    // pattern and constructor call below.
    get[Double]("codecampagne")~
      // Optional columns give None when the database value is NULL.
      get[Option[String]]("typedemande")~
      get[Option[String]]("contextecodification")~
      get[Option[String]]("libelle")~
      get[Option[String]]("datedebutapplication")~
      get[Option[String]]("datefinapplication")~
      get[Option[String]]("referencemarche")~
      get[Option[String]]("commentaire")~
      get[Option[String]]("codeintervenant")~
      get[Option[String]]("nomcontact")~
      get[Option[String]]("codeprestataire")~
      get[Option[String]]("codepayeur")~
      get[Option[String]]("codesupport")~
      get[Option[String]]("codelisteparametres")~
      // typecampagne, codecontact and statut are read as Int rather than String, matching the
      // Option[Int] fields.
      get[Option[Int]]("typecampagne")~
      get[Option[String]]("bancarisationautorise")~
      get[Option[Int]]("codecontact")~
      get[Option[String]]("loginmaj")~
      get[Option[Int]]("statut")~
      get[Option[DateTime]]("datemaj") map {
      // Values are matched by position, not by column name. Swapping two Option[String] columns in
      // the chain still compiles but silently puts the values into the wrong fields.
      case   id ~ requestType ~ codificationContext ~ name ~ beginningApplication ~
        endingApplication ~ marketRef ~ comment ~ contributorCode ~ contactName ~
        recipientCode ~ payerCode ~ supportCode ~ parameterListCode  ~ campaignType ~ authorizedBancarisation ~ contactCode ~
        updateLogin ~statut ~ updateDate=>
        // Arguments follow the declaration order of the case class. Keep this in step with the
        // pattern above and with the JSON reads, which also feed apply positionally.
        PiezometerCampaign(id,requestType, codificationContext, name,
          beginningApplication, endingApplication, marketRef, comment, contributorCode, contactName, recipientCode,
          payerCode, supportCode, parameterListCode, campaignType, authorizedBancarisation, contactCode, updateLogin, statut, updateDate)
    }
  }

  /**
   * JSON read Piezometer campaign ID
   */
  val piezometerCampaignsReads: Reads[Double] = (__ \ "id").read[Double]

  /**
   * JSON reads implicit
   */
  implicit val campaignReads = (
    (__ \ "id").read[Double] and
      (__ \ "requestType").readNullable[String] and
      (__ \ "codificationContext").readNullable[String] and
      (__ \ "name").readNullable[String] and
      (__ \ "beginningApplication").readNullable[String] and
      (__ \ "endingApplication").readNullable[String] and
      (__ \ "marketRef").readNullable[String] and
      (__ \ "comment").readNullable[String] and
      (__ \ "contributorCode").readNullable[String] and
      (__ \ "contactName").readNullable[String] and
      (__ \ "recipientCode").readNullable[String] and
      (__ \ "payerCode").readNullable[String] and
      (__ \ "supportCode").readNullable[String] and
      (__ \ "parameterListCode").readNullable[String] and
      (__ \ "campaignType").readNullable[Int] and
      (__ \ "authorizedBancarisation").readNullable[String] and
      (__ \ "contactCode").readNullable[Int] and
      (__ \ "updateLogin").readNullable[String] and
      (__ \ "statut").readNullable[Int] and
      (__ \ "updateDate").readNullable[DateTime]
    )(PiezometerCampaign.apply _)
}
