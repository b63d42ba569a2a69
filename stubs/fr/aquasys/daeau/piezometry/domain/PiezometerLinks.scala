// Stand-in for the maker's DAO library (fr.aquasys.daeau): the links of a piezometer; a list left out stays as it is.
package fr.aquasys.daeau.piezometry.domain

import fr.aquasys.daeau.station.links.accessibilities.Accessibilities
import fr.aquasys.daeau.station.links.altimetrySystem.AltimetrySystem
import fr.aquasys.daeau.station.links.contributor.StationContributorLink
import fr.aquasys.daeau.station.links.landmark.Landmark
import fr.aquasys.daeau.station.links.watermass.StationWatermass
import play.api.libs.json.{Json, Reads}

case class PiezometerLinks(id: Int,
                           altimetrySystems: Option[Seq[AltimetrySystem]] = None,
                           landmarks: Option[Seq[Landmark]] = None,
                           contributors: Option[Seq[StationContributorLink]] = None,
                           watermasses: Option[Seq[StationWatermass]] = None,
                           accessibilities: Option[Seq[Accessibilities]] = None)

object PiezometerLinks {
  implicit val piezometerLinksReads: Reads[PiezometerLinks] = Json.reads[PiezometerLinks]
}
