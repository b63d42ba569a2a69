// Stand-in for the maker's DAO library (fr.aquasys.daeau): the common output of a station.
package fr.aquasys.daeau.quality.domain.output

import fr.aquasys.daeau.piezometry.model.Piezometer
import fr.aquasys.utils.StationTypeUtil
import play.api.libs.json.{Json, Writes}

case class StationOutput(id: Int, code: String, name: Option[String], stationType: String, townCode: Option[String],
                         x: Option[Double], y: Option[Double], projection: Option[Int])

object StationOutput {
  implicit val stationOutputWrites: Writes[StationOutput] = Json.writes[StationOutput]

  def toStationOutput(p: Piezometer): StationOutput =
    StationOutput(p.id, p.code, p.name, StationTypeUtil.PIEZOMETRY, p.townCode, p.x, p.y, p.projection)
}
