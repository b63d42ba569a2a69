// Stand-in for the maker's DAO library (fr.aquasys.daeau): users' saved lists of stations.
package fr.aquasys.daeau.quality.itf

import anorm._
import com.google.inject.ImplementedBy
import fr.aquasys.daeau.quality.model.UserList
import javax.inject.Inject
import play.api.db.Database

@ImplementedBy(classOf[AnormUserDao])
trait UserDao {
  /** The lists of the user, only those of the given modules when modules are given. */
  def getUserLists(login: String, modules: Option[Seq[String]]): Seq[UserList]
}

class AnormUserDao @Inject()(database: Database) extends UserDao {
  override def getUserLists(login: String, modules: Option[Seq[String]]): Seq[UserList] =
    database.withConnection { implicit c =>
      modules match {
        case None => SQL"select * from listes_utilisateurs where login = $login order by nom".as(UserList.parser.*)
        case Some(Seq()) => Seq()
        case Some(names) =>
          SQL"select * from listes_utilisateurs where login = $login and module in ($names) order by nom".as(UserList.parser.*)
      }
    }
}
