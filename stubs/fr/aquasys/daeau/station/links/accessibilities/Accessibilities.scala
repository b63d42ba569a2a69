// Stand-in for the maker's DAO library (fr.aquasys.daeau): station accessibilities and their DAO.
package fr.aquasys.daeau.station.links.accessibilities

import anorm.SqlParser._
import anorm._
import com.google.inject.ImplementedBy
import fr.aquasys.utils.StationTypeUtil.StationType
import javax.inject.Inject
import play.api.db.Database
import play.api.libs.json.{Format, Json}

case class Accessibilities(idStation: Int, order: Option[Int], description: Option[String])

object Accessibilities {
  implicit val accessibilitiesFormat: Format[Accessibilities] = Json.format[Accessibilities]

  val parser: RowParser[Accessibilities] =
    get[Int]("idstation") ~ get[Option[Int]]("ordre") ~ get[Option[String]]("description") map {
      case idStation ~ order ~ description => Accessibilities(idStation, order, description)
    }
}

/** Station types come as a name or a number in text ("piezometry" or "1"). */
@ImplementedBy(classOf[AnormStationAccessibilitiesDao])
trait StationAccessibilitiesDao {
  def getAll(stationType: String): Seq[Accessibilities]

  def getAccessibilities(stationType: String, id: Int): Seq[Accessibilities]

  /** Replaces the accessibilities of the station; answers the number written. */
  def setAccessibilities(stationType: String, id: Int, accessibilities: Seq[Accessibilities]): Int
}

class AnormStationAccessibilitiesDao @Inject()(database: Database) extends StationAccessibilitiesDao {
  def getAll(stationType: String): Seq[Accessibilities] = database.withConnection { implicit c =>
    SQL"select * from stations_accessibilites where typestation = ${StationType(stationType)} order by idstation, ordre"
      .as(Accessibilities.parser.*)
  }

  def getAccessibilities(stationType: String, id: Int): Seq[Accessibilities] = database.withConnection { implicit c =>
    SQL"""select * from stations_accessibilites where typestation = ${StationType(stationType)} and idstation = $id
          order by ordre""".as(Accessibilities.parser.*)
  }

  def setAccessibilities(stationType: String, id: Int, accessibilities: Seq[Accessibilities]): Int =
    database.withTransaction { implicit c =>
      val typeName = StationType(stationType)
      SQL"delete from stations_accessibilites where typestation = $typeName and idstation = $id".executeUpdate()
      accessibilities.map(a => SQL"""insert into stations_accessibilites (typestation, idstation, ordre, description)
          values ($typeName, $id, ${a.order}, ${a.description})""".executeUpdate()).sum
    }
}
