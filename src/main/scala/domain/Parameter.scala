package domain

import play.api.libs.functional.syntax._
import play.api.libs.json._

case class Parameter(code: String, name: String)

/**
 * Both "code" and "name" must be JSON strings; a missing or non-string field yields JsError.
 */
object Parameter {

  // Play JSON reads for converting JSON to Parameter objects
  implicit val reads: Reads[Parameter] = (
      (JsPath \ "code").read[String] and
      (JsPath \ "name").read[String]
    )(Parameter.apply _)

}
