/*
 * Answers a JSON message carrying an id with the files under the EDILABO export directory whose
 * paths contain "_<id>_". It returns them as a JSON array of name, URL-style path and modification
 * time. Bad input returns a 400 error object, and an unset directory variable returns a 404 one.
 */
package controllers.campaign

import java.io.File
import javax.inject.Inject

import domain.EDILABOFile
import domain.EDILABOFile._
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.libs.json.{JsError, JsValue, Json}

class CampaignFileController @Inject() (implicit logUtil: LogUtil) {

  def getEDILABOFile(message: JsValue): String = {
    message.validate(idRead).fold(
      error => {
        logUtil.error("Error validate Json to get EDILABO files :\n" + JsError.toJson(error).toString())
        Json.obj("error" -> 400).toString()
      },
      id => {
        val directoryPath = sys.env.get("EXPORT_EDILABO_DIRECTORY")

        directoryPath match {
          case Some(path) =>
            val directory: File = new File(path)
            // mkdirs is true only when it created the directory, so the log line appears once and
            // an existing directory is reused.
            if (directory.mkdirs)
              logUtil.info("Create directory " + path)
            val pathFtp = sys.env.getOrElse("UPLOAD_DIRECTORY","")
            val pathContents = sys.env.getOrElse("URL_UTILS","")
            val edilaboFiles = recursiveListFiles(directory, id).map(f => {
              // Example: UPLOAD_DIRECTORY "/data" turns "/data/ftp/a_12_b.xml" into URL_UTILS
              // followed by "/ftp/a_12_b.xml".
              EDILABOFile(f.getName,
                pathContents + f.getPath.replace(File.separatorChar, '/').replace(pathFtp, ""),
                f.lastModified()
              )})
            Json.toJson(edilaboFiles).toString()
          case _ =>
            logUtil.error("Export directory for EDILABO undefined")
            Json.obj("error" -> 404).toString()
        }
      })

  }

  // Files whose path contains "_<id>_", searched through all subdirectories
  private def recursiveListFiles(file: File, id: Int): Array[File] = {
    val files = file.listFiles
    // The whole path is matched, so a directory named with "_12_" makes every file beneath it
    // match id 12.
    val good = files.filter(f => f.getPath.contains("_" + id + "_") && !f.isDirectory)
    good ++ files.filter(_.isDirectory).flatMap(f => recursiveListFiles(f, id))
  }
}
