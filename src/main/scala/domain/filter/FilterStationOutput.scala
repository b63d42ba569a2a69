/*
 * Turns a UserList's name, code and module into a flat record that is written as a JSON object
 * with those three string fields.
 */
package domain.filter

import fr.aquasys.daeau.quality.model.UserList
import play.api.libs.functional.syntax._
import play.api.libs.json.{JsPath, OWrites}

case class FilterStationOutput (
    name: String,
    code: String,
    module: String
)
object FilterStationOutput {
    implicit val writes: OWrites[FilterStationOutput] = (
      (JsPath \ "name").write[String] and
      (JsPath \ "code").write[String] and
      (JsPath \ "module").write[String]
    )(unlift(FilterStationOutput.unapply))

    /**
     * Copies the three fields straight across, without checks or changes.
     */
    def toFilterStationOutput(userList: UserList): FilterStationOutput =
      new FilterStationOutput(userList.name, userList.code, userList.module)
}
