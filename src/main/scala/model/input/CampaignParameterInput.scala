/*
 * Reads and writes a record of five optional codes as JSON, and reads an insert payload into a
 * numeric id paired with a list of (parameterCode, record) pairs.
 */
package model.input

import ai.x.play.json.Jsonx
import play.api.libs.json.Format
import play.api.libs.functional.syntax._
import play.api.libs.json.{Reads, __}

object CampaignParameterInput {
  implicit val campaignParameterInputFormat: Format[CampaignParameterInput] = Jsonx.formatCaseClass[CampaignParameterInput]

  /** The campaign id and all its parameters, each a parameterCode beside its fields. */
  val insertRead: Reads[(Double, Seq[(String, CampaignParameterInput)])] = {
    // Each array element is read twice from the same object: once for its parameterCode string,
    // and once for the five optional fields.
    implicit val parameterRead: Reads[(String, CampaignParameterInput)] =
      ((__ \ "parameterCode").read[String] and __.read[CampaignParameterInput]).tupled
    ((__ \ "id").read[Double] and (__ \ "campaignParameters").read[Seq[(String, CampaignParameterInput)]]).tupled
  }
}

case class CampaignParameterInput(unitCode:Option[String], placeCode:Option[String], fractionCode:Option[String], supportCode:Option[String], frequence:Option[String])
