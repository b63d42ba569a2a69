// Stand-in for the maker's DAO library (fr.aquasys.daeau): a piezometer with its links, as read and written.
package fr.aquasys.daeau.piezometry.domain

import ai.x.play.json.Jsonx
import fr.aquasys.daeau.piezometry.model.Piezometer
import fr.aquasys.daeau.station.links.accessibilities.Accessibilities
import fr.aquasys.daeau.station.links.altimetrySystem.AltimetrySystem
import fr.aquasys.daeau.station.links.contributor.StationContributorLink
import fr.aquasys.daeau.station.links.landmark.Landmark
import fr.aquasys.daeau.station.links.watermass.StationWatermass
import org.joda.time.DateTime
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._
import play.api.libs.json.Format

/** controlErrors: what PiezometerControl found against the latest raw measure. */
case class PiezometerWithLinks(id: Option[Int], code: Option[String], name: Option[String], designation: Option[String],
                               x: Option[Double], y: Option[Double], projection: Option[Int], townCode: Option[String],
                               watershed: Option[Int], contactCode: Option[Int], depth: Option[Double],
                               closeDate: Option[DateTime], updateLogin: Option[String], updateDate: Option[DateTime],
                               altimetrySystems: Option[Seq[AltimetrySystem]] = None,
                               landmarks: Option[Seq[Landmark]] = None,
                               contributors: Option[Seq[StationContributorLink]] = None,
                               watermasses: Option[Seq[StationWatermass]] = None,
                               accessibilities: Option[Seq[Accessibilities]] = None,
                               controlErrors: Option[Seq[String]] = None) {

  def links(stationId: Int): PiezometerLinks =
    PiezometerLinks(stationId, altimetrySystems, landmarks, contributors, watermasses, accessibilities)
}

object PiezometerWithLinks {
  implicit val format: Format[PiezometerWithLinks] = Jsonx.formatCaseClass[PiezometerWithLinks]

  def fromPiezometer(p: Piezometer, links: PiezometerLinks): PiezometerWithLinks =
    PiezometerWithLinks(Some(p.id), Some(p.code), p.name, p.designation, p.x, p.y, p.projection, p.townCode,
      p.watershed, p.contactCode, p.depth, p.closeDate, p.updateLogin, p.updateDate, links.altimetrySystems,
      links.landmarks, links.contributors, links.watermasses, links.accessibilities)
}
