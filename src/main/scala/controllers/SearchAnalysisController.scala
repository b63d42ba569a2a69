/*
 * Answers message-based requests for water-quality analyses, each method taking a JSON message and
 * returning a JSON string instead of throwing. The message is parsed into a pair, the station is
 * looked up through the qualitometer DAO, and its code is combined with each matching sample's id
 * to fetch analyses, which are mapped to output records. Unparseable messages yield {"error":400}.
 */
package controllers

import javax.inject.{Inject, Singleton}

import dao.searchAnalysis.itf.{AnalysisDao, SampleDao}
import domain.output.AnalysisOutput
import fr.aquasys.daeau.quality.itf.QualitometerDao
import fr.aquasys.daeau.quality.model.Operation
import fr.aquasys.rabbitmq.api.{LogUtil, Producer}
import play.api.libs.json._

@Singleton
class SearchAnalysisController @Inject()(analysisDao: AnalysisDao,sampleDao: SampleDao, qualitometerDao: QualitometerDao) extends Producer {

  def searchAnalysisOfOperation(message: JsValue): String = {
    // The first element of the parsed pair goes to the sample lookup and is stamped on every
    // output record; the second is the station id.
    message.validate(Operation.operationReads) match {
      case JsSuccess(param, _) =>

        val idStation: Int = param._2.toInt
        val analyses = qualitometerDao.get(idStation) match {
          case Some(qualitometer) =>
            LogUtil.info("Qualitometer with id " + qualitometer.id + " found research analysis ")
            val bssCode = qualitometer.code
            for {
              s <- sampleDao.find(param._1, param._2)
              a <- analysisDao.findBySample(s.id, bssCode)
            } yield AnalysisOutput.toAnalysisOutput(a, param._1)
          case None =>
            LogUtil.info("No Qualitometer found for id " + param._2 + " on research analysis ")
            // null marks a missing station so the check below can answer 404; a found station with
            // no samples yields an empty list and serialises to [].
            null
        }
        if (analyses == null) Json.obj("error" -> 404).toString()
        else Json.toJson(analyses).toString()
      case e: JsError =>
        LogUtil.error("Error validate Json to get operation :\n" + JsError.toJson(e).toString())
        Json.obj("error" -> 400).toString()
    }
  }

  def getAllAnalyseByGroupOperation(message: JsValue): String = {
    message.validate(Operation.operationGroupReads).fold(
      error => {
        LogUtil.error("Error validate Json to get all analysis :\n" + JsError.toJson(error).toString())
        Json.obj("error" -> 400).toString
      },
      params => {
        val (ids, idStation) = params
        val analysis = qualitometerDao.get(idStation.toInt) match {
          case Some(qualito) =>
            val bssCode = qualito.code
            for {
              s <- sampleDao.getAllByOperationGroup(ids, idStation)
              a <- analysisDao.findBySample(s.id, bssCode)
            } yield AnalysisOutput.toAnalysisOutput(a, s.operation.toInt)
          case None =>
            LogUtil.info("No Qualitometer found for id " +idStation+ " on research analysis ")
            // Unlike the single-operation search, a missing station returns an empty JSON array,
            // not a 404.
            Seq()
        }
        Json.toJson(analysis).toString()
      }
    )
  }

}
