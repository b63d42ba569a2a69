// Stand-in for the maker's messaging library (fr.aquasys.rabbitmq): the one AMQP connection, to
// the broker that conf/application.conf names (rabbitmq.host, rabbitmq.port).
package fr.aquasys.rabbitmq.api

import com.rabbitmq.client.{Connection, ConnectionFactory}
import com.typesafe.config.ConfigFactory

object Broker {
  lazy val connection: Connection = {
    val config = ConfigFactory.load()
    val factory = new ConnectionFactory()
    factory.setHost(config.getString("rabbitmq.host"))
    factory.setPort(config.getInt("rabbitmq.port"))
    factory.newConnection()
  }
}
