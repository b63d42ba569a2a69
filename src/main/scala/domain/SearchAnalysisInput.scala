/*
 * Holds an all-optional set of search and analysis filter values and decodes it from a JSON object
 * with Play JSON. The companion's implicit Reads reads each key on its own and passes the results,
 * in order, to the case class constructor. Joda DateTime values are decoded with the imported Joda
 * reads.
 */
package domain

import org.joda.time.DateTime
import play.api.libs.json.JodaReads._
import play.api.libs.functional.syntax._
import play.api.libs.json.{JsPath, Reads}

/**
 * Every field is optional, so an empty JSON object decodes to an instance whose fields are all
 * None.
 */
case class SearchAnalysisInput(
                                filter: Option[String],
                                searchType: Option[String],
                                support: Option[String],
                                selection: Option[String],
                                parameter: Option[String],
                                unit: Option[String],
                                threshold: Option[Int],
                                thresholdLevel: Option[Int],
                                method: Option[String],
                                contributor: Option[Int],
                                network: Option[Int],
                                status: Option[Int],
                                qualification: Option[Int],
                                dateStart: Option[DateTime],
                                dateEnd: Option[DateTime]
                              )

object SearchAnalysisInput {
  /**
   * A missing key or a JSON null gives None, but a value of the wrong type, such as "threshold":
   * "5", makes the whole read fail. The chain's order must match the constructor's parameter
   * order; swapping two entries of the same type would still compile but would fill the wrong
   * fields.
   */
  implicit val reads: Reads[SearchAnalysisInput] = (
    (JsPath \ "filter").readNullable[String] and
      (JsPath \ "searchType").readNullable[String] and
      (JsPath \ "support").readNullable[String] and
      (JsPath \ "selection").readNullable[String] and
      (JsPath \ "parameter").readNullable[String] and
      (JsPath \ "unit").readNullable[String] and
      (JsPath \ "threshold").readNullable[Int] and
      (JsPath \ "thresholdLevel").readNullable[Int] and
      (JsPath \ "method").readNullable[String] and
      (JsPath \ "contributor").readNullable[Int] and
      (JsPath \ "network").readNullable[Int] and
      (JsPath \ "status").readNullable[Int] and
      (JsPath \ "qualification").readNullable[Int] and
      (JsPath \ "dateStart").readNullable[DateTime] and
      (JsPath \ "dateEnd").readNullable[DateTime]
    )(SearchAnalysisInput.apply _)
}
