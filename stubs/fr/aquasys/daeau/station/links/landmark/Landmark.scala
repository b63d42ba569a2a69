// Stand-in for the maker's DAO library (fr.aquasys.daeau): station landmarks and their DAO.
package fr.aquasys.daeau.station.links.landmark

import anorm.SqlParser._
import anorm._
import com.google.inject.ImplementedBy
import fr.aquasys.utils.StationTypeUtil.StationType
import javax.inject.Inject
import org.joda.time.DateTime
import play.api.db.Database
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._
import play.api.libs.json.{Format, Json}

case class Landmark(idStation: Int, height: Option[Double], startDate: Option[DateTime], endDate: Option[DateTime],
                    comment: Option[String])

object Landmark {
  implicit val landmarkFormat: Format[Landmark] = Json.format[Landmark]

  val parser: RowParser[Landmark] =
    get[Int]("idstation") ~ get[Option[Double]]("hauteur") ~ get[Option[DateTime]]("datedebut") ~
      get[Option[DateTime]]("datefin") ~ get[Option[String]]("commentaire") map {
      case idStation ~ height ~ startDate ~ endDate ~ comment => Landmark(idStation, height, startDate, endDate, comment)
    }
}

/** Station types come as a name or a number in text ("piezometry" or "1"). */
@ImplementedBy(classOf[AnormStationLandmarkDao])
trait StationLandmarkDao {
  def getLandmarks(stationType: String, id: Int): Seq[Landmark]

  /** Replaces the landmarks of the station; answers the number written. */
  def setLandmarks(stationType: String, id: Int, landmarks: Seq[Landmark]): Int
}

class AnormStationLandmarkDao @Inject()(database: Database) extends StationLandmarkDao {
  def getLandmarks(stationType: String, id: Int): Seq[Landmark] = database.withConnection { implicit c =>
    SQL"""select * from stations_reperes where typestation = ${StationType(stationType)} and idstation = $id
          order by datedebut""".as(Landmark.parser.*)
  }

  def setLandmarks(stationType: String, id: Int, landmarks: Seq[Landmark]): Int =
    database.withTransaction { implicit c =>
      val typeName = StationType(stationType)
      SQL"delete from stations_reperes where typestation = $typeName and idstation = $id".executeUpdate()
      landmarks.map(l => SQL"""insert into stations_reperes (typestation, idstation, hauteur, datedebut, datefin, commentaire)
          values ($typeName, $id, ${l.height}, ${l.startDate.map(_.toDate)}, ${l.endDate.map(_.toDate)}, ${l.comment})""".executeUpdate()).sum
    }
}
