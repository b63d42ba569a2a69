package dao.searchAnalysis.itf

import com.google.inject.ImplementedBy
import dao.searchAnalysis.AnormAnalysisDao
import model.searchAnalysis.Analysis

/**
 * Guice injects AnormAnalysisDao wherever AnalysisDao is requested, unless an explicit module
 * binding overrides this default.
 */
@ImplementedBy(classOf[AnormAnalysisDao])
trait AnalysisDao {

  /**
    * Get the analyses of a sample
    *
    * @param idSample id of the sample
    * @param bssCode BSS code of the station
    * @return sequence of analysis
    */
  def findBySample(idSample: Double, bssCode: String): Seq[Analysis]

  /**
    * Get all analyses of the given stations
    *
    * @param stationsBss BSS codes of selected stations
    * @return sequence of analysis
    */
  def getAll(stationsBss: Seq[String]): Seq[Analysis]

}
