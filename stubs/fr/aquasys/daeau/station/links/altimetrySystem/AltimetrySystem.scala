// Stand-in for the maker's DAO library (fr.aquasys.daeau): station altimetry systems and their DAO.
package fr.aquasys.daeau.station.links.altimetrySystem

import anorm.SqlParser._
import anorm._
import com.google.inject.ImplementedBy
import fr.aquasys.utils.StationTypeUtil.StationType
import javax.inject.Inject
import org.joda.time.DateTime
import play.api.db.Database
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._
import play.api.libs.json.{Format, Json}

case class AltimetrySystem(idStation: Int, altitude: Option[Double], natureCode: Option[Int],
                           startDate: Option[DateTime], endDate: Option[DateTime])

object AltimetrySystem {
  implicit val altimetrySystemFormat: Format[AltimetrySystem] = Json.format[AltimetrySystem]

  val parser: RowParser[AltimetrySystem] =
    get[Int]("idstation") ~ get[Option[Double]]("altitude") ~ get[Option[Int]]("codenature") ~
      get[Option[DateTime]]("datedebut") ~ get[Option[DateTime]]("datefin") map {
      case idStation ~ altitude ~ natureCode ~ startDate ~ endDate =>
        AltimetrySystem(idStation, altitude, natureCode, startDate, endDate)
    }
}

/** Station types come as a name or a number in text ("piezometry" or "1"). */
@ImplementedBy(classOf[AnormStationAltimetrySystemDao])
trait StationAltimetrySystemDao {
  def getAltimetrySystems(stationType: String, id: Int): Seq[AltimetrySystem]

  /** Replaces the altimetry systems of the station; answers the number written. */
  def setAltimetrySystems(stationType: String, id: Int, systems: Seq[AltimetrySystem]): Int
}

class AnormStationAltimetrySystemDao @Inject()(database: Database) extends StationAltimetrySystemDao {
  def getAltimetrySystems(stationType: String, id: Int): Seq[AltimetrySystem] = database.withConnection { implicit c =>
    SQL"""select * from stations_systemes_altimetriques where typestation = ${StationType(stationType)}
          and idstation = $id order by datedebut""".as(AltimetrySystem.parser.*)
  }

  def setAltimetrySystems(stationType: String, id: Int, systems: Seq[AltimetrySystem]): Int =
    database.withTransaction { implicit c =>
      val typeName = StationType(stationType)
      SQL"delete from stations_systemes_altimetriques where typestation = $typeName and idstation = $id".executeUpdate()
      systems.map(s => SQL"""insert into stations_systemes_altimetriques
          (typestation, idstation, altitude, codenature, datedebut, datefin)
          values ($typeName, $id, ${s.altitude}, ${s.natureCode}, ${s.startDate.map(_.toDate)}, ${s.endDate.map(_.toDate)})""".executeUpdate()).sum
    }
}
