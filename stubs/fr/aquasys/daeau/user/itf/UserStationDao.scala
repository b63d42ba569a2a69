// Stand-in for the maker's DAO library (fr.aquasys.daeau): the stations a user may see, from utilisateurs_stations.
package fr.aquasys.daeau.user.itf

import anorm.SqlParser._
import anorm._
import com.google.inject.ImplementedBy
import fr.aquasys.constants.StationTypeConstants.{ALL, FORBIDEN}
import fr.aquasys.utils.StationTypeUtil.StationType
import javax.inject.Inject
import play.api.db.Database

@ImplementedBy(classOf[AnormUserStationDao])
trait UserStationDao {
  /**
   * (FORBIDEN, Nil) when the user has no row for the station type, (ALL, Nil) when a row has no
   * station, else (LIMITED, the stations of its rows).
   */
  def getAvailableStation(user: String, stationType: String): (String, Seq[Int])
}

class AnormUserStationDao @Inject()(database: Database) extends UserStationDao {
  def getAvailableStation(user: String, stationType: String): (String, Seq[Int]) = database.withConnection { implicit c =>
    val rows = SQL"""select codestation from utilisateurs_stations
                     where login = $user and typestation = ${StationType(stationType)}""".as(get[Option[Int]]("codestation").*)
    if (rows.isEmpty) (FORBIDEN, Nil)
    else if (rows.contains(None)) (ALL, Nil)
    else ("LIMITED", rows.flatten)
  }
}
