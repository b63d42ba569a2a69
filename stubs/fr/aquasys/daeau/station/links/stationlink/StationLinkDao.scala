// Stand-in for the maker's DAO library (fr.aquasys.daeau): links between stations (lien_stations).
package fr.aquasys.daeau.station.links.stationlink

import anorm._
import javax.inject.Inject
import play.api.db.Database

class StationLinkDao @Inject()(database: Database) {

  /** The links from the station of this code and type. */
  def get(code: String, stationType: Long): Seq[StationLink] = database.withConnection { implicit c =>
    SQL"""select * from lien_stations where idstation = $code and typestation = $stationType
          order by typestationliee, idstationliee""".as(StationLink.parser.*)
  }

  def add(link: StationLink): Int = database.withConnection { implicit c =>
    SQL"""insert into lien_stations (idstation, typestation, idstationliee, typestationliee, commentaire, loginmaj)
          values (${link.code}, ${link.stationType}, ${link.linkedCode}, ${link.linkedStationType},
          ${link.comment}, ${link.updateLogin})""".executeUpdate()
  }

  def delete(link: StationLink): Int = database.withConnection { implicit c =>
    SQL"""delete from lien_stations where idstation = ${link.code} and typestation = ${link.stationType}
          and idstationliee = ${link.linkedCode} and typestationliee = ${link.linkedStationType}""".executeUpdate()
  }

  /**
   * The events of the stations linked to this one, by linked station type: quality (0), piezometry (1),
   * hydrometry (2), pluviometry (3), installation (4) and production unit (5). Quality and piezometer
   * events have their own tables (the linked code is the station's number); the others are in
   * stations_evenements.
   */
  def getStationEvents(code: String, stationType: Int): (Seq[StationEvent], Seq[StationEvent], Seq[StationEvent],
    Seq[StationEvent], Seq[StationEvent], Seq[StationEvent]) = database.withConnection { implicit c =>
    val events = SQL"""select e.* from lien_stations l join (
        select 0 as typestation, codequalitometre::varchar as codestation, numeroevenement, dateevenement, commentaire
        from qualitometres_evenements
        union all select 1, codepiezometre::varchar, numeroevenement, dateevenement, commentaire from evenements
        union all select typestation, codestation, numeroevenement, dateevenement, commentaire from stations_evenements
      ) e on e.typestation = l.typestationliee and e.codestation = l.idstationliee
      where l.idstation = $code and l.typestation = $stationType
      order by e.dateevenement, e.codestation, e.numeroevenement""".as(StationEvent.parser.*)
    val byType = (0 to 5).map(t => events.filter(_.stationType == t))
    (byType(0), byType(1), byType(2), byType(3), byType(4), byType(5))
  }
}
