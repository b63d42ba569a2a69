/*
 * Maps one solution row from the database to a case class using an Anorm parser, and converts that
 * case class to and from JSON.
 */
package model.problemSolution

import org.joda.time.DateTime
import play.api.libs.json._
import anorm._
import ai.x.play.json.Jsonx
import play.api.libs.json.JodaReads._, play.api.libs.json.JodaWrites._

case class Solution(id: Int,
                    label: String,
                    active: Option[String],
                    updateDate: Option[DateTime],
                    updateLogin: Option[String],
                    materielChanged: Option[String],
                    damageSustained: Option[String],
                    endDate: Option[DateTime])

object Solution {
  import anorm.SqlParser.get
  /**
   * Columns are matched by name. A null in codesolution or description fails the row; null in the
   * optional columns becomes None.
   */
  val parser: RowParser[Solution] = {
    get[Int]("codesolution") ~
      get[String]("description") ~
      get[Option[String]]("actif") ~
      get[Option[DateTime]]("datemaj") ~
      get[Option[String]]("loginmaj") ~
      get[Option[String]]("changementmateriel") ~
      get[Option[String]]("degradation") ~
      get[Option[DateTime]]("datefin") map {
      // Values arrive in getter order, so reordering one side alone would swap same-typed fields.
      case id ~ label ~ active ~ updateDate ~ updateLogin ~ materielChanged ~ damageSustained ~ endDate =>
        Solution(id, label, active, updateDate, updateLogin, materielChanged, damageSustained, endDate)
    }
  }
  /**
   * DateTime fields use the imported Joda readers and writers.
   */
  implicit val format = Jsonx.formatCaseClass[Solution]
}
