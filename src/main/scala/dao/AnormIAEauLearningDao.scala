/*
 * Reads, inserts and updates rows of iaeau_apprentissages through Anorm, each call on its own
 * connection from the Play database. A row is keyed by station type, station id and model, the key
 * that the update matches on.
 */
package dao

import javax.inject.Inject

import anorm._
import model.IAEauLearning
import play.api.db.Database

class AnormIAEauLearningDao @Inject()(implicit database: Database) extends IAEauLearningDao {

  override def getLearning(typeStation: Int, idStation: Int): Seq[IAEauLearning] = database.withConnection {
    implicit c =>
      // Anorm's interpolation binds the values as query parameters; the learnings of one station
      // come back ordered by model, as an empty Seq when there are none.
      SQL"""select * from iaeau_apprentissages where typestation = $typeStation and idstation = $idStation
            order by modele""".as(IAEauLearning.parser.*)
  }

  // The update date is the time of the insert or update, whatever the input holds.
  override def createLearning(learning: IAEauLearning): Int = database.withConnection {
    implicit c =>
      SQL"""insert into iaeau_apprentissages (typestation, idstation, modele, parametres, loginmaj, datemaj)
            values (${learning.typeStation}, ${learning.idStation}, ${learning.model}, ${learning.parameters},
            ${learning.updateLogin}, now())""".executeUpdate()
  }

  override def updateLearning(learning: IAEauLearning): Int = database.withConnection {
    implicit c =>
      // Only the parameters, login and date change. The result is the matched row count, 0 when no
      // row has this key, and no insert follows.
      SQL"""update iaeau_apprentissages set parametres = ${learning.parameters}, loginmaj = ${learning.updateLogin},
            datemaj = now() where typestation = ${learning.typeStation} and idstation = ${learning.idStation}
            and modele = ${learning.model}""".executeUpdate()
  }
}
