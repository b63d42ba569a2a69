/*
 * Holds one operation of a qualitometer together with the code of the main laboratory of its
 * sample, read from a query row and written as JSON. The parser reads thirty-six columns by name
 * and binds them by position three times: in the ~ chain, in the pattern, then in the constructor
 * call. The three lists must therefore keep the same order, and a field added to the case class
 * has to be added to all three.
 */
package model.searchAnalysis

import ai.x.play.json.Jsonx
import anorm.SqlParser._
import anorm._
import org.joda.time.DateTime
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._
import play.api.libs.json.Format

/**
  * An operation of a qualitometer with the main laboratory of its sample.
  */
case class OperationOutput(id: Int, date: Option[DateTime], qualitometer: Double, point: Option[Int],
                           qualification: Option[String], status: Option[String], biologicalSupport: Option[String],
                           producer: Option[Int], sampler: Option[Int], determiner: Option[Int], comment: Option[String],
                           length: Option[Double], meanWidth: Option[Double], interpretation: Option[String],
                           mainConservationMode: Option[String], secondConservationMode: Option[String],
                           wetArea: Option[Double], particularSituation: Option[String], biologicalProtocol: Option[String],
                           speed: Option[String], shading: Option[String], continuous: Option[String],
                           resultComment: Option[String], microSampling: Option[String], seasonality: Option[String],
                           localization: Option[String], producerContact: Option[Int], samplerContact: Option[Int],
                           determinerContact: Option[Int], analysisMethod: Option[String], accreditation: Option[String],
                           bankingAllowed: Option[String], campaign: Option[Int], updateDate: Option[DateTime],
                           updateLogin: Option[String], labo: Option[Double])

object OperationOutput {
  /**
    * Columns are read by name, as AnormOperationDao.getAllOperations selects them.
    */
  val parser: RowParser[OperationOutput] =
    // Only codeoperation and codequalitometre are required, so a null in either fails the row,
    // while every other column reads null as None. Several column names differ from their field:
    // datedebut fills date, longeur fills length, ombrag fills shading and codelaboprincipal fills
    // labo.
    get[Int]("codeoperation") ~ get[Option[DateTime]]("datedebut") ~ get[Double]("codequalitometre") ~
      get[Option[Int]]("codepoint") ~ get[Option[String]]("qualification") ~ get[Option[String]]("statut") ~
      get[Option[String]]("supportbiologique") ~ get[Option[Int]]("codeproducteur") ~ get[Option[Int]]("codepreleveur") ~
      get[Option[Int]]("codedeterminateur") ~ get[Option[String]]("commentaires") ~ get[Option[Double]]("longeur") ~
      get[Option[Double]]("largeurmoyenne") ~ get[Option[String]]("interpretation") ~
      get[Option[String]]("modeconservationprincipal") ~ get[Option[String]]("modeconservationsecondaire") ~
      get[Option[Double]]("superficiemouillee") ~ get[Option[String]]("situationparticuliere") ~
      get[Option[String]]("protocolebiologique") ~ get[Option[String]]("vitesse") ~ get[Option[String]]("ombrag") ~
      get[Option[String]]("continu") ~ get[Option[String]]("commentaireresultat") ~ get[Option[String]]("microprelevement") ~
      get[Option[String]]("saisonnalite") ~ get[Option[String]]("localisation") ~ get[Option[Int]]("contactproducteur") ~
      get[Option[Int]]("contactpreleveur") ~ get[Option[Int]]("contactdeterminateur") ~ get[Option[String]]("methodeanalyse") ~
      get[Option[String]]("accreditation") ~ get[Option[String]]("bancarisationautorise") ~ get[Option[Int]]("codecampagne") ~
      get[Option[DateTime]]("datemaj") ~ get[Option[String]]("loginmaj") ~ get[Option[Double]]("codelaboprincipal") map {
      // The ~ pattern nests pairs from the left, so each name binds to the column at the same
      // position in the chain above. Swapping two names of the same type would still compile but
      // put the values in the wrong fields.
      case id ~ date ~ qualitometer ~ point ~ qualification ~ status ~ biologicalSupport ~ producer ~ sampler ~ determiner ~
        comment ~ length ~ meanWidth ~ interpretation ~ mainConservationMode ~ secondConservationMode ~ wetArea ~
        particularSituation ~ biologicalProtocol ~ speed ~ shading ~ continuous ~ resultComment ~ microSampling ~
        seasonality ~ localization ~ producerContact ~ samplerContact ~ determinerContact ~ analysisMethod ~
        accreditation ~ bankingAllowed ~ campaign ~ updateDate ~ updateLogin ~ labo =>
        // The argument types follow the get calls: id is an Int read from codeoperation, while
        // qualitometer and labo are Doubles. A change to a column's type must be made in the case
        // class as well.
        OperationOutput(id, date, qualitometer, point, qualification, status, biologicalSupport, producer, sampler,
          determiner, comment, length, meanWidth, interpretation, mainConservationMode, secondConservationMode, wetArea,
          particularSituation, biologicalProtocol, speed, shading, continuous, resultComment, microSampling, seasonality,
          localization, producerContact, samplerContact, determinerContact, analysisMethod, accreditation,
          bankingAllowed, campaign, updateDate, updateLogin, labo)
    }

  // More than 22 fields: Jsonx builds the format
  implicit val format: Format[OperationOutput] = Jsonx.formatCaseClass[OperationOutput]
}
