// Stand-in for the maker's messaging library (fr.aquasys.rabbitmq): exchange names.
package fr.aquasys.rabbitmq.api

object RoutingStore {
  val RPC_EXCHANGE = "RPC_EXCHANGE"
  val TOPIC_EXCHANGE = "TOPIC_EXCHANGE"
}
