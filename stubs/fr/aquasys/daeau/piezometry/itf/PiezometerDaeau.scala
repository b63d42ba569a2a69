// Stand-in for the maker's DAO library (fr.aquasys.daeau): the piezometers (table piezometres) and their links.
package fr.aquasys.daeau.piezometry.itf

import anorm.SqlParser._
import anorm._
import com.google.inject.ImplementedBy
import fr.aquasys.daeau.piezometry.domain.{PiezometerLinks, PiezometerWithLinks}
import fr.aquasys.daeau.piezometry.model.Piezometer
import fr.aquasys.daeau.station.domain.input.GetAllQueryParams
import fr.aquasys.daeau.station.links.accessibilities.StationAccessibilitiesDao
import fr.aquasys.daeau.station.links.altimetrySystem.StationAltimetrySystemDao
import fr.aquasys.daeau.station.links.contributor.StationContributorDao
import fr.aquasys.daeau.station.links.landmark.StationLandmarkDao
import fr.aquasys.daeau.station.links.watermass.StationWatermassDao
import fr.aquasys.utils.StationTypeUtil.PIEZOMETRY
import javax.inject.Inject
import play.api.db.Database
import play.api.libs.json.JsObject

import scala.util.Try

@ImplementedBy(classOf[AnormPiezometerDaeau])
trait PiezometerDaeau {
  def find(id: Int): Option[Piezometer]

  /** By BSS code, whatever its case. */
  def find(code: String): Option[Piezometer]

  def getWithLinks(id: Int): Option[PiezometerWithLinks]

  def getWithLinks(code: String): Option[PiezometerWithLinks]

  def getAll(ids: Seq[Int]): Seq[Piezometer]

  /** All piezometers, or those of ids when given. */
  def getAll(params: Option[GetAllQueryParams], ids: Option[Seq[Int]] = None): Seq[Piezometer]

  /** The same rows, for lists written with toStringLight. */
  def getAllLight(params: Option[GetAllQueryParams], ids: Option[Seq[Int]] = None): Seq[Piezometer]

  /** The piezometers still open: no closing date, or one to come. */
  def getPiezometerListSpecific(ids: Option[Seq[Int]] = None): Seq[Piezometer]

  /** GeoJSON point features of the piezometers with coordinates. */
  def getAllWithGeoOutput: Seq[JsObject]

  def getAllWithGeoOutputByIds(ids: Seq[Int]): Seq[JsObject]

  /** The BSS codes. */
  def getAllCodes: Seq[String]

  def getByWaterShed(watershed: Double): Seq[Piezometer]

  /** Inserts the piezometer under a new id, with its links; answers (rows inserted, id), None on a database error. */
  def insert(piezometer: PiezometerWithLinks, user: String): Option[(Int, Int)]

  /** Updates the piezometer of piezometer.id and the link lists it gives; answers the rows written. */
  def update(piezometer: PiezometerWithLinks, user: String): Int

  /** Replaces the link lists given for the piezometer of links.id; answers the rows written. */
  def updateLinks(links: PiezometerLinks, user: String): Int

  /** Deletes the piezometer of this id and code, its links and its raw measures; answers the piezometers deleted. */
  def delete(id: Int, code: String): Int

  def updateContact(user: String, id: Int, contactCode: Option[Int]): Int

  def updateLocalisation(user: String, id: Int, x: Double, y: Double, projection: Int): Int
}

class AnormPiezometerDaeau @Inject()(database: Database,
                                     altimetrySystemDao: StationAltimetrySystemDao,
                                     landmarkDao: StationLandmarkDao,
                                     contributorDao: StationContributorDao,
                                     watermassDao: StationWatermassDao,
                                     accessibilitiesDao: StationAccessibilitiesDao) extends PiezometerDaeau {

  def find(id: Int): Option[Piezometer] = database.withConnection { implicit c =>
    SQL"select * from piezometres where codepiezometre = $id".as(Piezometer.parser.singleOpt)
  }

  def find(code: String): Option[Piezometer] = database.withConnection { implicit c =>
    SQL"select * from piezometres where upper(codebss) = upper($code) order by codepiezometre"
      .as(Piezometer.parser.*).headOption
  }

  def getWithLinks(id: Int): Option[PiezometerWithLinks] = find(id).map(withLinks)

  def getWithLinks(code: String): Option[PiezometerWithLinks] = find(code).map(withLinks)

  private def withLinks(p: Piezometer): PiezometerWithLinks = PiezometerWithLinks.fromPiezometer(p, PiezometerLinks(p.id,
    Some(altimetrySystemDao.getAltimetrySystems(PIEZOMETRY, p.id)), Some(landmarkDao.getLandmarks(PIEZOMETRY, p.id)),
    Some(contributorDao.getContributors(PIEZOMETRY, p.id)), Some(watermassDao.getWatermasses(PIEZOMETRY, p.id)),
    Some(accessibilitiesDao.getAccessibilities(PIEZOMETRY, p.id))))

  def getAll(ids: Seq[Int]): Seq[Piezometer] =
    if (ids.isEmpty) Nil
    else database.withConnection { implicit c =>
      SQL"select * from piezometres where codepiezometre in ($ids) order by codepiezometre".as(Piezometer.parser.*)
    }

  def getAll(params: Option[GetAllQueryParams], ids: Option[Seq[Int]]): Seq[Piezometer] = ids match {
    case Some(someIds) => getAll(someIds)
    case None => database.withConnection { implicit c =>
      SQL"select * from piezometres order by codepiezometre".as(Piezometer.parser.*)
    }
  }

  def getAllLight(params: Option[GetAllQueryParams], ids: Option[Seq[Int]]): Seq[Piezometer] = getAll(params, ids)

  def getPiezometerListSpecific(ids: Option[Seq[Int]]): Seq[Piezometer] =
    getAll(None, ids).filter(_.closeDate.forall(_.isAfterNow))

  def getAllWithGeoOutput: Seq[JsObject] = getAll(None).flatMap(_.toGeoOutput)

  def getAllWithGeoOutputByIds(ids: Seq[Int]): Seq[JsObject] = getAll(ids).flatMap(_.toGeoOutput)

  def getAllCodes: Seq[String] = database.withConnection { implicit c =>
    SQL"select codebss from piezometres where codebss is not null order by codebss".as(scalar[String].*)
  }

  def getByWaterShed(watershed: Double): Seq[Piezometer] = database.withConnection { implicit c =>
    SQL"select * from piezometres where codebassinversant = $watershed order by codepiezometre".as(Piezometer.parser.*)
  }

  def insert(p: PiezometerWithLinks, user: String): Option[(Int, Int)] = Try(database.withTransaction { implicit c =>
    val id = SQL"select coalesce(max(codepiezometre), 0) + 1 from piezometres".as(scalar[Int].single)
    val inserted = SQL"""insert into piezometres (codepiezometre, codebss, designation, nom, x, y, projection, commune,
          codebassinversant, codecontact, profondeur, datefermeture, loginmaj, datemaj)
        values ($id, ${p.code}, ${p.designation}, ${p.name}, ${p.x}, ${p.y}, ${p.projection}, ${p.townCode},
          ${p.watershed}, ${p.contactCode}, ${p.depth}, ${p.closeDate.map(_.toDate)}, $user, now())""".executeUpdate()
    (inserted, id)
  }).toOption.map { result =>
    saveLinks(p.links(result._2))
    result
  }

  def update(p: PiezometerWithLinks, user: String): Int = {
    val updated = database.withConnection { implicit c =>
      SQL"""update piezometres set codebss = ${p.code}, designation = ${p.designation}, nom = ${p.name}, x = ${p.x},
            y = ${p.y}, projection = ${p.projection}, commune = ${p.townCode}, codebassinversant = ${p.watershed},
            codecontact = ${p.contactCode}, profondeur = ${p.depth}, datefermeture = ${p.closeDate.map(_.toDate)},
            loginmaj = $user, datemaj = now()
          where codepiezometre = ${p.id}""".executeUpdate()
    }
    if (updated == 0) 0 else updated + saveLinks(p.links(p.id.get))
  }

  def updateLinks(links: PiezometerLinks, user: String): Int = {
    val stamped = database.withConnection { implicit c =>
      SQL"update piezometres set loginmaj = $user, datemaj = now() where codepiezometre = ${links.id}".executeUpdate()
    }
    if (stamped == 0) 0 else saveLinks(links)
  }

  private def saveLinks(links: PiezometerLinks): Int = Seq(
    links.altimetrySystems.map(altimetrySystemDao.setAltimetrySystems(PIEZOMETRY, links.id, _)),
    links.landmarks.map(landmarkDao.setLandmarks(PIEZOMETRY, links.id, _)),
    links.contributors.map(contributorDao.setContributors(PIEZOMETRY, links.id, _)),
    links.watermasses.map(watermassDao.setWatermasses(PIEZOMETRY, links.id, _)),
    links.accessibilities.map(accessibilitiesDao.setAccessibilities(PIEZOMETRY, links.id, _))).flatten.sum

  def delete(id: Int, code: String): Int = {
    val deleted = database.withConnection { implicit c =>
      SQL"delete from piezometres where codepiezometre = $id and coalesce(codebss, '') = $code".executeUpdate()
    }
    if (deleted > 0) {
      saveLinks(PiezometerLinks(id, Some(Nil), Some(Nil), Some(Nil), Some(Nil), Some(Nil)))
      database.withConnection { implicit c =>
        SQL"delete from piezometres_mesures_brutes where codepiezometre = $id".executeUpdate()
      }
    }
    deleted
  }

  def updateContact(user: String, id: Int, contactCode: Option[Int]): Int = database.withConnection { implicit c =>
    SQL"""update piezometres set codecontact = $contactCode, loginmaj = $user, datemaj = now()
          where codepiezometre = $id""".executeUpdate()
  }

  def updateLocalisation(user: String, id: Int, x: Double, y: Double, projection: Int): Int =
    database.withConnection { implicit c =>
      SQL"""update piezometres set x = $x, y = $y, projection = $projection, loginmaj = $user, datemaj = now()
            where codepiezometre = $id""".executeUpdate()
    }
}
