/*
 * Turns JSON messages into data-type DAO calls and returns JSON strings: list all types, list by
 * project code, or set a project's types. Input that fails validation is logged and answered with
 * a 400 error object, and the DAO is not called.
 */
package controllers.datatype

import javax.inject.Inject

import fr.aquasys.daeau.station.itf.DataTypeDao
import fr.aquasys.daeau.station.model.DataType
import fr.aquasys.daeau.station.model.DataType._
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.libs.json.{JsValue, Json}
import fr.aquasys.utils.CommonReadUtil._

class DataTypeController @Inject() (implicit dataTypeDao: DataTypeDao, logUtil: LogUtil) {

  /**
   * The message is not read; every call returns the full list.
   */
  def getAll(message: JsValue): String = {
    Json.toJson(dataTypeDao.getAllDataTypes).toString()
  }

  def getByProject(message: JsValue): String = {
    message.validate(codeReads).fold(
      error => {
        logUtil.error("Error validate Json to get datatypes : " + error)
        Json.obj("error" -> 400).toString()
      },
      read => {
        Json.toJson(dataTypeDao.getDataTypesByProject(read)).toString()
      })
  }

  def setByProject(message: JsValue): String = {
    message.validate(projectAndDataTypesReads).fold(
      error => {
        logUtil.error("Error validate Json to get datatypes : " + error)
        Json.obj("error" -> 400).toString()
      },
      read => {
        // The validated pair gives the project code and the data types to store for it.
        val (project: String, dataTypes: Seq[DataType]) = read
        Json.toJson(dataTypeDao.setDataTypesByProject(project, dataTypes)).toString()
      })
  }

}
