// Stand-in for the maker's DAO library (fr.aquasys.daeau): the raw-measure situation of a piezometer.
package fr.aquasys.daeau.piezometry.model

import org.joda.time.DateTime

/** The latest raw measure of the piezometer (a depth below the ground, in metres) and the number of measures. */
case class PiezometerSituation(id: Int, code: String, lastMeasureDate: DateTime, lastMeasure: Double, measuresCount: Long)
