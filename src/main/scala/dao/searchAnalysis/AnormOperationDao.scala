package dao.searchAnalysis

import javax.inject.Inject

import anorm._
import dao.searchAnalysis.itf.OperationDao
import fr.aquasys.daeau.quality.model.Operation
import model.searchAnalysis.OperationOutput
import play.api.db.Database

/**
  * Operation Anorm DAO
  *
  * @param database : db connection pool
  */
class AnormOperationDao @Inject()(database: Database) extends OperationDao {

  /**
    * Find an operation
    *
    * @param idOperation of the operation
    * @param idStation   of the operation
    * @return the operation if found
    */
  override def find(idOperation: Int, idStation: Double): Option[Operation] = {
    // Uses singleOpt, so no matching row gives None and more than one row for the station and
    // operation pair makes the parse throw.
    database.withConnection {
      implicit connection =>
        SQL"""
           select * from qualitometres_points_operations where codequalitometre = $idStation and codeoperation = $idOperation
           """.as(Operation.parser.singleOpt)
    }
  }

  /**
    * Find all operations for a list of stations
    *
    * @param stationsId of the operations
    * @return all operations for stationId
    */
  override def getAll(stationsId: Seq[Double]): Seq[Operation] = {
    database.withConnection {
      implicit connection =>
        // An empty list returns an empty result without running a query, so the IN clause is never
        // built from zero ids.
        if (stationsId.isEmpty)
          Seq()
        else
          // Anorm expands the interpolated Seq into one bound placeholder per station id, so
          // values are passed as parameters, not spliced into the SQL text.
          SQL"""
           select * from qualitometres_points_operations where codequalitometre in ($stationsId)
           """.as(Operation.parser.*)
    }
  }

  override def getAll(): Seq[Operation] = {
    database.withConnection {
      implicit connection =>
        SQL"""
           select * from qualitometres_points_operations
           """.as(Operation.parser.*)
    }
  }

  /**
    * Get all operations
    *
    * @return the list of operations
    */
  override def getAllOperations(): Seq[OperationOutput] = {
    database.withConnection {
      // The left join keeps operations that have no sample, with codelaboprincipal then null. An
      // operation with several matching samples comes back once per sample.
      implicit connection => SQL"""select o.codeoperation, o.datedebut,
      o.codequalitometre, o.codepoint,
      o.qualification, o.statut, o.supportbiologique, o.codeproducteur,
      o.codepreleveur, o.codedeterminateur, o.commentaires, o.longeur,
      o.largeurmoyenne, o.interpretation, o.modeconservationprincipal,
      o.modeconservationsecondaire, o.superficiemouillee, o.situationparticuliere,
      o.protocolebiologique, o.vitesse, o.ombrag, o.continu, o.commentaireresultat,
      o.microprelevement, o.saisonnalite,
      o.localisation, o.contactproducteur, o.contactpreleveur, o.contactdeterminateur,
      o.methodeanalyse, o.accreditation,
      o.bancarisationautorise, o.codecampagne, o.datemaj,
      o.loginmaj, p.codelaboprincipal from  qualitometres_points_operations o left join prelevements p
        on (o.codequalitometre = p.codequalitometre and o.codeoperation = p.codeoperation)""".as(OperationOutput.parser.*)
    }
  }
}
