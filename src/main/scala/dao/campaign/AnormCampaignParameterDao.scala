/*
 * Reads and writes rows of the campagnes_parametres table through Anorm, with each row identified
 * by a campaign code and a parameter code. Each method borrows a connection from the injected Play
 * Database for a single statement. Reads map rows with CampaignParameter.parser, and writes return
 * the number of affected rows.
 */
package dao.campaign

import javax.inject.Inject

import anorm._
import dao.campaign.itf.CampaignParameterDao
import model.CampaignParameter
import play.api.db.Database

class AnormCampaignParameterDao @Inject()(implicit database : Database) extends CampaignParameterDao {
  override def getCampaignParameters(id: Double): Seq[CampaignParameter] = {
    database.withConnection { implicit c =>
      // The SQL interpolator binds $id as a statement parameter rather than splicing it into the
      // text; the result is an empty Seq when no row matches.
      SQL"select * from campagnes_parametres where codecampagne = $id".as(CampaignParameter.parser.*)
    }
  }

  override def getCampaignParameter(idCamapign : Double, parameterCode: String): Option[CampaignParameter] = {
      database.withConnection { implicit c =>
      // singleOpt gives None when no row matches and fails if more than one matches, so each
      // campaign and parameter pair is expected to be unique.
      SQL"select * from campagnes_parametres where codecampagne = $idCamapign and codeparametre = $parameterCode".as(CampaignParameter.parser.singleOpt)
    }
  }

  override def create(campaignParameter: CampaignParameter): Int = database.withConnection { implicit c =>
    SQL"""INSERT INTO campagnes_parametres(codecampagne, codeparametre, codeunite, codelieu,
                   codefraction, codesupport, frequence)
           VALUES (
           ${campaignParameter.campaignId},
           ${campaignParameter.parameterCode},
           ${campaignParameter.unitCode},
           ${campaignParameter.placeCode},
           ${campaignParameter.fractionCode},
           ${campaignParameter.supportCode},
           ${campaignParameter.frequence})""".executeUpdate()
  }

  override def update(campaignParameter: CampaignParameter): Int = database.withConnection { implicit  c =>
    // Only the unit, place, fraction, support and frequence columns change; the two codes select
    // the row, so a result of 0 means no row matched.
    SQL"""UPDATE campagnes_parametres SET
           codeunite = ${campaignParameter.unitCode},
           codelieu = ${campaignParameter.placeCode},
           codefraction = ${campaignParameter.fractionCode},
           codesupport = ${campaignParameter.supportCode},
           frequence = ${campaignParameter.frequence}
        WHERE codecampagne = ${campaignParameter.campaignId}
        and codeparametre = ${campaignParameter.parameterCode}""".executeUpdate()
  }

  override def deleteAll(idCampaign: Double) : Int = database.withConnection { implicit c =>
    // Removes every parameter row of the campaign and returns how many were deleted, which is 0
    // when there were none.
    SQL"""delete from campagnes_parametres
        WHERE codecampagne = $idCampaign""".executeUpdate()
  }

  override def delete(idCampaign: Double, parameterCode : String) : Int = database.withConnection { implicit c =>
    SQL"""delete from campagnes_parametres
      WHERE codecampagne = $idCampaign AND codeparametre = $parameterCode""".executeUpdate()
  }
}
