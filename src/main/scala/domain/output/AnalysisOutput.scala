/*
 * Turns a search Analysis into a flat record tagged with an operation id, and supplies the
 * implicit Play Writes used to serialise it to JSON. Each field is copied across under the same
 * name, except that the qualitometer becomes stationId.
 */
package domain.output
import ai.x.play.json.Jsonx
import model.searchAnalysis.Analysis
import org.joda.time.DateTime
import play.api.libs.json.{Json, _}

/**
 * Seven fields default to None. All the others, including the remaining Options, have no default
 * and must be passed explicitly.
 */
case class AnalysisOutput(id:Double, sample:Double, dateStart:Option[DateTime], measure:Option[Double], laboratory:Option[String], parameter:Option[String],
                          unit:Option[String], qualification:Option[String], method:Option[String] = None, remarkCode:Option[String], quantificationLimit:Option[Double],
                          fractionCode:Option[String], methodFraction:Option[String] = None, laboratoryId:Option[Double], accreditation:Option[String] = None, producerId:Option[Double],
                          localization:Option[String], support:Option[String] = None, status:Option[String] = None, detectionLimit:Option[Double] = None, stationId:Option[Double] = None,
                          operationId:Int, saturationThreshold:Option[Double]
                         )

/**
 * The Joda imports bring DateTime reads and writes into scope, which the Jsonx macro needs for
 * dateStart.
 */
object AnalysisOutput {

  import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._

  /**
   * operationId is supplied by the caller rather than read from the Analysis, so one analysis
   * yields a different output for each operation.
   */
  def toAnalysisOutput(analysis: Analysis, operationId:Int):AnalysisOutput = {
    // Named arguments set every field, including the defaulted ones, so none of them falls back to
    // its None default here.
    AnalysisOutput(
      id = analysis.id,
      sample = analysis.sample,
      dateStart = analysis.dateStart,
      measure = analysis.measure,
      laboratory = analysis.laboratory,
      parameter = analysis.parameter,
      unit = analysis.unit,
      qualification = analysis.qualification,
      method = analysis.method,
      remarkCode = analysis.remarkCode,
      quantificationLimit = analysis.quantificationLimit,
      fractionCode = analysis.fractionCode,
      methodFraction = analysis.methodFraction,
      laboratoryId = analysis.laboratoryId,
      accreditation = analysis.accreditation,
      producerId = analysis.producerId,
      localization = analysis.localization,
      support = analysis.support,
      status = analysis.status,
      detectionLimit = analysis.detectionLimit,
      // the analysis's qualitometer is exposed as the station id
      stationId = analysis.qualitometer,
      operationId = operationId,
      saturationThreshold = analysis.saturationThreshold
    )
  }

  /**
   * The class has 23 fields, over the 22-field limit of Play's own JSON macros, so Jsonx builds
   * the format instead.
   */
  implicit val analysisOutputWrites:Writes[AnalysisOutput] = Jsonx.formatCaseClass[AnalysisOutput]

}
