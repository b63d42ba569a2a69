package dao.searchAnalysis.itf

import com.google.inject.ImplementedBy
import dao.searchAnalysis.AnormSampleDao
import model.searchAnalysis.Sample

@ImplementedBy(classOf[AnormSampleDao])
trait SampleDao {
  def getAll: Seq[Sample]

  /**
    * @return the samples of the stations
    */
  def getAll(stationsId: Seq[Double]): Seq[Sample]

  /**
    * @return the samples of an operation of a station
    */
  def find(idOperation: Int, idStation: Double): Seq[Sample]

  /**
    * @return the samples of the operations of a station
    */
  def getAllByOperationGroup(ids: Seq[Int], idStation: Double): Seq[Sample]
}
