package dao.campaign.itf

import com.google.inject.ImplementedBy
import dao.campaign.AnormCampaignStationDao
import domain.PiezometerCampaign
import model.{CampaignStation, PrevisionalVisitNumber, VisitNumberInProgress}
import model.CampaignVisit

/**
  * Campaign Station DAO trait.
  */
@ImplementedBy(classOf[AnormCampaignStationDao])
trait CampaignStationDao {
  /**
    * Gets the Campaign Stations by campaign identifier.
    *
    * @param id The campaign identifier
    * @return The list of CampaignStation
    */
  def getCampaignStations(id: Double): Seq[CampaignStation]

  /**
    * Gets the Campaign Stations.
    *
    * @return The list of PiezometerCampaign
    */
  def getCampaignsStations(): Seq[PiezometerCampaign]

  /**
    * Gets the Campaign Stations by campaign identifier and station identifier.
    *
    * @param idCamapign The campaign identifier
    * @param idStation  The station identifier
    * @return The CampaignStation
    */
  def getCampaignStation(idCamapign: Double, idStation: Double): Option[CampaignStation]

  /**
    * Creates the Campaign Station.
    *
    * @param campaignStation The Campaign Station
    * @return the row number having been updated
    */
  def create(campaignStation: CampaignStation): Int

  /**
    * Updates the Campaign Station .
    *
    * @param campaignSite The Campaign Station
    * @return the row number having been updated
    */
  def update(campaignSite: CampaignStation): Int

  /**
    * Deletes the Campaign Station by campaign identifier .
    *
    * @param idCampaign The campaign identifier
    * @return the row number having been deleted
    */
  def deleteAll(idCampaign: Double): Int

  /**
    * Deletes the Campaign Station by campaign identifier and station identifier.
    *
    * @param idCampaign The campaign identifier
    * @param idStation  The station identifier
    * @return the row number having been deleted
    */
  def delete(idCampaign: Double, idStation: Double): Int

  /**
    * Insert the list of campaign Station.
    *
    * @param idCampaign       The campaign identifier
    * @param campaignStations The Campaign Station list
    * @return the row number having been inserted
    */
  def insert(idCampaign: Double, campaignStations: Seq[CampaignStation]): Int

  /**
    * Gets the previsional visit number By station that can be build by campaign.
    *
    * return None if the station is not in any campaign.
    * If the station is in many campaigns, the sum(nbr visit) will be return
    *
    * @param idStation The station identifier
    * @return The previsional number of visit
    */
  def countPrevisionalVisitNumberByStation(idStation: Int): Option[PrevisionalVisitNumber]

  /**
    * Gets the visit number in progress By station for a campaign.
    *
    * @param idCampaign The campaign identifier
    * @param idStation  The station identifier
    * @return The number of visits In Progress
    */

  def countVisitNumberInProgressByStation(idCampaign: Double, idStation: Int): Option[VisitNumberInProgress]

  /**
    * Gets the stations of all the campaigns of a type.
    *
    * @param campaignType The campaign type
    * @return The list of CampaignStation
    */
  def getAllCampaignStations(campaignType: Int): Seq[CampaignStation]

  /**
    * Gets the visit actions, of one campaign and of one installation when they are given.
    *
    * @param idCampaign     The campaign identifier
    * @param idInstallation The installation identifier
    * @return The visit actions
    */
  def getVisits(idCampaign: Option[Double], idInstallation: Option[Double]): Seq[CampaignVisit]

  /**
    * Deletes the visit of an installation for a campaign.
    *
    * @param idInstallation The installation identifier
    * @param idCampaign     The campaign identifier
    * @return the row number having been deleted
    */
  def deleteVisit(idInstallation: Double, idCampaign: Double): Int
}
