/*
 * Reads a JSON message carrying a user, a station id, a station type and a contact, then creates
 * the contact and links its new code to that station. The message is parsed with
 * stationContactReads. If parsing fails, the errors are logged and an error JSON is returned.
 * Otherwise contactDao.create runs before the station update, because the update needs the code
 * that create returns. The reply is always a JSON string.
 */
package controllers

import javax.inject.Inject

import fr.aquasys.daeau.hydrometry.itf.HydrologicalStationDao
import fr.aquasys.daeau.installation.itf.InstallationDao
import fr.aquasys.daeau.piezometry.itf.PiezometerDaeau
import fr.aquasys.daeau.pluviometry.itf.PluviometerDao
import fr.aquasys.daeau.quality.itf.QualitometerDao
import fr.aquasys.daeau.referentials.contact.input.ContactInput
import fr.aquasys.daeau.referentials.contact.ContactDao
import fr.aquasys.rabbitmq.util.LogUtil
import fr.aquasys.utils.StationTypeUtil._
import play.api.libs.functional.syntax._
import play.api.libs.json.{JsError, _}

class ReferencialController @Inject() (implicit logUtil: LogUtil,
                                       contactDao: ContactDao,
                                       piezometerDaeau: PiezometerDaeau,
                                       qualitometerDao: QualitometerDao,
                                       installationDao: InstallationDao,
                                       hydrologicalStationDao: HydrologicalStationDao,
                                       pluviometerDao: PluviometerDao) {

  /**
   * Reads the four fields into a tuple in the order user, id, stationType, contact; the contact
   * object is parsed with ContactInput.writeContact, which read therefore takes as a Reads.
   */
  val stationContactReads: Reads[(String, Int, String, ContactInput)] = (
    (JsPath \ "user").read[String] and
      (JsPath \ "id").read[Int] and
      (JsPath \ "stationType").read[String] and
      (JsPath \ "contact").read[ContactInput](ContactInput.writeContact)
    )
  .tupled

  def createContactAndUpdateStationContact(message: JsValue): String = {
    message.validate(stationContactReads).fold(
      errors => {
        // Any missing or mistyped field ends up here, so nothing is created or updated.
        logUtil.error(s"Error validate Json to create and update station contact : \n${JsError.toJson(errors).toString()}")
        Json.obj("error" -> 500).toString
      },
      read => {
        val (user, id, stationType, contact) = read
        val (result, contactCode) = contactDao.create(contact)
        // Picks the station DAO by the parsed type; pluviometer and qualitometer updates take the
        // code converted to Double, the others take it unchanged.
        val update: Int = StationType(stationType) match {
          case PIEZOMETRY => piezometerDaeau.updateContact(user, id, Some(contactCode))
          case PLUVIOMETRY => pluviometerDao.updateContact(user, id, Some(contactCode.toDouble))
          case QUALITY => qualitometerDao.updateContact(user, id, Some(contactCode.toDouble))
          case HYDROMETRY => hydrologicalStationDao.updateContact(user, id, Some(contactCode))
          case INSTALLATION => installationDao.updateContact(user, id, Some(contactCode))
        }
        // Returns both DAO outcomes together: the Int from updateContact and the result from
        // create.
        Json.obj("update" -> update, "insert" -> result).toString
      }
    )
  }
}
