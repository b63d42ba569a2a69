/*
 * Holds the input for a solution update and gives it a Play JSON format, derived by Jsonx, so it
 * can be read from and written to JSON.
 */
package domain.input

import ai.x.play.json.Jsonx
import org.joda.time.DateTime
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._
import play.api.libs.json.Format

case class SolutionInput(updateType: String,
                         id: Option[Int],
                         label: String,
                         active: Option[String],
                         updateDate: Option[DateTime],
                         updateLogin: Option[String],
                         materielChanged: Option[String],
                         damageSustained: Option[String],
                         endDate: Option[DateTime]
                        )

object SolutionInput{
  /**
   * The JodaReads and JodaWrites imports supply the DateTime formats this derivation needs for
   * updateDate and endDate.
   */
  implicit val format: Format[SolutionInput] = Jsonx.formatCaseClassUseDefaults[SolutionInput]
}
