// Stand-in for the maker's messaging library (fr.aquasys.rabbitmq): routing keys, one per key the code names.
package fr.aquasys.rabbitmq.api.constant

object JobRouting {
  val JOB_EXECUTE_RPC = "JOB_EXECUTE_RPC"
}
