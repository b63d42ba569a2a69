// Stand-in for the maker's DAO library (fr.aquasys.daeau): hydrometric stations (table stations_hydrometriques).
package fr.aquasys.daeau.hydrometry.itf

import anorm._
import javax.inject.Inject
import play.api.db.Database

class HydrologicalStationDao @Inject()(database: Database) {

  def updateContact(user: String, id: Int, contactCode: Option[Int]): Int = database.withConnection { implicit c =>
    SQL"""update stations_hydrometriques set codecontact = $contactCode, loginmaj = $user, datemaj = now()
          where codestation = $id""".executeUpdate()
  }
}
