// Stand-in for the maker's messaging library (fr.aquasys.rabbitmq): publishes messages over AMQP.
package fr.aquasys.rabbitmq.api

import java.util.UUID

import com.rabbitmq.client.AMQP.BasicProperties
import com.rabbitmq.client.{DefaultConsumer, Envelope}
import play.api.libs.json.{Json, Reads}

import scala.concurrent.{ExecutionContext, Future, Promise}
import scala.util.Try

trait Producer {

  /** Publishes the message on the topic exchange under the routing key. */
  def sendTopic(routingKey: String, message: String): Unit = {
    val channel = Broker.connection.createChannel()
    try {
      channel.exchangeDeclare(RoutingStore.TOPIC_EXCHANGE, "topic", true)
      channel.basicPublish(RoutingStore.TOPIC_EXCHANGE, routingKey, null, message.getBytes("UTF-8"))
    } finally channel.close()
  }

  /** Sends an RPC request on the RPC exchange; the future completes with the reply read as T. */
  def sendRPC[T](routingKey: String, message: String)(implicit reads: Reads[T]): Future[T] = {
    val promise = Promise[T]()
    val channel = Broker.connection.createChannel()
    val replyQueue = channel.queueDeclare().getQueue
    val correlationId = UUID.randomUUID().toString
    channel.basicConsume(replyQueue, true, new DefaultConsumer(channel) {
      override def handleDelivery(tag: String, envelope: Envelope, properties: BasicProperties, body: Array[Byte]): Unit =
        if (properties.getCorrelationId == correlationId)
          promise.tryComplete(Try(Json.parse(body).as[T]))
    })
    promise.future.onComplete(_ => Try(channel.close()))(ExecutionContext.global)
    channel.basicPublish(RoutingStore.RPC_EXCHANGE, routingKey,
      new BasicProperties.Builder().replyTo(replyQueue).correlationId(correlationId).build(), message.getBytes("UTF-8"))
    promise.future
  }
}
