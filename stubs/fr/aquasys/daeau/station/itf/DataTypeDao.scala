// Stand-in for the maker's DAO library (fr.aquasys.daeau): data types by project (table types_donnees).
package fr.aquasys.daeau.station.itf

import anorm._
import fr.aquasys.daeau.station.model.DataType
import javax.inject.Inject
import play.api.db.Database

class DataTypeDao @Inject()(database: Database) {

  def getAllDataTypes: Seq[DataType] = database.withConnection { implicit c =>
    SQL"select * from types_donnees order by projet, code".as(DataType.parser.*)
  }

  def getDataTypesByProject(project: String): Seq[DataType] = database.withConnection { implicit c =>
    SQL"select * from types_donnees where projet = $project order by code".as(DataType.parser.*)
  }

  /** Replaces the data types of the project; answers the number inserted. */
  def setDataTypesByProject(project: String, dataTypes: Seq[DataType]): Int = database.withTransaction { implicit c =>
    SQL"delete from types_donnees where projet = $project".executeUpdate()
    dataTypes.map(d =>
      SQL"insert into types_donnees (projet, code, nom, unite) values ($project, ${d.id}, ${d.label}, ${d.unit})"
        .executeUpdate()).sum
  }
}
