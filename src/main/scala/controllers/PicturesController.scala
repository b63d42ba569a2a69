package controllers

import javax.inject.Inject

import fr.aquasys.rabbitmq.util.LogUtil
import play.api.libs.json._

class PicturesController @Inject()(implicit logUtil: LogUtil) {

  val pictureRead: Reads[(String, String)] = FilesController.stationFileRead

  // The pictures of a station, under PICTURES_DIRECTORY/<station type name>
  def getPictures(message: JsValue): String =
    FilesController.getStationFiles(message, "PICTURES_DIRECTORY")
}
