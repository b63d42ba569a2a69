/*
 * Handles two JSON requests for temporary exports. One lists the exports for a station type and
 * user, adding each file's size. The other saves a new export and starts a job by RPC. Both return
 * a JSON string, or an error object with 400 when the input fails validation.
 */
package controllers.exportTmp

import java.io.File
import javax.inject.{Inject, Singleton}

import fr.aquasys.daeau.export.exportTmp.{ExportTmp, ExportTmpDao}
import fr.aquasys.rabbitmq.api.Producer
import fr.aquasys.rabbitmq.api.constant.JobRouting
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.libs.functional.syntax._
import play.api.libs.json._

import scala.concurrent.Await
import scala.concurrent.duration.DurationInt
import scala.util.Try

@Singleton
class ExportTmpController @Inject()(implicit logUtil : LogUtil,
                       exportTmpDao: ExportTmpDao
                      ) extends Producer{

  /**
   * Both fields must be present strings, or validation fails.
   */
  val exportTmpReads: Reads[(String, String)] = (
    (JsPath \ "stationType").read[String] and
      (JsPath \ "user").read[String]
    ).tupled

  def getAll(message: JsValue): String = {
    message.validate[(String, String)](exportTmpReads).fold(
      error => {
        logUtil.error(s"Error validate Export Params : ${error.toString}")
        Json.obj("error" -> 400).toString()
      },
      exportTmpParam =>
        Json.toJson( {
          // Read on each call; throws if the variable is unset.
          val dirTmp = s"${sys.env.getOrElse("EXPORT_DIRECTORY", throw new Exception("EXPORT_DIRECTORY is not in env"))}/tmp/"
          for (exp <- exportTmpDao.get(exportTmpParam._1, exportTmpParam._2))
            yield {
              if(exp.filePath.isEmpty)
                Json.toJson(exp)
              else
                // File.length gives 0 for a missing file, so fileSize is None only if the call
                // throws.
                Json.toJson(exp).as[JsObject] ++
                  Json.obj("fileSize"  -> (Try(new File(s"$dirTmp${exp.filePath.getOrElse("")}").length).toOption  )) //For each export we add the fileSize.
          }
        }
        ).toString
    )
  }

  def launchExportTmp(message: JsValue): String = {
    message.validate[ExportTmp].fold(
      error => {
        logUtil.error(s"Error validate Export Params : ${error.toString}")
        Json.obj("error" -> 400).toString()
      },
      exportTmpParam => {
        // The row is saved before the RPC, so it remains even if the job fails.
        val id = exportTmpDao.create(exportTmpParam)
        val jobinput: String = Json.obj("id" -> -2, "user" -> exportTmpParam.login).toString

        // Blocks up to five minutes; a timeout throws.
        val res = Await.result(sendRPC[JsValue](JobRouting.JOB_EXECUTE_RPC, jobinput), 5 minutes)

        // A job error is passed back unchanged; otherwise the new export id is returned.
        if ((res \ "error").asOpt[String].isDefined)
          res.toString
        else
          Json.obj("message" -> "Export launched" ,"id" -> id).toString
      }
    )
  }
}
