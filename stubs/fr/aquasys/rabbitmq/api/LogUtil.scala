// Stand-in for the maker's messaging library (fr.aquasys.rabbitmq): static logging.
package fr.aquasys.rabbitmq.api

import play.api.Logger

object LogUtil {
  def info(message: String): Unit = Logger.info(message)

  def error(message: String): Unit = Logger.error(message)
}
