package dao.campaign.itf

import com.google.inject.ImplementedBy
import dao.campaign.AnormCampaignDao
import model.Campaign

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
}
