// Stand-in for the maker's DAO library (fr.aquasys.daeau): links between stations and water masses, and their DAO.
package fr.aquasys.daeau.station.links.watermass

import anorm.SqlParser._
import anorm._
import com.google.inject.ImplementedBy
import fr.aquasys.utils.StationTypeUtil.StationType
import javax.inject.Inject
import play.api.db.Database
import play.api.libs.json.{Format, Json}

case class StationWatermass(idStation: Int, watermassCode: String)

object StationWatermass {
  implicit val stationWatermassFormat: Format[StationWatermass] = Json.format[StationWatermass]

  val parser: RowParser[StationWatermass] = get[Int]("idstation") ~ get[String]("codemasseeau") map {
    case idStation ~ code => StationWatermass(idStation, code)
  }
}

/** Station types come as a name or a number in text ("piezometry" or "1"). */
@ImplementedBy(classOf[AnormStationWatermassDao])
trait StationWatermassDao {
  /** The links of the stations of the type to the water mass of this code. */
  def getAllWithCode(stationType: String, code: String): Seq[StationWatermass]

  def getWatermasses(stationType: String, id: Int): Seq[StationWatermass]

  /** Replaces the water masses of the station; answers the number written. */
  def setWatermasses(stationType: String, id: Int, watermasses: Seq[StationWatermass]): Int
}

class AnormStationWatermassDao @Inject()(database: Database) extends StationWatermassDao {
  def getAllWithCode(stationType: String, code: String): Seq[StationWatermass] = database.withConnection { implicit c =>
    SQL"""select * from stations_masses_eau where typestation = ${StationType(stationType)} and codemasseeau = $code
          order by idstation""".as(StationWatermass.parser.*)
  }

  def getWatermasses(stationType: String, id: Int): Seq[StationWatermass] = database.withConnection { implicit c =>
    SQL"""select * from stations_masses_eau where typestation = ${StationType(stationType)} and idstation = $id
          order by codemasseeau""".as(StationWatermass.parser.*)
  }

  def setWatermasses(stationType: String, id: Int, watermasses: Seq[StationWatermass]): Int =
    database.withTransaction { implicit c =>
      val typeName = StationType(stationType)
      SQL"delete from stations_masses_eau where typestation = $typeName and idstation = $id".executeUpdate()
      watermasses.map(w => SQL"""insert into stations_masses_eau (typestation, idstation, codemasseeau)
          values ($typeName, $id, ${w.watermassCode})""".executeUpdate()).sum
    }
}
