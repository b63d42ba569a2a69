/*
 * Reads and writes the stations attached to a campaign in campagnes_sites, plus campaign visits in
 * campagnes_visites and visit counts drawn from piezometres and evenements. Each method borrows a
 * connection from the injected Play Database and runs one Anorm-interpolated statement, except
 * insert, which runs two kinds. Values are bound as parameters. Rows go through a model parser,
 * `*` for lists or `singleOpt` for at most one row, and writes return affected-row counts. Only
 * insert runs in a transaction; every other write commits on its own, and no state lives between
 * calls.
 */
package dao.campaign

import javax.inject.Inject

import dao.campaign.itf.CampaignStationDao
import domain.PiezometerCampaign
import model.{CampaignStation, PrevisionalVisitNumber, VisitNumberInProgress}
import model.CampaignVisit
import play.api.db.Database
import anorm._

class AnormCampaignStationDao @Inject()(implicit database: Database) extends CampaignStationDao {

  override def getCampaignStations(id: Double): Seq[CampaignStation] = database.withConnection {
    implicit c =>
      SQL"select * from campagnes_sites where codecampagne = $id".as(CampaignStation.parser.*)
  }

  override def getCampaignsStations(): Seq[PiezometerCampaign] = database.withConnection { implicit c =>
    // The campaign type is fixed at 1 here, unlike getAllCampaignStations, which takes it as an
    // argument.
    SQL"SELECT * FROM campagnes WHERE typecampagne = 1".as(PiezometerCampaign.parser.*)
  }
  override def getCampaignStation(idCamapign: Double, idStation: Double): Option[CampaignStation] = database.withConnection { implicit c =>
    // singleOpt yields None when no row matches and fails if the pair matches more than one row.
    SQL"select * from campagnes_sites where codecampagne = $idCamapign and codesite = $idStation".as(CampaignStation.parser.singleOpt)
  }

  /**
   * Replaces the campaign's station list. Deletion and inserts share one transaction, so a failing
   * insert also rolls back the delete. The result sums the rows inserted: three stations give 3,
   * and an empty sequence just clears the campaign and returns 0. Inserted rows take their
   * campaign code from each station's campaignId rather than from idCampaign.
   */
  override def insert(idCampaign: Double, campaignStations: Seq[CampaignStation]): Int = database.withTransaction { implicit c =>
    //first, delete all campaign station
    SQL"DELETE FROM campagnes_sites where codecampagne=$idCampaign".executeUpdate()
    //second, create all campaign station
    campaignStations.foldLeft(0) { (acc, campaignStation) =>
      acc + SQL"""INSERT INTO campagnes_sites(codecampagne,codesite,ordrepassage,datepassage,acces,telcontact,afaire)
                      VALUES(
                        ${campaignStation.campaignId},
                        ${campaignStation.stationId},
                        ${campaignStation.visitOrder},
                        ${campaignStation.visitDate.map(_.toDate)},
                        ${campaignStation.access},
                        ${campaignStation.contactPhone},
                        ${campaignStation.todo}
              )""".executeUpdate()
    }
  }

  override def create(campaignStation: CampaignStation): Int = database.withConnection { implicit c =>
    SQL"""INSERT INTO campagnes_sites(codecampagne,codesite,ordrepassage,datepassage,acces,telcontact,afaire)
           VALUES (
           ${campaignStation.campaignId},
           ${campaignStation.stationId},
           ${campaignStation.visitOrder},
           ${campaignStation.visitDate.map(_.toDate)},
           ${campaignStation.access},
           ${campaignStation.contactPhone},
           ${campaignStation.todo})""".executeUpdate()
  }

  /**
   * Matches on the campaign and station pair and returns 0 when that pair has no row; it never
   * inserts.
   */
  override def update(campaignStation: CampaignStation): Int = database.withConnection { implicit c =>
    SQL"""UPDATE campagnes_sites SET
           ordrepassage = ${campaignStation.visitOrder},
           datepassage = ${campaignStation.visitDate.map(_.toDate)},
           acces = ${campaignStation.access},
           telcontact = ${campaignStation.contactPhone},
           afaire = ${campaignStation.todo}
        WHERE codecampagne = ${campaignStation.campaignId}
        and codesite = ${campaignStation.stationId}""".executeUpdate()
  }

  override def deleteAll(idCampaign: Double):Int = database.withConnection { implicit c =>
    SQL"""delete from campagnes_sites
        WHERE codecampagne = $idCampaign""".executeUpdate()
  }

  override def delete(idCampaign: Double, idStation: Double): Int = database.withConnection { implicit c =>
    SQL"""delete from campagnes_sites
      WHERE codecampagne = $idCampaign AND codesite = $idStation""".executeUpdate()
  }

  override def countPrevisionalVisitNumberByStation(idStation: Int): Option[PrevisionalVisitNumber] = database.withConnection { implicit c =>
    // Returns None when the station has no piezometres row.
    SQL"SELECT * FROM piezometres WHERE codepiezometre = $idStation".as(PrevisionalVisitNumber.parser.singleOpt)
  }

  override def countVisitNumberInProgressByStation(idCampaign: Double, idStation: Int): Option[VisitNumberInProgress] = database.withConnection { implicit c =>
    // Counts the station's events dated on or after the campaign's start date, which is stored as
    // DD/MM/YYYY text. Only events whose type equals the code-table mnemonic for the campaign's
    // typedemande count, and events with no campaign are included. Because of GROUP BY, a station
    // with no matching events yields no row, hence None rather than a zero count.
    SQL"""SELECT count(codepiezometre) as visitNumber, codepiezometre FROM evenements WHERE
                    (codecampagne ISNULL OR codecampagne = $idCampaign) AND codepiezometre = $idStation
                    AND dateevenement >= (
                        SELECT to_date(datedebutapplication, 'DD/MM/YYYY') from campagnes WHERE codecampagne = $idCampaign)
                    AND type = (SELECT cs.mnemonique FROM codes_sandre cs, campagnes ca
                    WHERE cs.code = CAST(ca.typedemande AS INT)
                    AND cs.champ = 'EVENEMENTS' AND cs.code = CAST(ca.typedemande AS INT)
                    AND codecampagne = $idCampaign)
                    GROUP BY codepiezometre""".as(VisitNumberInProgress.parser.singleOpt)
  }

  override def getAllCampaignStations(campaignType: Int): Seq[CampaignStation] = database.withConnection { implicit c =>
    // Sorted by campaign, then visit order within each campaign.
    SQL"""select s.* from campagnes_sites s join campagnes c on c.codecampagne = s.codecampagne
          where c.typecampagne = $campaignType order by s.codecampagne, s.ordrepassage""".as(CampaignStation.parser.*)
  }

  override def getVisits(idCampaign: Option[Double], idInstallation: Option[Double]): Seq[CampaignVisit] = database.withConnection { implicit c =>
    // Each Option acts as an optional filter: the cast gives the bound value a type so None can be
    // tested with IS NULL. For example, idCampaign None with idInstallation Some(5) returns every
    // visit of installation 5.
    SQL"""select * from campagnes_visites
          where (CAST($idCampaign AS FLOAT8) IS NULL OR codecampagne = $idCampaign)
          and (CAST($idInstallation AS FLOAT8) IS NULL OR codeinstallation = $idInstallation)
          order by codecampagne, codeinstallation, datevisite""".as(CampaignVisit.parser.*)
  }

  /**
   * The parameters arrive installation first, in the reverse order of delete above.
   */
  override def deleteVisit(idInstallation: Double, idCampaign: Double): Int = database.withConnection { implicit c =>
    SQL"""delete from campagnes_visites
      WHERE codecampagne = $idCampaign AND codeinstallation = $idInstallation""".executeUpdate()
  }
}
