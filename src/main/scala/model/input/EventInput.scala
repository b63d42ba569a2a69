package model.input

import play.api.libs.functional.syntax._
import play.api.libs.json.{Json, Reads, __}

case class EventInput(code: Double, number: Double)

object EventInput {
  /**
   * Both fields must be JSON numbers; a missing one fails the read.
   */
  implicit val reads: Reads[EventInput] = Json.reads[EventInput]

  // Reads a "user" field together with the event fields from the same object
  val userRead: Reads[(String, EventInput)] = ((__ \ "user").read[String] and
    __.read[EventInput])
    .tupled

}
