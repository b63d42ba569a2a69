package model

import ai.x.play.json.Jsonx
import anorm.SqlParser._
import anorm.~

/**
  * A station a user monitors.
  */
case class MonitoredStation(
    // Type de station (nom)
    stationType: String,
    // Id de la station
    id: Int)

object MonitoredStation {

  implicit val format = Jsonx.formatCaseClass[MonitoredStation]

  // The type number is read as its name (quality, piezometry...)
  val parser = get[Int]("typestation") ~ get[Int]("idstation") map {
    case stationType ~ id => MonitoredStation(fr.aquasys.utils.StationTypeUtil.StationType(stationType.toString), id)
  }
}
