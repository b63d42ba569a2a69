// Stand-in for the maker's utility library (fr.aquasys.utils): station types by name and number.
package fr.aquasys.utils

import play.api.libs.json.{JsObject, Json}

object StationTypeUtil {
  val QUALITY = "quality"
  val PIEZOMETRY = "piezometry"
  val HYDROMETRY = "hydrometry"
  val PLUVIOMETRY = "pluviometry"
  val INSTALLATION = "installation"

  private val types = Seq(QUALITY, PIEZOMETRY, HYDROMETRY, PLUVIOMETRY, INSTALLATION).zipWithIndex

  /** The name of a station type given by its name or its number. */
  def StationType(stationType: String): String =
    types.find(_._2.toString == stationType).map(_._1).getOrElse(stationType)

  def getParams: Seq[JsObject] = types.map { case (name, code) => Json.obj("code" -> code, "name" -> name) }
}
