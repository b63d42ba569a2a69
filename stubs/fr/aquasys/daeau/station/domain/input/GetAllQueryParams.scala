// Stand-in for the maker's DAO library (fr.aquasys.daeau): the query parameters of the station lists.
package fr.aquasys.daeau.station.domain.input

import play.api.libs.json.{Reads, __}

case class GetAllQueryParams(lightMode: Option[Boolean])

object GetAllQueryParams {
  implicit val getAllQueryParamsReads: Reads[GetAllQueryParams] =
    (__ \ "lightMode").readNullable[Boolean].map(GetAllQueryParams(_))
}
