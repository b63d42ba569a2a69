// Stand-in for the maker's messaging library (fr.aquasys.rabbitmq): injectable logging.
package fr.aquasys.rabbitmq.util

import play.api.Logger

class LogUtil {
  def info(message: String): Unit = Logger.info(message)

  def error(message: String): Unit = Logger.error(message)

  def printError(e: Throwable): Unit = Logger.error(e.getMessage, e)
}
