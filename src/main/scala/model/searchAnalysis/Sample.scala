/*
 * Maps one database row of sampling data to the Sample case class using Anorm's named-column
 * parser. The companion's parser reads five required columns and twelve nullable ones, then hands
 * them to the constructor in the same order. Optional fields default to None, so a Sample can also
 * be built by hand from only its five required values.
 */
package model.searchAnalysis

import anorm._
import anorm.SqlParser._
import org.joda.time.DateTime

/**
 * Of all the fields, only dateStart and hourStart are vars, so they can be reassigned after a row
 * is parsed.
 */
case class Sample(
                   id: Double,
                   qualitometer: Double,
                   var dateStart: DateTime,
                   var hourStart: DateTime,
                   operation: Double,
                   comment: Option[String] = None,
                   producer: Option[Int] = None,
                   producerRef: Option[String] = None,
                   support: Option[String] = None,
                   piezometerLevel: Option[String] = None,
                   representativeness: Option[Int] = None,
                   operator: Option[String] = None,
                   startDepth: Option[Double] = None,
                   endDepth: Option[Double] = None,
                   laboNumber: Option[String] = None,
                   labo: Option[Double] = None,
                   refLabo: Option[String] = None
                 )

object Sample {

  val parser: RowParser[Sample] = {
    // The five non-Option columns make the row fail to parse if they are SQL NULL, while Option
    // columns give None instead.
    get[Double]("numprelevement") ~
      get[Double]("codequalitometre") ~
      get[DateTime]("datedebut") ~
      get[DateTime]("heuredebut") ~
      get[Double]("codeoperation") ~
      get[Option[String]]("commentaire") ~
      get[Option[Int]]("codeproducteurprincipal") ~
      get[Option[String]]("referenceproducteurprincipal") ~
      get[Option[String]]("codesupportprincipal") ~
      get[Option[String]]("niveaupiezoavantprelevement") ~
      get[Option[Int]]("representativite") ~
      get[Option[String]]("operateur") ~
      get[Option[Double]]("profdebut") ~
      get[Option[Double]]("proffin") ~
      get[Option[String]]("numlaboprincipal") ~
      get[Option[Double]]("codelaboprincipal") ~
      get[Option[String]]("referencelaboprincipal") map {
      // The bindings match the chain's positions, not its column names, so reordering one side can
      // silently swap fields of the same type.
      case id ~ qualitometer ~ dateStart ~ hourStart ~ operation ~ comment  ~ producer ~ producerRef ~ support ~
        piezometerLevel ~ representativeness ~ operator ~ startDepth ~ endDepth ~ laboNumber ~ labo ~ refLabo =>
        Sample(id, qualitometer, dateStart, hourStart, operation, comment, producer, producerRef, support,
          piezometerLevel, representativeness, operator, startDepth, endDepth, laboNumber, labo, refLabo)
    }
  }
}
