package dao.campaign.itf

import com.google.inject.ImplementedBy
import dao.campaign.AnormCampaignDao
import model.Campaign
import model.CampaignPlanning

/**
  * Campaign DAO trait.
  */
@ImplementedBy(classOf[AnormCampaignDao])
trait CampaignDao {

  /**
    * Gets the Campaign by identifier.
    *
    * @param id The identifier
    * @return The Campaign
    */
  def findCampaignById(id: Double): Option[Campaign]

  /**
    * Updates campaign
    *
    * @param campaign The campaign
    * @return The row number having been updated
    */
  def update(campaign: Campaign): Int

  /**
    * Deletes the Campaign by identifier.
    *
    * @param id identifier
    * @return the row number having been deleted
    */
  def delete(id: Double): Int

  /**
    * Gets the campaigns of a type, or only those having the station when one is given.
    *
    * @param campaignType The campaign type
    * @param idStation    The station identifier
    * @return The campaigns
    */
  def getCampaigns(campaignType: Int, idStation: Option[Double]): Seq[Campaign]

  /**
    * Inserts a campaign under a new identifier; the campaign's id is not used.
    *
    * @param campaign The campaign
    * @return The new identifier
    */
  def insert(campaign: Campaign): Double

  /**
    * Gets the planned periods of a campaign.
    *
    * @param idCampaign The campaign identifier
    * @return The plannings
    */
  def getPlannings(idCampaign: Double): Seq[CampaignPlanning]

  /**
    * Replaces the planned periods of a campaign.
    *
    * @param idCampaign The campaign identifier
    * @param plannings  The plannings
    * @return the numbers of rows deleted and inserted
    */
  def insertPlannings(idCampaign: Double, plannings: Seq[CampaignPlanning]): (Int, Int)
}
