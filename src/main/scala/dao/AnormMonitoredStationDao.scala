/*
 * Reads from stations_suivies the stations a login monitors, ordered by station type then station
 * id, with the login bound as a query parameter.
 */
package dao

import javax.inject.Inject

import anorm._
import model.MonitoredStation
import play.api.db.Database

class AnormMonitoredStationDao @Inject()(implicit database: Database) extends MonitoredStationDao {

  override def getMonitoredStations(user: String): Seq[MonitoredStation] = database.withConnection {
    implicit c =>
      SQL"""select * from stations_suivies where login = $user order by typestation, idstation"""
        .as(MonitoredStation.parser.*)
  }
}
