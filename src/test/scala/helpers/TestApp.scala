package helpers

import play.api.Application
import play.api.db.Database
import play.api.inject.guice.GuiceApplicationBuilder
import play.api.libs.json.{JsValue, Json}

import scala.reflect.ClassTag

/**
 * The application built as the start builds it (Guice, conf, the real database), once for all
 * tests, with what they need to call a handler and write their rows.
 */
object TestApp {
  lazy val app: Application = new GuiceApplicationBuilder().build()

  def instance[T: ClassTag]: T = app.injector.instanceOf[T]

  /** Calls a handler with a JSON text and reads its JSON answer. */
  def call(handler: JsValue => String, input: String = "{}"): JsValue = Json.parse(handler(Json.parse(input)))

  def sql(statements: String*): Unit = instance[Database].withConnection { c =>
    statements.foreach(statement => c.createStatement().execute(statement))
  }
}
