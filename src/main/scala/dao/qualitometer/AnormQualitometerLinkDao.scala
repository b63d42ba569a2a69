package dao.qualitometer

import anorm._
import dao.qualitometer.itf.QualitometerLinkDao
import domain.output.StationEsuOutput
import javax.inject.Inject
import model.QualitometerLink
import play.api.db.Database

/**
  * Qualitometer Link DAO.
  *
  * @param database The database.
  */
class AnormQualitometerLinkDao @Inject()(implicit database: Database) extends QualitometerLinkDao {
  /**
    * Gets qualitomter links by its code.
    *
    * @param code The station code.
    * @return The qualitometer links.
    */
  override def get(code: String): Seq[QualitometerLink] = {
    database.withConnection { implicit connection =>
      // The interpolated SQL binds $code as a query parameter rather than pasting it into the
      // text.
      SQL"select * from lien_stations where idstation = $code".as(QualitometerLink.parser.*)
    }
  }

  /**
    * Gets qualitomter links associated to an underground water station.
    *
    * @param code The station code.
    * @return The qualitometer links.
    */
  override def getStations(code: String): Seq[QualitometerLink] = {
    database.withConnection { implicit connection =>
      // Both the station and the linked station must have type 1 to 4; links involving other types
      // are left out.
      SQL"""select * from lien_stations where idstation = $code and typestation in (1, 2, 3, 4)
           and typestationliee in (1, 2, 3, 4)""".as(QualitometerLink.parser.*)
    }
  }

  /**
    * Gets the stations esu
    *
    * @return the stations esu
    */
  override def getStationsESU(): Seq[StationEsuOutput] = {
    database.withConnection { implicit connection =>
      // Union of stations with a BSS code and stations with an internal reference; UNION drops
      // duplicate rows. A network link counts only while active: start null or past, end null or
      // future. A station with no network row still appears, with a null network code. A station
      // whose network links have all ended drops out.
      SQL"""SELECT q.codequalitometre::INTEGER,q.codebss , r.codereseau::INTEGER FROM qualitometres q left join lien_qualito_reseaux r on  r.codequalitometre = q.codequalitometre
             where (r.datedebut <= now() or r.datedebut is null) and (r.datefin > now() or r.datefin is null)
            and typestation in ('1', '2', '3', '5', '6') and q.codebss is not null
          union select q.codequalitometre::INTEGER,lqi.referenceinterne, r.codereseau::INTEGER from lien_qualito_intervenants lqi,qualitometres q left join lien_qualito_reseaux r on  r.codequalitometre = q.codequalitometre
           where lqi.codequalitometre  in ( SELECT q.codequalitometre::INTEGER FROM qualitometres q
             where typestation in ('1', '2', '3', '5', '6')) and q.codequalitometre =lqi.codequalitometre
             and (r.datedebut <= now() or r.datedebut is null) and (r.datefin > now() or r.datefin is null)
             and lqi.referenceinterne is not null  """.as(StationEsuOutput.parser.*)
    }
  }

  /**
    * Gets all links between qualitometer and stations
    *
    * @return the links
    */
  override def getAll(): Seq[QualitometerLink] = {
    database.withConnection { implicit connection =>
      SQL"select * from lien_stations".as(QualitometerLink.parser.*)
    }
  }
}
