package dao.searchAnalysis.itf

import com.google.inject.ImplementedBy
import dao.searchAnalysis.AnormOperationDao
import fr.aquasys.daeau.quality.model.Operation
import model.searchAnalysis.OperationOutput

@ImplementedBy(classOf[AnormOperationDao])
trait OperationDao {
  /**
    * @return the operation of the station, if found
    */
  def find(idOperation: Int, idStation: Double): Option[Operation]

  /**
    * @return all operations of the stations
    */
  def getAll(stationsId: Seq[Double]): Seq[Operation]

  def getAll(): Seq[Operation]

  /**
    * @return all operations with the main laboratory of their samples
    */
  def getAllOperations(): Seq[OperationOutput]
}
