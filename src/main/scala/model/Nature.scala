package model

import anorm.SqlParser._
import anorm._
import play.api.libs.json._

/**
  * A nature of station, one Sandre code of codes_sandre.
  */
case class Nature(code: Int, name: Option[String], mnemonic: Option[String])

object Nature {
  val parser: RowParser[Nature] =
    get[Int]("code") ~ get[Option[String]]("nom") ~ get[Option[String]]("mnemonique") map {
      case code ~ name ~ mnemonic => Nature(code, name, mnemonic)
    }

  implicit val format: Format[Nature] = Json.format[Nature]

  // Reads the Sandre code of the nature asked for
  val natureReads: Reads[Int] = (JsPath \ "code").read[Int]
}
