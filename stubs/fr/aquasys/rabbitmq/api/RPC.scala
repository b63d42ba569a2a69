// Stand-in for the maker's messaging library (fr.aquasys.rabbitmq): an RPC endpoint over AMQP.
package fr.aquasys.rabbitmq.api

import com.rabbitmq.client.AMQP.BasicProperties
import com.rabbitmq.client.{DefaultConsumer, Envelope}
import play.api.libs.json.{JsValue, Json}

import scala.util.{Failure, Success, Try}

/**
 * When the class is created, declares the exchange and the queue that initRPC names, binds each
 * route's key and consumes: a request's JSON body goes to the handler of its routing key, and the
 * answer is published to the request's reply_to with its correlation_id. A handler that throws
 * answers an error JSON.
 */
trait RPC {
  def initRPC(): (String, String, Seq[(JsValue => String, String, Option[Class[_]])])

  {
    val (queue, exchange, routes) = initRPC()
    val handlers = routes.map(route => route._2 -> route._1).toMap
    val channel = Broker.connection.createChannel()
    channel.exchangeDeclare(exchange, "direct", true)
    channel.queueDeclare(queue, true, false, false, null)
    routes.foreach(route => channel.queueBind(queue, exchange, route._2))
    channel.basicConsume(queue, true, new DefaultConsumer(channel) {
      override def handleDelivery(tag: String, envelope: Envelope, properties: BasicProperties, body: Array[Byte]): Unit = {
        val answer = Try(handlers(envelope.getRoutingKey)(Json.parse(body))) match {
          case Success(reply) => reply
          case Failure(e) =>
            LogUtil.error(s"Error on ${envelope.getRoutingKey} : $e")
            Json.obj("error" -> 500, "message" -> e.toString).toString
        }
        if (properties.getReplyTo != null)
          channel.basicPublish("", properties.getReplyTo,
            new BasicProperties.Builder().correlationId(properties.getCorrelationId).build(), answer.getBytes("UTF-8"))
      }
    })
  }
}
