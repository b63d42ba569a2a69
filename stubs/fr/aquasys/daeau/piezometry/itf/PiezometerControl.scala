// Stand-in for the maker's DAO library (fr.aquasys.daeau): checks of a piezometer against its raw measures.
package fr.aquasys.daeau.piezometry.itf

import fr.aquasys.daeau.piezometry.domain.PiezometerWithLinks
import fr.aquasys.daeau.piezometry.model.PiezometerSituation

class PiezometerControl {
  /** The piezometer with the errors of its latest measure: deeper than the work, or after its closing date. */
  def checkControlErrors(piezometer: PiezometerWithLinks, situation: PiezometerSituation): PiezometerWithLinks = {
    val errors = Seq(
      piezometer.depth.filter(situation.lastMeasure > _)
        .map(depth => s"Measure ${situation.lastMeasure} deeper than the work ($depth)"),
      piezometer.closeDate.filter(situation.lastMeasureDate.isAfter(_))
        .map(_ => s"Measure of ${situation.lastMeasureDate.toLocalDate} after the closing date"))
    piezometer.copy(controlErrors = Some(errors.flatten))
  }
}
