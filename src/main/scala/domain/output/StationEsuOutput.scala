package domain.output

import anorm.SqlParser._
import anorm._
import play.api.libs.json._

/**
  * A qualitometer of the ESU list: its id, its BSS code or internal reference, and the network it
  * belongs to, if any.
  */
case class StationEsuOutput(id: Int, code: Option[String], network: Option[Int])

object StationEsuOutput {
  val parser: RowParser[StationEsuOutput] =
    get[Int]("codequalitometre") ~ get[Option[String]]("codebss") ~ get[Option[Int]]("codereseau") map {
      case id ~ code ~ network => StationEsuOutput(id, code, network)
    }

  implicit val format: Format[StationEsuOutput] = Json.format[StationEsuOutput]
}
