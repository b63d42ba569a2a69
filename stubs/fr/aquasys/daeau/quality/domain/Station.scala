// Stand-in for the maker's DAO library (fr.aquasys.daeau): a station named by its code.
package fr.aquasys.daeau.quality.domain

import play.api.libs.json.{Json, Reads}

case class Station(code: String)

object Station {
  implicit val reads: Reads[Station] = Json.reads[Station]
}
