package controllers

import javax.inject.Inject

import domain.filter.{FilterStationInput, FilterStationOutput}
import fr.aquasys.daeau.quality.itf.UserDao
import fr.aquasys.rabbitmq.util.{ErrorUtil, LogUtil}
import play.api.libs.json._

class FilterStationController @Inject()(userDao: UserDao, logUtil: LogUtil) {

  /**
    * @param message Json with the user login and, optionally, the modules
    * @return Json with the station filters (lists) of the user for these modules
    */
  def getFilters(message: JsValue): String = {
    message.validate(FilterStationInput.filterStationReads).fold(
      _ => ErrorUtil.getJsonError(logUtil, "Can't read login and modules from json input", 400),
      input => Json.toJson(userDao.getUserLists(input.login, input.module).map(FilterStationOutput.toFilterStationOutput)).toString
    )
  }
}
