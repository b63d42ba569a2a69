// Stand-in for the maker's library (fr.aquasys.constants): station types and user-right answers.
package fr.aquasys.constants

object StationTypeConstants {
  val TYPE_STATION_PIEZO = "piezometry"
  val FORBIDEN = "FORBIDEN"
  val ALL = "ALL"
}
