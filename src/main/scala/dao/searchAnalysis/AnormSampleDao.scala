package dao.searchAnalysis

import javax.inject.Inject

import anorm._
import dao.searchAnalysis.itf.SampleDao
import model.searchAnalysis.Sample
import play.api.db.Database

/**
  * Sample Anorm DAO
  *
  * @param database : db connection pool
  */
class AnormSampleDao @Inject()(database: Database) extends SampleDao {

  override def getAll: Seq[Sample] = {
    database.withConnection {
      implicit connection =>
        // heuredebut is replaced by a fixed timestamp when null, so Sample.parser always gets a
        // value for that column. The same column list and default are repeated in every query of
        // this DAO and must stay in step with the parser.
        SQL"""
           select numprelevement, codequalitometre, datedebut, coalesce(heuredebut, '1899-12-30 00:00:00.000000') as heuredebut, codeoperation, commentaire,
           codeproducteurprincipal, referenceproducteurprincipal, codesupportprincipal, niveaupiezoavantprelevement, representativite, operateur, profdebut, proffin,
           numlaboprincipal, codelaboprincipal, referencelaboprincipal from prelevements
           """.as(Sample.parser.*)
    }
  }

  /**
    * Find all sample for a list of stations
    *
    * @param stationsId List of station identifiers
    * @return the list of samples
    */
  override def getAll(stationsId: Seq[Double]): Seq[Sample] = {
    if (stationsId.isEmpty) Seq() else database.withConnection {
      implicit connection =>
        // Each station id becomes its own bound placeholder inside the IN list. As in the
        // operation DAO, an empty list returns an empty result without running a query.
        SQL"""
           select numprelevement, codequalitometre, datedebut, coalesce(heuredebut, '1899-12-30 00:00:00.000000') as heuredebut, codeoperation, commentaire,
           codeproducteurprincipal, referenceproducteurprincipal, codesupportprincipal, niveaupiezoavantprelevement, representativite, operateur, profdebut, proffin,
           numlaboprincipal, codelaboprincipal, referencelaboprincipal from prelevements where codequalitometre in ($stationsId)
           """.as(Sample.parser.*)
    }
  }

  /**
    * Find the samples of an operation
    *
    * @param idOperation identifier of the operation which samples belong to
    * @param idStation   identifier of the operation station
    * @return the list of samples
    */
  override def find(idOperation: Int, idStation: Double): Seq[Sample] = {
    database.withConnection {
      implicit connection =>
        // Returns every sample of the operation as a list, since one operation can own several
        // samples.
        SQL"""
           select numprelevement, codequalitometre, datedebut, coalesce(heuredebut, '1899-12-30 00:00:00.000000') as heuredebut, codeoperation, commentaire,
           codeproducteurprincipal, referenceproducteurprincipal, codesupportprincipal, niveaupiezoavantprelevement, representativite, operateur, profdebut, proffin,
           numlaboprincipal, codelaboprincipal, referencelaboprincipal from prelevements where codequalitometre = $idStation and codeoperation = $idOperation
           """.as(Sample.parser.*)
    }
  }

  /**
    * Get all samples for a operation group
    *
    * @param ids       identifiers of the operations
    * @param idStation identifier of the station
    * @return the list of samples
    */
  override def getAllByOperationGroup(ids: Seq[Int], idStation: Double): Seq[Sample] = {
    if (ids.isEmpty) Seq() else database.withConnection {
      implicit connection =>
        // Operation ids expand into bound placeholders. The station filter applies to all of them,
        // so ids from another station match nothing. An empty list runs no query.
        SQL"""
                select
                    numprelevement,
                    codequalitometre,
                    datedebut,
                    coalesce(heuredebut, '1899-12-30 00:00:00.000000') as heuredebut,
                    codeoperation,
                    commentaire,
                    codeproducteurprincipal,
                    referenceproducteurprincipal,
                    codesupportprincipal,
                    niveaupiezoavantprelevement,
                    representativite,
                    operateur,
                    profdebut,
                    proffin,
                    numlaboprincipal,
                    codelaboprincipal,
                    referencelaboprincipal
                from prelevements
                where codequalitometre = $idStation and codeoperation in ($ids)
           """.as(Sample.parser.*)
    }
  }

}
