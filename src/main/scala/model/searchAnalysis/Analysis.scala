/*
 * Represents one stored analysis result and converts it to and from JSON and from SQL rows. The
 * JSON format serves the web layer, and the row parser builds instances from query results. Both
 * follow the field order of the case class.
 */
package model.searchAnalysis

import ai.x.play.json.Jsonx
import org.joda.time.DateTime
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._
import anorm._
import anorm.SqlParser._

/**
 * Only id and sample are required; every other field is optional. The defaults apply only when
 * code builds an instance with named arguments, since the parser supplies every field.
 */
case class Analysis(
  id: Double,
  sample: Double,
  dateStart: Option[DateTime],
  measure: Option[Double],
  laboratory: Option[String],
  parameter: Option[String],
  unit: Option[String],
  qualification: Option[String],
  method: Option[String] = None,
  remarkCode: Option[String],
  quantificationLimit: Option[Double],
  fractionCode: Option[String],
  methodFraction: Option[String] = None,
  laboratoryId: Option[Double],
  accreditation: Option[String] = None,
  producerId: Option[Double],
  localization: Option[String],
  support: Option[String] = None,
  status: Option[String] = None,
  detectionLimit: Option[Double] = None,
  qualitometer: Option[Double] = None,
  jobExecutionId: Option[Int],
  saturationThreshold: Option[Double]
)

object Analysis {
  /**
   * Jsonx is used because the class has 23 fields, over the 22-field limit of Play's own JSON
   * macros.
   */
  implicit val format = Jsonx.formatCaseClass[Analysis]
  /**
   * Columns are read by name. Optional columns give None on SQL NULL, while a NULL or missing
   * numanalyse or numprelevement makes the row fail to parse.
   */
  val parser: RowParser[Analysis] =
    (get[Double]("numanalyse") ~
      get[Double]("numprelevement") ~
      get[Option[DateTime]]("dateanalyse") ~
      get[Option[Double]]("resultat") ~
      get[Option[String]]("numlabo") ~
      get[Option[String]]("codeparametre") ~
      get[Option[String]]("codeunite") ~
      get[Option[String]]("codequalification") ~
      get[Option[String]]("codemethode") ~
      get[Option[String]]("coderemarque") ~
      get[Option[Double]]("limitequantification") ~
      get[Option[String]]("codefraction") ~
      get[Option[String]]("codemethodefraction") ~
      get[Option[Double]]("codelabo") ~
      get[Option[String]]("accreditation") ~
      get[Option[Double]]("codeproducteur") ~
      get[Option[String]]("codelieu") ~
      get[Option[String]]("codesupport") ~
      get[Option[String]]("statutmesure") ~
      get[Option[Double]]("limitedetection") ~
      get[Option[Double]]("codequalitometre") ~
      get[Option[Int]]("jobexecutionid") ~
      get[Option[Double]]("seuilsaturation") map {
      // The pattern must list the values in the same order as the chain above. Two same-typed
      // names swapped would still compile but fill the wrong fields.
      case id ~ sample ~ dateStart ~ measure ~ laboratory ~ parameter ~ unit ~ qualification ~ method ~ remarkCode ~ quantificationLimit ~ fractionCode ~ methodFraction ~ laboratoryId ~ accreditation ~ producerId ~ localization ~ support ~ status ~ detectionLimit ~ qualitometer ~ jobExecutionId ~ saturationThreshold =>
        // Arguments are positional, so their order must match the case class declaration.
        Analysis(id, sample, dateStart, measure, laboratory, parameter, unit, qualification, method, remarkCode, quantificationLimit, fractionCode, methodFraction, laboratoryId, accreditation, producerId, localization, support, status, detectionLimit, qualitometer, jobExecutionId, saturationThreshold)
    })
}
