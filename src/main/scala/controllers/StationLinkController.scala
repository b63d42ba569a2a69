/*
 * Answers JSON requests about what a station is linked to: other stations, contributors,
 * accessibilities and events. Each method checks the incoming JsValue against a Reads, calls one
 * injected DAO and returns the result as a string. When the input fails validation, the method
 * returns the string from ErrorUtil.getJsonError instead. Add and delete report their outcome as
 * update/insert/delete counts.
 */
package controllers

import com.google.inject.Inject
import fr.aquasys.daeau.station.links.accessibilities.Accessibilities._
import fr.aquasys.daeau.station.links.accessibilities.StationAccessibilitiesDao
import fr.aquasys.daeau.station.links.contributor.StationContributorLink._
import fr.aquasys.daeau.station.links.contributor.StationContributorDao
import fr.aquasys.daeau.station.links.stationlink.StationLink._
import fr.aquasys.daeau.station.links.stationlink.StationLinkDao
import fr.aquasys.rabbitmq.util.{ErrorUtil, LogUtil}
import play.api.libs.functional.syntax._
import play.api.libs.json._

class StationLinkController @Inject()(implicit stationLinkDao: StationLinkDao,
                                      stationContributorDao: StationContributorDao,
                                      stationAccessibilitiesDao: StationAccessibilitiesDao,
                                      logUtil: LogUtil) {

	/**
	 * Reads only stationType as an Int; the contributor and accessibility lookups both use it.
	 */
	val stationTypeRead: Reads[Int] = (JsPath \ "stationType").read[Int]
	/**
	 * Here stationType is read as a Long, while the other readers use Int. A missing or null
	 * lightMode becomes None.
	 */
	val stationLinkReads: Reads[(String, Long, Option[Boolean])] = (
		(JsPath \ "code").read[String] and
			(JsPath \ "stationType").read[Long] and
			(JsPath \ "lightMode").readNullable[Boolean]
		).tupled

	def getStationLink(message: JsValue) = {
		message.validate[(String, Long, Option[Boolean])](stationLinkReads).fold(
			error => ErrorUtil.getJsonError(logUtil, "Can't read id and stationType from path."),
			params => {
				val (code, stationType, lightMode) = params
				val links = stationLinkDao.get(code, stationType)

				// Only an explicit true selects the light form; None or false give full JSON. With
				// two links the light form is "[a,b]" built from each toStringLight, and with no
				// links it is "[]".
				if (lightMode.contains(true))
					"[" + links.map(stLink => stLink.toStringLight).mkString(",") + "]"
				else
					Json.toJson(links).toString()
			}
		)
	}

	def addStationLink(message: JsValue) = {
		message.validate[fr.aquasys.daeau.station.links.stationlink.StationLink].fold (
			invalid = error => ErrorUtil.getJsonError(logUtil, "Can't validate station link from json input."),
			valid = stationLink => {
				// Only insert carries a real value, the result of stationLinkDao.add; update and
				// delete are fixed at 0.
				Json.obj(
					"update" -> 0,
					"insert" -> stationLinkDao.add(stationLink),
					"delete" -> 0
				).toString()
			}
		)
	}

	def deleteStationLink(message: JsValue) = {
		message.validate[fr.aquasys.daeau.station.links.stationlink.StationLink].fold (
			invalid = error => ErrorUtil.getJsonError(logUtil, "Can't validate station link from json input."),
			valid = stationLink => {
				// Only delete carries the result of stationLinkDao.delete; the other counts stay
				// 0.
				Json.obj(
					"update" -> 0,
					"insert" -> 0,
					"delete" -> stationLinkDao.delete(stationLink)
				).toString()
			}
		)
	}

	def getAllContributorLinks(message: JsValue): String = {
		message.validate[Int](stationTypeRead).fold (
			invalid = error => ErrorUtil.getJsonError(logUtil, "Can't get stationType from path."),
			valid = params => {
				// The Int stationType is passed to the DAO as text, so 1 becomes "1".
				val stationContributors = stationContributorDao.getAll(params.toString)
				Json.toJson(stationContributors).toString()
			}
		)
	}

	def getAllAccessiblitiesLinks(message: JsValue): String = {
		message.validate[Int](stationTypeRead).fold (
			invalid = error => ErrorUtil.getJsonError(logUtil, "Can't get stationType from path."),
			valid = params => {
				val stationAccessibilities = stationAccessibilitiesDao.getAll(params.toString)
				Json.toJson(stationAccessibilities).toString
			}
		)
	}

	val codeAndStationTypeRead: Reads[(String, Int)] = (
			(JsPath \ "code").read[String] and
			(JsPath \ "stationType").read[Int]
		).tupled

	def getLinkedStationEvents(message: JsValue): String ={
		message.validate[(String, Int)](codeAndStationTypeRead).fold (
			invalid = error => ErrorUtil.getJsonError(logUtil, "Can't get code and/or stationType from path."),
			valid = params => {
				// The destructuring order must match the order of the DAO's six-element tuple,
				// because each element is written under the JSON key at the same position.
				val (qualito, piezo, hydro, pluvio, instal, unitProd) = stationLinkDao.getStationEvents(params._1, params._2)

				Json.obj(
					"quality" -> qualito,
					"piezometry" -> piezo,
					"hydrometry" -> hydro,
					"pluviometry" -> pluvio,
					"installation" -> instal,
					"productionUnit" -> unitProd
				).toString
			}
		)
	}
}
