// Stand-in for the maker's DAO library (fr.aquasys.daeau): links between stations and contributors, and their DAO.
package fr.aquasys.daeau.station.links.contributor

import anorm.SqlParser._
import anorm._
import com.google.inject.ImplementedBy
import fr.aquasys.utils.StationTypeUtil.StationType
import javax.inject.Inject
import org.joda.time.DateTime
import play.api.db.Database
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._
import play.api.libs.json.{Format, Json}

case class StationContributorLink(idStation: Int, contributorCode: Int, contributorType: Option[Int],
                                  startDate: Option[DateTime], endDate: Option[DateTime])

object StationContributorLink {
  implicit val stationContributorLinkFormat: Format[StationContributorLink] = Json.format[StationContributorLink]

  val parser: RowParser[StationContributorLink] =
    get[Int]("idstation") ~ get[Int]("codeintervenant") ~ get[Option[Int]]("typeintervenant") ~
      get[Option[DateTime]]("datedebut") ~ get[Option[DateTime]]("datefin") map {
      case idStation ~ code ~ contributorType ~ startDate ~ endDate =>
        StationContributorLink(idStation, code, contributorType, startDate, endDate)
    }
}

/** Station types come as a name or a number in text ("piezometry" or "1"). */
@ImplementedBy(classOf[AnormStationContributorDao])
trait StationContributorDao {
  def getAll(stationType: String): Seq[StationContributorLink]

  def getContributors(stationType: String, id: Int): Seq[StationContributorLink]

  /** Replaces the contributor links of the station; answers the number written. */
  def setContributors(stationType: String, id: Int, links: Seq[StationContributorLink]): Int
}

class AnormStationContributorDao @Inject()(database: Database) extends StationContributorDao {
  def getAll(stationType: String): Seq[StationContributorLink] = database.withConnection { implicit c =>
    SQL"""select * from stations_intervenants where typestation = ${StationType(stationType)}
          order by idstation, codeintervenant""".as(StationContributorLink.parser.*)
  }

  def getContributors(stationType: String, id: Int): Seq[StationContributorLink] = database.withConnection { implicit c =>
    SQL"""select * from stations_intervenants where typestation = ${StationType(stationType)} and idstation = $id
          order by codeintervenant""".as(StationContributorLink.parser.*)
  }

  def setContributors(stationType: String, id: Int, links: Seq[StationContributorLink]): Int =
    database.withTransaction { implicit c =>
      val typeName = StationType(stationType)
      SQL"delete from stations_intervenants where typestation = $typeName and idstation = $id".executeUpdate()
      links.map(l => SQL"""insert into stations_intervenants
          (typestation, idstation, codeintervenant, typeintervenant, datedebut, datefin)
          values ($typeName, $id, ${l.contributorCode}, ${l.contributorType}, ${l.startDate.map(_.toDate)}, ${l.endDate.map(_.toDate)})""".executeUpdate()).sum
    }
}
