package model

import ai.x.play.json.Jsonx
import anorm.SqlParser._
import anorm.~
import org.joda.time.DateTime
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._

/**
  * A learning of a station's data by a model.
  */
case class IAEauLearning(
    // Type de station
    typeStation: Int,
    // Id de la station
    idStation: Int,
    // Modele d'apprentissage
    model: String,
    // Parametres de l'apprentissage
    parameters: Option[String],
    // Login de mise a jour
    updateLogin: Option[String],
    // Date de mise a jour
    updateDate: Option[DateTime])

object IAEauLearning {

  implicit val format = Jsonx.formatCaseClass[IAEauLearning]

  val parser = {
    get[Int]("typestation") ~
      get[Int]("idstation") ~
      get[String]("modele") ~
      get[Option[String]]("parametres") ~
      get[Option[String]]("loginmaj") ~
      get[Option[DateTime]]("datemaj") map {
        case typeStation ~ idStation ~ model ~ parameters ~ updateLogin ~ updateDate =>
          IAEauLearning(typeStation, idStation, model, parameters, updateLogin, updateDate)
      }
  }
}
