package dao.searchAnalysis.itf

import java.sql.Connection

import com.google.inject.ImplementedBy
import dao.searchAnalysis.AnormAnalysisThresholdStationDao
import model.AnalysisThresholdStation
import model.input.QualityIndicatorInput

@ImplementedBy(classOf[AnormAnalysisThresholdStationDao])
trait AnalysisThresholdStationDao {
  /**
    * @return The AnalysisThresholdStation of the station type and parameter code, if any
    */
  def get(stationType: String, code: String): Option[AnalysisThresholdStation]

  def getAll(): Seq[AnalysisThresholdStation]

  /**
    * @return The number of inserted rows
    */
  def create(analysisThresholdStation: AnalysisThresholdStation): Int

  /**
    * @return The number of updated rows
    */
  def update(analysisThresholdStation: AnalysisThresholdStation): Int

  /**
    * @return The number of deleted rows
    */
  def delete(stationType: String, parameterCode: String): Int

  /**
    * Creates, updates or deletes each quality indicator as its updateType says, in one transaction.
    *
    * @return The number of rows changed
    */
  def updateQualityIndicators(input: Seq[QualityIndicatorInput]): Int

  def insertQualityIndicator(qualityIndicator: QualityIndicatorInput)(implicit c: Connection): Int

  def updateQualityIndicator(qualityIndicator: QualityIndicatorInput)(implicit c: Connection): Int

  def deleteQualityIndicator(qualityIndicator: QualityIndicatorInput)(implicit c: Connection): Int
}
