// Stand-in for the maker's job executor, an outside server: it answers the JOB_EXECUTE_RPC requests
// on the queue JOB_RPC, recording each execution of a known job (tables jobs, jobs_executions).
package fr.aquasys.job

import anorm.SqlParser.scalar
import anorm._
import com.typesafe.config.ConfigFactory
import fr.aquasys.rabbitmq.api.constant.JobRouting
import fr.aquasys.rabbitmq.api.{LogUtil, RPC, RoutingStore}
import javax.inject.{Inject, Singleton}
import play.api.db.{Database, Databases}
import play.api.libs.json.{JsValue, Json}

@Singleton
class JobExecutor @Inject()(database: Database) extends RPC {

  override def initRPC(): (String, String, Seq[(JsValue => String, String, Option[Class[_]])]) =
    ("JOB_RPC", RoutingStore.RPC_EXCHANGE, Seq((execute _, JobRouting.JOB_EXECUTE_RPC, None)))

  /** {"id": job, "user": login}: {"id": job, "execution": its new execution} or {"error": why}. */
  def execute(message: JsValue): String = {
    val (id, user) = ((message \ "id").as[Int], (message \ "user").asOpt[String])
    database.withConnection { implicit c =>
      SQL"select id from jobs where id = $id".as(scalar[Int].singleOpt) match {
        case None => Json.obj("error" -> s"Job $id not found").toString
        case Some(_) =>
          val execution = SQL"insert into jobs_executions (idjob, login, datedebut) values ($id, $user, now()) returning id"
            .as(scalar[Int].single)
          Json.obj("id" -> id, "execution" -> execution).toString
      }
    }
  }
}

/** Runs the job executor alone, on the database and broker of conf/application.conf. */
object JobExecutor {
  def main(args: Array[String]): Unit = {
    val config = ConfigFactory.load()
    new JobExecutor(Databases(config.getString("db.default.driver"), config.getString("db.default.url"),
      config = Map("username" -> config.getString("db.default.username"), "password" -> config.getString("db.default.password"))))
    LogUtil.info("Job executor answering " + JobRouting.JOB_EXECUTE_RPC)
  }
}
