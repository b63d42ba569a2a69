package controllers

import java.io.File
import javax.inject.Inject

import domain.EDILABOFile
import fr.aquasys.rabbitmq.util.LogUtil
import fr.aquasys.utils.StationTypeUtil.StationType
import play.api.libs.functional.syntax._
import play.api.libs.json._

class FilesController @Inject()(implicit logUtil: LogUtil) {

  val fileRead: Reads[(String, String)] = FilesController.stationFileRead

  // The documents of a station, under FILES_DIRECTORY/<station type name>
  def getFiles(message: JsValue): String = FilesController.getStationFiles(message, "FILES_DIRECTORY")

  // The documents of every station, the most recently modified first
  def getLastFiles(message: JsValue): String = FilesController.answer("FILES_DIRECTORY") { directory =>
    directory.listFiles.filter(_.isDirectory).flatMap(_.listFiles).filter(_.isFile)
      .sortBy(-_.lastModified).take(FilesController.LAST_FILES_NUMBER)
  }

  // The pictograms, files of PICTOS_DIRECTORY
  def getPictoFiles(message: JsValue): String = FilesController.answer("PICTOS_DIRECTORY") { directory =>
    directory.listFiles.filter(_.isFile).sortBy(_.getName)
  }
}

object FilesController {
  val LAST_FILES_NUMBER = 10

  // The code and the type of a station
  val stationFileRead: Reads[(String, String)] = (
    (JsPath \ "code").read[String] and
      (JsPath \ "stationType").read[String]
    ).tupled

  /**
   * The files that list finds in the directory an environment variable names (created when
   * missing), with URLs as CampaignFileController makes them, or {"error":404} without the variable.
   */
  def answer(variable: String)(list: File => Seq[File])(implicit logUtil: LogUtil): String =
    sys.env.get(variable) match {
      case Some(path) =>
        val directory = new File(path)
        if (directory.mkdirs)
          logUtil.info("Create directory " + path)
        val pathFtp = sys.env.getOrElse("UPLOAD_DIRECTORY", "")
        val pathContents = sys.env.getOrElse("URL_UTILS", "")
        Json.toJson(list(directory).map(f => EDILABOFile(f.getName,
          pathContents + f.getPath.replace(File.separatorChar, '/').replace(pathFtp, ""), f.lastModified()))).toString
      case _ =>
        logUtil.error(s"Directory $variable undefined")
        Json.obj("error" -> 404).toString
    }

  // Files named "<code>_..." in the subdirectory of the station type (given by name or number)
  def getStationFiles(message: JsValue, variable: String)(implicit logUtil: LogUtil): String =
    message.validate(stationFileRead).fold(
      error => {
        logUtil.error("Error validate Json to get station files :\n" + JsError.toJson(error).toString())
        Json.obj("error" -> 400).toString
      },
      { case (code, stationType) => answer(variable) { directory =>
        Option(new File(directory, StationType(stationType)).listFiles).toSeq.flatten
          .filter(f => f.isFile && f.getName.startsWith(code + "_")).sortBy(_.getName)
      }})
}
