// Stand-in for the maker's DAO library (fr.aquasys.daeau): installations (table installations).
package fr.aquasys.daeau.installation.itf

import anorm._
import javax.inject.Inject
import play.api.db.Database

class InstallationDao @Inject()(database: Database) {

  def updateContact(user: String, id: Int, contactCode: Option[Int]): Int = database.withConnection { implicit c =>
    SQL"""update installations set codecontact = $contactCode, loginmaj = $user, datemaj = now()
          where codeinstallation = $id""".executeUpdate()
  }
}
