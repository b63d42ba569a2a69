package domain

import ai.x.play.json.Jsonx

case class StationFile(
    name: String,
    url: String,
    updateDate: Long
)

object StationFile {
  implicit val fileFormat = Jsonx.formatCaseClass[StationFile]
}
