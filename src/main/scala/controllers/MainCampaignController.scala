/*
 * Sets up the RPC routing table for campaign operations by mapping each routing key to a handler
 * method on one of five campaign sub-controllers. Guice injects those sub-controllers into the
 * constructor. The class extends RPC and supplies its routing through initRPC. Each handler takes
 * the incoming JsValue and returns a String. Keys are grouped by sub-controller: campaigns and
 * their visits, installations and actions, campaign stations, parameters, planning and EDILABO
 * files.
 */
package controllers

import javax.inject.Inject

import controllers.campaign._
import domain.EDILABOFile
import model.input.{CampaignInput, CampaignParameterInput, CampaignPlanInput, CampaignStationInput}
import fr.aquasys.rabbitmq.api.RoutingStore.RPC_EXCHANGE
import fr.aquasys.rabbitmq.api.constant.CampaignRouting._
import fr.aquasys.rabbitmq.api.RPC
import play.api.libs.concurrent.Execution.Implicits.defaultContext
import play.api.libs.json.JsValue

import scala.concurrent.ExecutionContext

/**
 * The constructor parameters are declared implicit, so all five injected sub-controllers are also
 * in implicit scope inside the class body. Nothing here builds them directly; Guice supplies them.
 */
class MainCampaignController @Inject()(implicit campaignController : CampaignController, campaignStationController: CampaignStationController,
                                       campaignParameterController : CampaignParameterController, campaignFileController : CampaignFileController,
                                       campaignPlanningController : CampaignPlanningController) extends RPC {

  /**
   * Exposes Play's default execution context as this class's implicit ExecutionContext, so
   * Future-based code in this scope runs on that pool.
   */
  implicit val context: ExecutionContext = defaultContext

  /**
   * Returns the queue name, the exchange and a list of (handler, routing key, reader class)
   * entries. Each handler is a controller method passed as a function value. The third element is
   * the runtime class of a reader object, taken with getClass. Several keys reuse the same reader:
   * for example, both CAMPAIGN_ALL_READ and CAMPAIGN_PROGRESS_ALL_READ pass
   * stationTypeAndUserRead.
   */
  override def initRPC(): (String, String, Seq[(JsValue => String, String, Option[Class[_]])]) = {
    (CAMPAIGN_RPC, RPC_EXCHANGE, Seq(
      (campaignController.getAll, CAMPAIGN_ALL_READ, Some(CampaignInput.stationTypeAndUserRead.getClass)),
      (campaignController.get, CAMPAIGN_READ, Some(CampaignInput.idAndUserRead.getClass)),
      (campaignController.getByStation, CAMPAIGN_BY_STATION_ALL_READ, Some(CampaignInput.stationTypeAndIdAndUserRead.getClass)),
      (campaignController.insert, CAMPAIGN_CREATE, Some(CampaignInput.campaignAndStationTypeAndUserRead.getClass)),
      (campaignController.update, CAMPAIGN_UPDATE, Some(CampaignInput.campaignAndIdAndUserRead.getClass)),
      (campaignController.delete, CAMPAIGN_DELETE, Some(CampaignInput.idRead.getClass)),
      (campaignController.getCampaignsProgress, CAMPAIGN_PROGRESS_ALL_READ, Some(CampaignInput.stationTypeAndUserRead.getClass)),
      (campaignController.getCampaignProgress, CAMPAIGN_PROGRESS_READ, Some(CampaignInput.stationTypeAndIdRead.getClass)),

      (campaignController.getCampaignVisits, CAMPAIGN_VISIT_ALL_READ, Some(campaignController.idCampaign.getClass)),
      (campaignController.deleteVisit, CAMPAIGN_VISIT_DELETE, Some(campaignController.idInstallationAndCampaign.getClass)),

      (campaignController.getInstallationCampaigns, CAMPAIGN_INSTALLATION_ALL_READ, Some(campaignController.queryParamsReader.getClass)),

      (campaignController.getCampaignsActions, CAMPAIGN_VISIT_ACTION_ALL_READ, Some(campaignController.queryParamsReader.getClass)),

      (campaignStationController.getAll, CAMPAIGN_STATION_ALL_READ, Some(CampaignInput.stationTypeAndUserRead.getClass)),
      (campaignStationController.get, CAMPAIGN_STATION_READ, Some(CampaignInput.stationTypeAndIdAndUserRead.getClass)),
      (campaignStationController.insert, CAMPAIGN_STATION_CREATE, Some(CampaignStationInput.insertRead.getClass)),
      (campaignStationController.delete, CAMPAIGN_STATION_DELETE, Some(CampaignInput.idRead.getClass)),

      (campaignParameterController.get, CAMPAIGN_PARAMETER_READ, Some(CampaignInput.idRead.getClass)),
      (campaignParameterController.insert, CAMPAIGN_PARAMETER_CREATE, Some(CampaignParameterInput.insertRead.getClass)),

      (campaignPlanningController.get, CAMPAIGN_PLANNING_READ, Some(CampaignPlanInput.idRead.getClass)),
      (campaignPlanningController.insert, CAMPAIGN_PLANNING_CREATE, Some(CampaignPlanInput.insertRead.getClass)),

      (campaignFileController.getEDILABOFile, EDILABO_FILE_ALL_READ, Some(EDILABOFile.idRead.getClass))
    ))
  }
}
