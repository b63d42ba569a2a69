/*
 * Parses JSON into a login and an optional list of module names.
 */
package domain.filter

import play.api.libs.functional.syntax._
import play.api.libs.json.{JsPath, Reads}

case class FilterStationInput (
    login: String,
    module: Option[Seq[String]]
)
object FilterStationInput {
    /**
     * A missing or null module field gives None; a missing login fails the read.
     */
    implicit val filterStationReads: Reads[FilterStationInput] = (
        (JsPath \ "login").read[String] and
        (JsPath \ "module").readNullable[Seq[String]]
    )(FilterStationInput.apply _)
}
