package domain.input

import org.joda.time.DateTime
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._
import play.api.libs.json.Format
import ai.x.play.json.Jsonx

/**
 * Only updateType and label are required in JSON; every Option field may be missing.
 */
case class ProblemInput(updateType:String,id:Option[Int],label:String,active:Option[String],principalProblem:Option[Int],updateDate:Option[DateTime],updateLogin:Option[String],endDate:Option[DateTime])

object ProblemInput {
  // Reads check every field and collect all errors; writes leave out fields that are null
  implicit val format: Format[ProblemInput] = Jsonx.formatCaseClass[ProblemInput]
}
