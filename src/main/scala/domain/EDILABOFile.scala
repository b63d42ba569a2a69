/*
 * Holds a file's name, path and update time, with a JSON format and a reader for an id.
 */
package domain

import ai.x.play.json.Jsonx
import play.api.libs.json._

case class EDILABOFile(
    name: String,
    path: String,
    updateDate: Long
)

object EDILABOFile {
  implicit val fileFormat = Jsonx.formatCaseClass[EDILABOFile]
  /**
   * Reads an integer "id" field and fails when that field is absent or not an integer.
   */
  val idRead: Reads[Int] = (JsPath \ "id").read[Int]
}
