package dao

import com.google.inject.ImplementedBy
import model.MonitoredStation

/**
  * Monitored stations DAO trait.
  */
@ImplementedBy(classOf[AnormMonitoredStationDao])
trait MonitoredStationDao {

  /**
    * @return The stations the user monitors
    */
  def getMonitoredStations(user: String): Seq[MonitoredStation]
}
