// Stand-in for the maker's DAO library (fr.aquasys.daeau): a list of stations a user saved as a
// filter for a module, one row of listes_utilisateurs.
package fr.aquasys.daeau.quality.model

import anorm.SqlParser._
import anorm._

case class UserList(login: String, code: String, name: String, module: String)

object UserList {
  val parser: RowParser[UserList] =
    get[String]("login") ~ get[String]("code") ~ get[String]("nom") ~ get[String]("module") map {
      case login ~ code ~ name ~ module => UserList(login, code, name, module)
    }
}
