// Stand-in for the maker's messaging library (fr.aquasys.rabbitmq): routing keys, one per key the code names.
package fr.aquasys.rabbitmq.api.constant

object ApplicationStatisticRouting {
  val STATISTIC_STATION_CREATE = "STATISTIC_STATION_CREATE"
}
