/*
 * Reads piezometer nature codes from the codes_sandre table, keeping only rows whose champ is
 * PIEZOMETRES.CODENATURE, either one by code or all at once, each call using its own connection
 * from the injected database.
 */
package dao.nature

import anorm.SQL
import dao.nature.itf.NatureDao
import javax.inject.Inject
import model.Nature
import play.api.db.Database
import util.AbstractDao

class AnormNatureDao @Inject()(implicit database: Database) extends NatureDao {

  override def find(code: Int): Option[Nature] = {
    database.withConnection { implicit connection =>
      // singleOpt gives None when no row matches, and fails if more than one row matches.
      SQL(AbstractDao.findBy("codes_sandre", Seq("champ", "code"))).on(
        'champ -> "PIEZOMETRES.CODENATURE",
        'code -> code
      ).as(Nature.parser.singleOpt)
    }
  }

  override def getAll(): Seq[Nature] = {
    database.withConnection { implicit connection =>
      SQL("select * from codes_sandre where champ='PIEZOMETRES.CODENATURE'").as(Nature.parser.*)
    }
  }

}
