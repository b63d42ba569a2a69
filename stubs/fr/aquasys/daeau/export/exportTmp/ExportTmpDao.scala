// Stand-in for the maker's DAO library (fr.aquasys.daeau): temporary exports (table exports_tmp).
package fr.aquasys.daeau.export.exportTmp

import anorm.SqlParser.scalar
import anorm._
import javax.inject.Inject
import org.joda.time.DateTime
import play.api.db.Database

class ExportTmpDao @Inject()(database: Database) {

  def get(stationType: String, user: String): Seq[ExportTmp] = database.withConnection { implicit c =>
    SQL"select * from exports_tmp where typestation = $stationType and login = $user order by id".as(ExportTmp.parser.*)
  }

  /** Inserts the export (dated now when it has no date) and answers its new id. */
  def create(e: ExportTmp): Int = database.withConnection { implicit c =>
    SQL"""insert into exports_tmp (login, typestation, typeexport, parametres, statut, datecreation, chemin)
          values (${e.login}, ${e.stationType}, ${e.exportType}, ${e.params}, ${e.status},
          ${e.creationDate.getOrElse(DateTime.now).toDate}, ${e.filePath}) returning id""".as(scalar[Int].single)
  }
}
