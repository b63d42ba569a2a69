// Stand-in for the maker's messaging library (fr.aquasys.rabbitmq): statistic event types and modules.
package fr.aquasys.rabbitmq.api.application.constants

object StatisticEventTypeConstants {
  val CONSULTATION = "CONSULTATION"
}

object StatisticModuleConstants {
  val PIEZOMETRY = "PIEZOMETRY"
}
