package dao.campaign

import javax.inject.Inject

import anorm._
import dao.campaign.itf.CampaignDao
import model.Campaign
import play.api.db.Database

class AnormCampaignDao @Inject()(implicit database: Database) extends CampaignDao {

  /**
   * singleOpt gives None when no row matches and throws if more than one row has this code.
   */
  override def findCampaignById(id: Double): Option[Campaign] = database.withConnection {
    implicit c =>
      SQL"select * from campagnes where codecampagne = $id".as(Campaign.parser.singleOpt)
  }

 /**
  * Site links are removed before the campaign row. The result counts only deleted campagnes rows,
  * not the site rows.
  */
 override def delete(id:Double):Int=database.withConnection {
    implicit c =>
      SQL"""DELETE FROM campagnes_sites where codecampagne = $id""".executeUpdate()
      SQL"""DELETE FROM campagnes where codecampagne = $id""".executeUpdate()
  }

  // Returns 0 when no campaign has this id. Every column is overwritten, so a None field such as
  // updateDate writes NULL.
  override def update(campaign: Campaign): Int= database.withConnection{
    implicit c =>
      SQL"""UPDATE campagnes SET
                typedemande = ${campaign.requestType},
                contextecodification = ${campaign.codificationContext},
                libelle = ${campaign.name},
                datedebutapplication = ${campaign.beginningApplication},
                datefinapplication = ${campaign.endingApplication},
                referencemarche = ${campaign.marketRef},
                commentaire = ${campaign.comment},
                codeintervenant = ${campaign.contributorCode},
                nomcontact = ${campaign.contactName},
                codeprestataire = ${campaign.recipientCode},
                codepayeur = ${campaign.payerCode},
                codesupport = ${campaign.supportCode},
                codelisteparametres = ${campaign.parameterListCode},
                typecampagne = ${campaign.campaignType},
                bancarisationautorise = ${campaign.authorizedBancarisation},
                codecontact = ${campaign.contactCode},
                loginmaj = ${campaign.updateLogin},
                statut = ${campaign.statut},
                datemaj = ${campaign.updateDate.map(_.toDate)},
                codegestionnaire = ${campaign.administratorCode}
            WHERE codecampagne = ${campaign.id}""".executeUpdate()
  }
}
