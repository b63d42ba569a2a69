// Stand-in for the maker's DAO library (fr.aquasys.daeau): the raw-measure situation of piezometers.
package fr.aquasys.daeau.piezometry.itf

import anorm.SqlParser._
import anorm._
import com.google.inject.ImplementedBy
import fr.aquasys.daeau.piezometry.model.{Piezometer, PiezometerSituation}
import javax.inject.Inject
import org.joda.time.DateTime
import play.api.db.Database

@ImplementedBy(classOf[AnormPiezometerSituationDao])
trait PiezometerSituationDao {
  /**
   * For each piezometer with raw measures up to date, over the nbDays before it (0: no limit) and of
   * the measure types given (none: all), its latest measure and the number of measures.
   */
  def getPiezometerRawMeasuresSituation(piezometers: Seq[Piezometer], date: DateTime, nbDays: Int,
                                        measureTypes: Seq[Int]): Seq[PiezometerSituation]
}

class AnormPiezometerSituationDao @Inject()(database: Database) extends PiezometerSituationDao {
  def getPiezometerRawMeasuresSituation(piezometers: Seq[Piezometer], date: DateTime, nbDays: Int,
                                        measureTypes: Seq[Int]): Seq[PiezometerSituation] =
    database.withConnection { implicit c =>
      val types = measureTypes.map(Int.box).toArray
      piezometers.flatMap { p =>
        SQL"""select datemesure, mesure, count(*) over () as nb from piezometres_mesures_brutes
              where codepiezometre = ${p.id} and datemesure <= ${date.toDate}
                and ($nbDays = 0 or datemesure >= ${date.minusDays(nbDays).toDate})
                and (${types.isEmpty} or typemesure = any($types))
              order by datemesure desc limit 1"""
          .as((get[DateTime]("datemesure") ~ get[Double]("mesure") ~ get[Long]("nb")).singleOpt)
          .map { case lastDate ~ lastMeasure ~ count => PiezometerSituation(p.id, p.code, lastDate, lastMeasure, count) }
      }
    }
}
