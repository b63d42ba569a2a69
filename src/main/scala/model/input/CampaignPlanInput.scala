package model.input

import ai.x.play.json.Jsonx
import org.joda.time.DateTime
import play.api.libs.functional.syntax._
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._
import play.api.libs.json._

/**
 * A planned period of a campaign as a client sends it.
 */
case class CampaignPlanInput(startDate: Option[DateTime], endDate: Option[DateTime], comment: Option[String])

object CampaignPlanInput {
  implicit val format: OFormat[CampaignPlanInput] = Jsonx.formatCaseClass[CampaignPlanInput]

  val idRead: Reads[Double] = (__ \ "id").read[Double]

  /** The campaign id and all its planned periods. */
  val insertRead: Reads[(Double, Seq[CampaignPlanInput])] =
    ((__ \ "id").read[Double] and (__ \ "plannings").read[Seq[CampaignPlanInput]]).tupled
}
