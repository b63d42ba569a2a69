/*
 * Gathers the station-side controllers into one RPC endpoint: initRPC returns the STATION_RPC
 * name, the RPC_EXCHANGE exchange and a list of handler triples, where each handler takes the
 * incoming JSON message and returns its reply as a String. Nearly all handlers are methods of the
 * injected controllers, covering piezometers, pluviometers, quality events, station links,
 * analysis thresholds, data types, files, pictures and temporary exports; getAllTypes is the only
 * handler defined here. Routes whose input is not described by a reads class carry None as their
 * third element. The class keeps no mutable state of its own, so the handlers share only the
 * injected DAO and controllers. Adding a route means appending a triple that pairs a
 * StationRouting constant with a JsValue => String method and, where one exists, the class of the
 * reads for its payload.
 */
package controllers

import controllers.datatype.DataTypeController
import controllers.event.{EventController, ProblemSolutionController}
import controllers.exportTmp.ExportTmpController
import controllers.iaeau.IAEauLearningController
import domain.filter.FilterStationInput
import domain.input.ProblemSolutionUpdateInput
import fr.aquasys.daeau.export.exportTmp.ExportTmp
import fr.aquasys.daeau.piezometry.domain.PiezometerWithLinks
import fr.aquasys.daeau.piezometry.domain.input.ContributorLinkInput
import fr.aquasys.daeau.piezometry.model.Piezometer._
import fr.aquasys.daeau.quality.domain.input.QualitometerEventInput
import fr.aquasys.daeau.quality.domain.Station
import fr.aquasys.daeau.quality.model.{Operation, QualitometerEvent}
import fr.aquasys.daeau.station.links.stationlink.StationLink
import fr.aquasys.daeau.station.model.DataType
import fr.aquasys.rabbitmq.api.RPC
import fr.aquasys.rabbitmq.api.RoutingStore._
import fr.aquasys.rabbitmq.api.constant.StationRouting
import fr.aquasys.utils.{CommonReadUtil, EventUtil, StationTypeUtil}
import javax.inject.{Inject, Singleton}
import model.input.{EventInput, QualityIndicatorInput}
import model.{AnalysisThresholdStation, QualitometerLink}
import play.api.libs.json.{JsValue, Json}

import scala.concurrent.ExecutionContext

/**
 * The implicit keyword applies to the whole constructor list, so the DAO and every injected
 * controller are implicit values inside this class. Any call here that needs an implicit of one of
 * these types picks it up silently. Adding a second parameter of a type already listed would make
 * that lookup ambiguous and fail to compile. As a Singleton, one instance exists per
 * injector, so initRPC's routing table is built from one shared set of controllers. Each route
 * keys a handler to a StationRouting constant on STATION_RPC over RPC_EXCHANGE. Its optional Class
 * is taken with getClass on a reads or companion object, so it is that object's runtime class, not
 * the model class itself.
 */
@Singleton
class StationController @Inject()(implicit qualitometerDao: fr.aquasys.daeau.quality.itf.QualitometerDao,
                                  pluviometerController: PluviometerController,
                                  qualitometerLinkController: QualitometerLinkController,
                                  stationLinkController: StationLinkController,
                                  piezometerController: PiezometerController,
                                  referencialController: ReferencialController,
                                  natureController: NatureController,
                                  filterStationController: FilterStationController,
                                  searchAnalysisController: SearchAnalysisController,
                                  operationController: OperationController,
                                  picturesController: PicturesController,
                                  filesController: FilesController,
                                  eventController: EventController,
                                  analysisThresholdStationController: AnalysisThresholdStationController,
                                  problemSolutionController: ProblemSolutionController,
                                  monitoredStationsController: MonitoredStationsController,
                                  dataTypeController: DataTypeController,
                                  iaeauLearningController: IAEauLearningController,
                                  exportTmpController: ExportTmpController
                                 ) extends RPC {
  /**
   * Futures created in this class run on Play's default pool through this implicit. No
   * ExecutionContext appears among the implicit constructor parameters, so this val is the only
   * candidate and the lookup stays unambiguous. Injecting another ExecutionContext as a
   * constructor parameter would make the two clash.
   */
  implicit val context: ExecutionContext = play.api.libs.concurrent.Execution.Implicits.defaultContext

  // Each route: handler, routing key and the class of the reads describing its input
  override def initRPC(): (String, String, Seq[(JsValue => String, String, Option[Class[_]])]) =
    (StationRouting.STATION_RPC, RPC_EXCHANGE, Seq(
      (monitoredStationsController.getMonitoredStations, StationRouting.STATION_MONITORED_READ, Some(CommonReadUtil.userReads.getClass)),
      (pluviometerController.getPluviometer, StationRouting.STATION_PLUVIOMETER_READ, Some(Station.getClass)),
      (getAllTypes, StationRouting.STATION_TYPES_ALL_READ, None),
      (qualitometerLinkController.getQualitometerLinks, StationRouting.STATION_QUALITOMETER_LINK_ALL_READ, None),
      (qualitometerLinkController.getQualitometerLink, StationRouting.STATION_QUALITOMETER_LINK_READ, Some(QualitometerLink.qualitomterLinkReads.getClass)),
      (qualitometerLinkController.getStationsESU, StationRouting.STATION_QUALITOMETER_ESU_READ, None),
      (stationLinkController.getStationLink, StationRouting.STATION_LINK_READ, Some(stationLinkController.stationLinkReads.getClass)),
      (stationLinkController.addStationLink, StationRouting.STATION_LINK_CREATE, Some(StationLink.stationLinkFormat.getClass)),
      (stationLinkController.deleteStationLink, StationRouting.STATION_LINK_DELETE, Some(StationLink.stationLinkFormat.getClass)),
      (stationLinkController.getAllContributorLinks, StationRouting.STATION_CONTRIBUTOR_LINK_ALL_READ, Some(ProblemSolutionUpdateInput.inputReads.getClass)),
      (stationLinkController.getAllAccessiblitiesLinks, StationRouting.STATION_ACCESSIBILITIES_LINK_ALL_READ, Some(ProblemSolutionUpdateInput.inputReads.getClass)),
      (stationLinkController.getLinkedStationEvents, StationRouting.STATION_ASSOCIATED_EVENTS_READ, Some(stationLinkController.codeAndStationTypeRead.getClass)),
      (iaeauLearningController.getLearning, StationRouting.STATION_IAEAU_LEARNING_READ, Some(iaeauLearningController.learningGetReads.getClass)),
      (iaeauLearningController.createLearning, StationRouting.STATION_IAEAU_LEARNING_CREATE, Some(model.IAEauLearning.getClass)),
      (iaeauLearningController.updateLearning, StationRouting.STATION_IAEAU_LEARNING_UPDATE, Some(model.IAEauLearning.getClass)),
      (qualitometerLinkController.getQualitometerLinkStations, StationRouting.STATION_QUALITOMETER_LINK_STATION_READ, Some(QualitometerLink.qualitomterLinkReads.getClass)),
      (eventController.getEvents, StationRouting.STATION_QUALITOMETER_EVENT_ALL_READ, Some(CommonReadUtil.idReadsDouble.getClass)),
      (eventController.getAllEvents, StationRouting.STATION_QUALITOMETER_EVENTS_ALL_READ, None),
      (eventController.sendByMail, StationRouting.STATION_QUALITOMETER_EVENT_SEND_BY_MAIL, Some(EventUtil.eventIdAndStationIdAndEmailRead.getClass)),
      (piezometerController.getPiezometer, StationRouting.STATION_PIEZOMETER_READ, Some(Station.getClass)),
      (piezometerController.getPiezometerWithId, StationRouting.STATION_PIEZOMETER_ID_READ, Some(piezometerController.piezometerIdReads.getClass)),
      (piezometerController.getAllPiezometers, StationRouting.STATION_PIEZOMETER_ALL_READ, Some(piezometerController.piezometerParamsUserReads.getClass)),
      (piezometerController.getPiezometerListSpecific, StationRouting.STATION_PIEZOMETER_LIST_SPECIFIC_READ, Some(CommonReadUtil.userReads.getClass)),
      (piezometerController.getPiezometersByIds, StationRouting.STATION_PIEZOMETER_BY_IDS_READ, Some(piezometerController.piezometerIdsReads.getClass)),
      (piezometerController.getAllPiezometersWithGeoOutput, StationRouting.STATION_PIEZOMETER_GEO_OUTPUT, Some(CommonReadUtil.userReads.getClass)),
      (piezometerController.getAllPiezometerCodes, StationRouting.STATION_PIEZOMETER_CODES_ALL_READ, None),
      (piezometerController.createPiezometer, StationRouting.STATION_PIEZOMETER_CREATE, Some(PiezometerWithLinks.getClass)),
      (piezometerController.updatePiezometer, StationRouting.STATION_PIEZOMETER_UPDATE, Some(piezometerWrites.getClass)),
      (piezometerController.updatePiezometerLinks, StationRouting.STATION_PIEZOMETER_LINKS_UPDATE, Some(piezometerController.linksRead.getClass)),
      (piezometerController.deletePiezometer, StationRouting.STATION_PIEZOMETER_DELETE, Some(piezometerController.piezometerIdReads.getClass)),
      (piezometerController.deletePiezometerData, StationRouting.STATION_PIEZOMETER_DATA_DELETE, Some(piezometerController.piezometerIdReads.getClass)),
      (piezometerController.getAltimetrySystem, StationRouting.STATION_PIEZOMETER_ALTIMETRYSYSTEM_READ, Some(Station.getClass)),
      (piezometerController.getLandmark, StationRouting.STATION_PIEZOMETER_LANDMARK_READ, Some(Station.getClass)),
      (piezometerController.updateContact, StationRouting.STATION_PIEZOMETER_CONTACT_UPDATE, Some(piezometerContactReads.getClass)),
      (piezometerController.setAllContributorLinks, StationRouting.STATION_PIEZOMETER_CONTRIBUTOR_UPDATE, Some(ContributorLinkInput.contributorLinksRead.getClass)),
      (piezometerController.createContributorLinks, StationRouting.STATION_PIEZOMETER_CONTRIBUTOR_CREATE, Some(ContributorLinkInput.contributorLinksRead.getClass)),
      (piezometerController.updateLocalisation, StationRouting.STATION_PIEZOMETER_LOCALISATION_UPDATE, Some(piezometerLocalisationReads.getClass)),
      (piezometerController.getPiezometerByWaterShed, StationRouting.STATION_PIEZOMETER_WATERSHED_READ, Some(piezometerWaterShedReads.getClass)),
      (piezometerController.getPiezometerByWatermass, StationRouting.STATION_PIEZOMETER_BY_WATERMASS_READ, Some(CommonReadUtil.codeReads.getClass)),
      (piezometerController.getAllAccessibilities, StationRouting.STATION_PIEZOMETER_ACCESSIBILITIES_ALL_READ, None),
      (piezometerController.getAccessibilites, StationRouting.STATION_PIEZOMETER_ACCESSIBILITIES_READ, Some(Station.getClass)),
      (piezometerController.updateAccessibilities, StationRouting.STATION_PIEZOMETER_ACCESSIBILITIES_UPDATE, Some(piezometerController.piezometerAccessibilitiesReads.getClass)),
      (piezometerController.createAccessibilities, StationRouting.STATION_PIEZOMETER_ACCESSIBILITIES_CREATE, Some(piezometerController.piezometerAccessibilitiesReads.getClass)),
      (natureController.getAll, StationRouting.NATURE_ALL_READ, None),
      (natureController.getNature, StationRouting.NATURE_READ, Some(model.Nature.natureReads.getClass)),
      (filterStationController.getFilters, StationRouting.FILTER_STATION_READ, Some(FilterStationInput.filterStationReads.getClass)),
      (searchAnalysisController.searchAnalysisOfOperation, StationRouting.STATION_OPERATION_ANALYSIS_ALL_READ, Some(Operation.operationReads.getClass)),
      (searchAnalysisController.getAllAnalyseByGroupOperation, StationRouting.STATION_GROUP_OPERATION_ANALYSIS_ALL_READ, Some(Operation.operationReads.getClass)),
      (operationController.getAll, StationRouting.STATION_OPERATION_ALL_READ, None),
      (operationController.getAllWithIds, StationRouting.STATION_OPERATION_IDS_READ, Some(CommonReadUtil.idsRead.getClass)),
      (piezometerController.getAllContributorLinks, StationRouting.STATION_PIEZOMETER_CONTRIBUTOR_LINK_ALL_READ, Some(CommonReadUtil.userReads.getClass)),
      (picturesController.getPictures, StationRouting.STATION_PICTURE_READ, Some(picturesController.pictureRead.getClass)),
      (filesController.getFiles, StationRouting.STATION_FILES_READ, Some(filesController.fileRead.getClass)),
      (filesController.getLastFiles, StationRouting.STATION_LAST_FILES_READ, None),
      (filesController.getPictoFiles, StationRouting.STATION_PICTO_READ, None),
      (eventController.addEvent, StationRouting.STATION_QUALITOMETER_EVENT_CREATE, Some(QualitometerEventInput.getClass)),
      (eventController.updateEvent, StationRouting.STATION_QUALITOMETER_EVENT_UPDATE, Some(QualitometerEvent.getClass)),
      (eventController.deleteEvent, StationRouting.STATION_QUALITOMETER_EVENT_DELETE, Some(QualitometerEvent.getClass)),
      (eventController.getEvent, StationRouting.STATION_QUALITOMETER_EVENT_READ, Some(eventController.qualitometerEventReads.getClass)),
      (eventController.publishEvent, StationRouting.STATION_QUALITOMETER_EVENT_FACEBOOK_PUBLISH, Some(EventInput.userRead.getClass)),
      (analysisThresholdStationController.getAll, StationRouting.STATION_THRESHOLD_ANALYSIS_ALL_READ, None),
      (analysisThresholdStationController.getAnalysisThresholdStation, StationRouting.STATION_THRESHOLD_ANALYSIS_READ, Some(AnalysisThresholdStation.analysisThresholdStationReads.getClass)),
      (analysisThresholdStationController.create, StationRouting.STATION_THRESHOLD_ANALYSIS_CREATE, Some(AnalysisThresholdStation.analysisThresholdStationFullReads.getClass)),
      (analysisThresholdStationController.updateQualityIndicators, StationRouting.STATION_THRESHOLD_ANALYSIS_UPDATE, Some(QualityIndicatorInput.inputReads.getClass)),
      (analysisThresholdStationController.delete, StationRouting.STATION_THRESHOLD_ANALYSIS_DELETE, Some(AnalysisThresholdStation.analysisThresholdStationFullReads.getClass)),
      (problemSolutionController.getAllProblems, StationRouting.STATION_PROBLEM_ALL_READ, None),
      (problemSolutionController.getAllSolutions, StationRouting.STATION_SOLUTION_ALL_READ, None),
      (problemSolutionController.getAllProblemSolutionLinks, StationRouting.STATION_PROBLEM_SOLUTION_LINKS_ALL_READ, None),
      (dataTypeController.getAll, StationRouting.DATATYPES_ALL_READ, None),
      (dataTypeController.getByProject, StationRouting.DATATYPES_PROJECT_READ, Some(CommonReadUtil.codeReads.getClass)),
      (dataTypeController.setByProject, StationRouting.DATATYPES_UPDATE, Some(DataType.projectAndDataTypesReads.getClass)),
      (exportTmpController.getAll, StationRouting.EXPORT_TMP_ALL_READ, Some(exportTmpController.exportTmpReads.getClass)),
      (exportTmpController.launchExportTmp, StationRouting.EXPORT_TMP_RUN, Some(ExportTmp.format.getClass)),
      (problemSolutionController.updateProblemsSolutions, StationRouting.STATION_PROBLEM_SOLUTION_UPDATE, Some(ProblemSolutionUpdateInput.inputReads.getClass)),
      (referencialController.createContactAndUpdateStationContact, StationRouting.STATION_CONTACT_CREATE_OFFLINE, Some(referencialController.stationContactReads.getClass))
    ))

  /**
   * Registered in initRPC as the handler for STATION_TYPES_ALL_READ. Its input class there is None
   * because the message is never read: any payload, even JsNull or an empty object, gets the same
   * reply. The signature must stay JsValue => String, since initRPC passes this method as a
   * function of exactly that type. Json.toJson needs an implicit Writes for whatever
   * StationTypeUtil.getParams returns, so changing that return type needs a matching Writes in
   * scope or this stops compiling. The JSON is turned into a String because RPC handlers answer
   * with text, not JsValue.
   */
  def getAllTypes(message: JsValue): String = {
    // The work runs synchronously on the calling thread and creates no Future, so the implicit
    // context is not used here. Because the message is ignored, the reply depends only on what
    // StationTypeUtil.getParams returns. Calling toString on a Play JsValue produces compact JSON
    // text with no added whitespace, the same output Json.stringify would give.
    Json.toJson(StationTypeUtil.getParams).toString()
  }
}
