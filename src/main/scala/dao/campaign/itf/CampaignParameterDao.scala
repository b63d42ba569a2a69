package dao.campaign.itf

import com.google.inject.ImplementedBy
import dao.campaign.AnormCampaignParameterDao
import model.CampaignParameter

/**
  * Campaign Parameter DAO trait.
  */
@ImplementedBy(classOf[AnormCampaignParameterDao])
trait CampaignParameterDao {
  /**
    * Gets the Campaign Parameters by campaign identifier.
    *
    * @param id The campaign identifier
    * @return The Campaign Parameters
    */
  def getCampaignParameters(id: Double): Seq[CampaignParameter]

  /**
    * Gets the Campaign Parameter by campaign identifier and parameter code.
    *
    * @param idCamapign    The campaign identifier
    * @param parameterCode The parameter code
    * @return The Campaign Parameter
    */
  def getCampaignParameter(idCamapign: Double, parameterCode: String): Option[CampaignParameter]

  /**
    * Creates the Campaign Parameter.
    *
    * @param campaignParameter The Campaign Parameter object
    * @return the row number having been updated
    */
  def create(campaignParameter: CampaignParameter): Int

  /**
    * Updates the Campaign Parameter.
    *
    * @param campaignParameter The Campaign Parameter object
    * @return the row number having been updated
    */
  def update(campaignParameter: CampaignParameter): Int

  /**
    * Deletes the Campaign Parameters by campaign identifier.
    *
    * @param idCampaign The campaign identifier
    * @return the row number having been deleted
    */
  def deleteAll(idCampaign: Double): Int

  /**
    * Deletes the Campaign Parameters by campaign identifier and parameter code.
    *
    * @param idCampaign    The campaign identifier
    * @param parameterCode The parameter code
    * @return the row number having been deleted
    */
  def delete(idCampaign: Double, parameterCode: String): Int
}
