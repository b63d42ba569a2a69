/*
 * Maps a contributor with an integer id and optional name to and from a JSON object with "id" and
 * "name" keys.
 */
package model.input

import play.api.libs.json._
import play.api.libs.functional.syntax._

case class Contributor(id: Int, name: Option[String])

object Contributor {
  /**
   * A missing or null "name" reads as None, while a missing or non-integer "id" fails the read.
   */
  implicit val reads: Reads[Contributor] = (
    (__ \ "id").read[Int] and
      (__ \ "name").readNullable[String]
    )(Contributor.apply _)

  /**
   * A None name leaves the "name" key out of the output instead of writing null.
   */
  implicit val writes: Writes[Contributor] = (
    (__ \ "id").write[Int] and
      (__ \ "name").writeNullable[String]
    )(unlift(Contributor.unapply _))
}
