// Stand-in for the maker's DAO library (fr.aquasys.daeau): pluviometers (table pluviometres).
package fr.aquasys.daeau.pluviometry.itf

import anorm._
import fr.aquasys.daeau.pluviometry.model.Pluviometer
import javax.inject.Inject
import play.api.db.Database

class PluviometerDao @Inject()(database: Database) {

  def get(code: String): Option[Pluviometer] = database.withConnection { implicit c =>
    SQL"select * from pluviometres where code = $code".as(Pluviometer.parser.singleOpt)
  }

  def updateContact(user: String, id: Int, contactCode: Option[Double]): Int = database.withConnection { implicit c =>
    SQL"""update pluviometres set codecontact = $contactCode, loginmaj = $user, datemaj = now()
          where codepluviometre = $id""".executeUpdate()
  }
}
