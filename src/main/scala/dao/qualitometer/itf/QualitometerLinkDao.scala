package dao.qualitometer.itf

import com.google.inject.ImplementedBy
import dao.qualitometer.AnormQualitometerLinkDao
import domain.output.StationEsuOutput
import model.QualitometerLink

@ImplementedBy(classOf[AnormQualitometerLinkDao])
trait QualitometerLinkDao {
  /**
    * @param code The station code.
    * @return The links of the station.
    */
  def get(code: String): Seq[QualitometerLink]

  /**
    * @param code The station code.
    * @return The links of the station between stations of types 1 to 4.
    */
  def getStations(code: String): Seq[QualitometerLink]

  /**
    * @return The stations ESU.
    */
  def getStationsESU(): Seq[StationEsuOutput]

  /**
    * @return All links between stations.
    */
  def getAll(): Seq[QualitometerLink]
}
