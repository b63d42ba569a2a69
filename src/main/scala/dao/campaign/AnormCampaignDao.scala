/*
 * Reads and writes campaigns, their site links and their plannings through Anorm SQL on an
 * injected Play Database. Each method borrows a connection, or a transaction where several
 * statements must succeed or fail together, and releases it when the block ends. Rows become
 * Campaign or CampaignPlanning values through those types' parsers. Optional dates are turned into
 * java.util.Date with toDate before binding. The only state shared is the Database.
 */
package dao.campaign

import javax.inject.Inject

import anorm._
import dao.campaign.itf.CampaignDao
import model.Campaign
import model.CampaignPlanning
import play.api.db.Database

/**
 * The Database is implicit, so it can be injected and is in scope for every withConnection and
 * withTransaction call below.
 */
class AnormCampaignDao @Inject()(implicit database: Database) extends CampaignDao {

  /**
   * singleOpt gives None when no row matches and throws if more than one row has this code.
   */
  override def findCampaignById(id: Double): Option[Campaign] = database.withConnection {
    implicit c =>
      // The SQL interpolator binds id as a statement parameter, not spliced text.
      SQL"select * from campagnes where codecampagne = $id".as(Campaign.parser.singleOpt)
  }

 /**
  * Site links are removed before the campaign row, in one transaction, so a failing campaign delete
  * keeps them. The result counts only deleted campagnes rows, not the site rows.
  */
 override def delete(id:Double):Int=database.withTransaction {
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

  // A None idStation binds NULL, so the IS NULL test is true and every campaign of that type is
  // returned. Some(12.0) keeps only campaigns with a campagnes_sites row whose codesite is 12. The
  // CAST gives the parameter a type even when it is NULL. The result is sorted by codecampagne and
  // is empty when nothing matches.
  override def getCampaigns(campaignType: Int, idStation: Option[Double]): Seq[Campaign] = database.withConnection {
    implicit c =>
      SQL"""select * from campagnes c where typecampagne = $campaignType
            and (CAST($idStation AS FLOAT8) IS NULL OR EXISTS (select 1 from campagnes_sites s
              where s.codecampagne = c.codecampagne and s.codesite = $idStation))
            order by codecampagne""".as(Campaign.parser.*)
  }

  // campaign.id is ignored. The new code is computed inside the statement as the highest existing
  // codecampagne plus one, for example 8 when the highest is 7, or 1 on an empty table. RETURNING
  // hands that code back, and single reads it as the result.
  override def insert(campaign: Campaign): Double = database.withConnection {
    implicit c =>
      SQL"""INSERT INTO campagnes(codecampagne, typedemande, contextecodification, libelle, datedebutapplication,
                datefinapplication, referencemarche, commentaire, codeintervenant, nomcontact, codeprestataire,
                codepayeur, codesupport, codelisteparametres, typecampagne, bancarisationautorise, codecontact,
                loginmaj, statut, datemaj, codegestionnaire)
            VALUES ((SELECT coalesce(max(codecampagne), 0) + 1 FROM campagnes),
                ${campaign.requestType}, ${campaign.codificationContext}, ${campaign.name},
                ${campaign.beginningApplication}, ${campaign.endingApplication}, ${campaign.marketRef},
                ${campaign.comment}, ${campaign.contributorCode}, ${campaign.contactName}, ${campaign.recipientCode},
                ${campaign.payerCode}, ${campaign.supportCode}, ${campaign.parameterListCode}, ${campaign.campaignType},
                ${campaign.authorizedBancarisation}, ${campaign.contactCode}, ${campaign.updateLogin},
                ${campaign.statut}, ${campaign.updateDate.map(_.toDate)}, ${campaign.administratorCode})
            RETURNING codecampagne""".as(SqlParser.scalar[Double].single)
  }

  // Plannings come back sorted by numero, and the result is empty when the campaign has none.
  override def getPlannings(idCampaign: Double): Seq[CampaignPlanning] = database.withConnection {
    implicit c =>
      SQL"select * from campagnes_plannings where codecampagne = $idCampaign order by numero".as(CampaignPlanning.parser.*)
  }

  /**
   * Runs in one transaction: the campaign's former plannings are deleted, then the given ones inserted.
   */
  override def insertPlannings(idCampaign: Double, plannings: Seq[CampaignPlanning]): (Int, Int) = database.withTransaction {
    implicit c =>
      val deleted = SQL"DELETE FROM campagnes_plannings WHERE codecampagne = $idCampaign".executeUpdate()
      // The pair is (old rows deleted, new rows inserted). For example, 3 former plannings
      // replaced by 2 give (3, 2), and an empty Seq only clears the campaign's plannings, giving
      // (3, 0). Each planning's id is stored as its numero.
      deleted -> plannings.foldLeft(0) { (acc, planning) =>
        acc + SQL"""INSERT INTO campagnes_plannings(codecampagne, numero, datedebut, datefin, commentaire)
                    VALUES ($idCampaign, ${planning.id}, ${planning.startDate.map(_.toDate)},
                    ${planning.endDate.map(_.toDate)}, ${planning.comment})""".executeUpdate()
      }
  }
}
