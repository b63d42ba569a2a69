/*
 * Answers JSON request messages about piezometer stations: each public method takes a JsValue and
 * returns a JSON string reply. Each method validates the message with a Play JSON Reads, either
 * one of the class fields below or an imported one, then calls the injected DAOs and encodes their
 * result. Validation failures usually reply {"error":400} and unknown stations {"error":404},
 * while caught exceptions and business errors go through ErrorUtil.getJsonError. List queries
 * first ask userStationDao.getAvailableStation for the user's authorization on piezometer
 * stations, then return nothing, everything, or only the permitted ids. Write methods reply with
 * update/insert/delete counts, and getPiezometerWithId also publishes a consultation statistic
 * through the inherited sendTopic.
 */
package controllers

import javax.inject.Inject

import fr.aquasys.constants.StationTypeConstants
import fr.aquasys.daeau.piezometry.domain._
import fr.aquasys.daeau.piezometry.domain.input.ContributorLinkInput
import fr.aquasys.daeau.piezometry.itf._
import fr.aquasys.daeau.piezometry.model.Piezometer
import fr.aquasys.daeau.quality.domain.Station
import fr.aquasys.daeau.quality.domain.output.StationOutput
import fr.aquasys.daeau.quality.itf.UserDao
import fr.aquasys.daeau.station.domain.input.GetAllQueryParams
import fr.aquasys.daeau.station.links.accessibilities.{Accessibilities, StationAccessibilitiesDao}
import fr.aquasys.daeau.station.links.altimetrySystem.StationAltimetrySystemDao
import fr.aquasys.daeau.station.links.contributor.StationContributorDao
import fr.aquasys.daeau.station.links.landmark.StationLandmarkDao
import fr.aquasys.daeau.station.links.watermass.StationWatermassDao
import fr.aquasys.daeau.user.itf.UserStationDao
import fr.aquasys.rabbitmq.api.constant.ApplicationStatisticRouting._
import fr.aquasys.rabbitmq.api.application.constants.StatisticEventTypeConstants.CONSULTATION
import fr.aquasys.rabbitmq.api.application.constants.StatisticModuleConstants.PIEZOMETRY
import fr.aquasys.rabbitmq.api.{LogUtil => ApiLogUtil, Producer}
import fr.aquasys.rabbitmq.util.{ErrorUtil, LogUtil}
import fr.aquasys.utils.{CommonReadUtil, StationTypeUtil}
import org.joda.time.DateTime
import play.api.libs.functional.syntax._
import play.api.libs.json._
import fr.aquasys.rabbitmq.api.application.utils.StatisticUtils.createStatistics

import scala.util.{Failure, Success, Try}

/**
 * All constructor dependencies are declared implicit, so each is also in implicit scope inside
 * this class. The class extends Producer, which supplies the sendTopic used to publish statistics.
 */
class PiezometerController @Inject()(implicit altimetrySystemDao: StationAltimetrySystemDao,
                                     accessibilitesDao: StationAccessibilitiesDao,
                                     landmarkDao: StationLandmarkDao,
                                     piezometerDaeau: PiezometerDaeau,
                                     piezometerContributorLinkDao: StationContributorDao,
                                     userDao: UserDao,
                                     userStationDao: UserStationDao,
                                     waterMassLinkPiezoDao: StationWatermassDao,
                                     stationContributorDao: StationContributorDao,
                                     piezometerSituationDao: PiezometerSituationDao,
                                     piezometerControl: PiezometerControl,
                                     logUtil: LogUtil) extends Producer {

  /**
   * Decodes {"id": n}, which deletePiezometer uses. A missing or non-integer id fails validation.
   */
  val piezometerIdReads: Reads[Int] = (JsPath \ "id").read[Int]

  /**
   * Both "user" and "piezometerIds" are required. If either is missing, the whole read fails and
   * getPiezometersByIds replies 400.
   */
  val piezometerIdsReads: Reads[(String, Seq[Int])] = (
    (JsPath \ "user").read[String] and
    (JsPath \ "piezometerIds").read[Seq[Int]]
  ).tupled

  /**
   * Decodes {"code": "..."} for deletePiezometerData.
   */
  val piezometerCodeReads: Reads[String] = (JsPath \ "code").read[String]

  /**
   * Yields (user, id) in that order, so getPiezometerWithId reads the user as _1 and the station
   * id as _2.
   */
  val piezometerIdUserReads: Reads[(String, Int)] = (
    (JsPath \ "user").read[String] and
    (JsPath \ "id").read[Int]
  ).tupled

  /**
   * queryParams uses readNullable, so an absent or null value becomes None rather than a failure.
   * In that case getAllPiezometers uses full, non-light mode.
   */
  val piezometerParamsUserReads: Reads[(String, Option[GetAllQueryParams])] = (
    (JsPath \ "user").read[String] and
    (JsPath \ "queryParams").readNullable[GetAllQueryParams]
  ).tupled

  /**
   * Pairs the acting user with the links payload for updatePiezometerLinks.
   */
  val linksRead: Reads[(String, PiezometerLinks)] = (
    (JsPath \ "user").read[String] and
    (JsPath \ "links").read[PiezometerLinks]
  ).tupled

  /**
   * Shared by updateAccessibilities and createAccessibilities. The station id is read from
   * "idPiezo", not from "id".
   */
  val piezometerAccessibilitiesReads: Reads[(Int, Seq[Accessibilities])] = (
    (JsPath \ "idPiezo").read[Int] and
    (JsPath \ "accessibilities").read[Seq[Accessibilities]]
  ).tupled

  def getPiezometer(message: JsValue): String = {
    message.validate[Station] match {
      case s: JsSuccess[Station] =>
        // The code is upper-cased before lookup, so "abc" and "ABC" resolve to the same station.
        val code = s.get.code.toUpperCase
        // The Try turns a DAO exception into an error reply instead of letting it escape the
        // message handler. Only getWithLinks is guarded; JSON encoding happens outside it.
        Try (piezometerDaeau.getWithLinks(code)) match {
          case Failure(e) =>
            logUtil.printError(e)
            ErrorUtil.getJsonError(logUtil, e.getMessage, level = "ERROR")
          case Success(Some(piezometer)) => Json.toJson(piezometer).toString
          case Success(None) =>
            logUtil.error(s"Piezometer with code $code not found")
            Json.obj("error"->404).toString
        }
      case e: JsError =>
        logUtil.error("Error validate Json to get piezometer :\n" + JsError.toJson(e).toString())
        Json.obj("error"->400).toString
    }
  }

  def getPiezometersByIds(message: JsValue): String = {
    message.validate[(String,Seq[Int])](piezometerIdsReads).fold(
      error => {
        logUtil.error("Error validate Json to get all piezometers :\n" +
          play.api.libs.json.JsError.toJson(error).toString())
        Json.obj("error"->400).toString
      },
      params => {
        val user = params._1
        val piezometerIds = params._2
        // An empty id list short-circuits to "[]" without querying authorization or the database.
        if (piezometerIds.nonEmpty){

          // The returned ids are consulted only in the restricted branch. FORBIDEN and ALL ignore
          // them.
          val (authorization, ids) = userStationDao.getAvailableStation(user, StationTypeConstants.TYPE_STATION_PIEZO)

          if (authorization == StationTypeConstants.FORBIDEN)
            Json.toJson(Seq[Piezometer]()).toString()
          else if (authorization == StationTypeConstants.ALL)
            Json.toJson(piezometerDaeau.getAll(piezometerIds)).toString()
          else
            // Keeps only requested ids that the user may see. For example, requested [1,2,3] with
            // allowed [2,3,9] fetches [2,3]. A request outside the allowed set yields "[]", not an
            // error.
            Json.toJson(piezometerDaeau.getAll(piezometerIds.filter(id => ids.contains(id)))).toString()
        } else
          Json.toJson(Seq[Piezometer]()).toString()
      })
  }

  def getPiezometerWithId(message: JsValue): String = {
    message.validate[(String,Int)](piezometerIdUserReads).fold(
      error => {
        logUtil.error(s"Error validate Json to get Piezometer :\n${play.api.libs.json.JsError.toJson(error).toString()}")
        Json.obj("error"->400).toString
      },
      id => {
        // id._2 is the station id; id._1 is the user, used later for the statistic.
        Try(piezometerDaeau.getWithLinks(id._2)) match {
          case Failure(e) =>
            logUtil.printError(e)
            ErrorUtil.getJsonError(logUtil, e.getMessage, level = "ERROR")
          case Success(Some(piezometer)) =>
            // Builds the display label from code, designation and name. For example, code "X1",
            // designation "D" and name "Well" give "X1/D - Well". A missing code contributes "",
            // so designation "D" alone gives "/D".
            val code =
              if (piezometer.designation.isDefined)
                piezometer.code.getOrElse("") + "/" + piezometer.designation.get
              else piezometer.code.getOrElse("")
            val name =
              if (piezometer.name.isDefined) " - " + piezometer.name.get
              else ""

            // The consultation statistic is published only when the station exists, before the
            // situation lookup. An exception in the lookup therefore does not prevent it.
            sendTopic(STATISTIC_STATION_CREATE, createStatistics(id._1, CONSULTATION, PIEZOMETRY, code + name))

            // The lookup key is a Piezometer built from the requested id and the label computed
            // above. This call is outside the Try, so any exception it throws propagates to the
            // caller.
            val situ = piezometerSituationDao.getPiezometerRawMeasuresSituation(Seq(Piezometer(id._2, code)),
              new DateTime(), 0, Seq())

            // Only the first situation returned is checked for control errors. An empty result
            // returns the piezometer unchanged.
            val piezoWithControl =
              if (situ.nonEmpty) piezometerControl.checkControlErrors(piezometer, situ.head)
              else piezometer
            Json.toJson(piezoWithControl).toString
          case Success(None) =>
            logUtil.error(s"Piezometer $id not found")
            Json.obj("error"->404).toString
        }
      })
  }

  def getAllContributorLinks(message: JsValue): String = {
    message.validate(CommonReadUtil.userReads).fold(
      error => {
        logUtil.error("Error validate Json to get all piezometers contributor links:\n" +
          play.api.libs.json.JsError.toJson(error).toString())
        Json.obj("error"->400).toString
      },
      user => {
        // Same three-way authorization pattern as the piezometer lists, applied to contributor
        // links of the "piezometry" type.
        val (authorization, ids) = userStationDao.getAvailableStation(user, StationTypeConstants.TYPE_STATION_PIEZO)

        val result = if (authorization == StationTypeConstants.FORBIDEN)
          Seq.empty
        else if (authorization == StationTypeConstants.ALL)
          stationContributorDao.getAll("piezometry")
        else
          // Link station ids are converted with toInt before the membership test against the
          // allowed ids.
          stationContributorDao.getAll("piezometry").filter(p => ids.contains(p.idStation.toInt))

        Json.toJson(result).toString
      })
  }

  def getAllPiezometers(message: JsValue): String = {
    message.validate[(String, Option[GetAllQueryParams])](piezometerParamsUserReads).fold(
      error => {
        logUtil.error("Error validate Json to get all piezometers :\n" +
          play.api.libs.json.JsError.toJson(error).toString)
        Json.obj("error"->400).toString
      },
      params => {
        val user = params._1
        // Light mode is on only when queryParams is present, lightMode is defined and lightMode is
        // true. Every other combination returns full objects.
        val lightMode = params._2.isDefined && params._2.get.lightMode.isDefined && params._2.get.lightMode.get

        val (authorization, ids) = userStationDao.getAvailableStation(user, StationTypeConstants.TYPE_STATION_PIEZO)

        // Left carries the light results and Right the full ones, so one match below can serialize
        // either. FORBIDEN returns an empty list in whichever shape was requested; both render as
        // "[]".
        val result = if (authorization == StationTypeConstants.FORBIDEN)
          if (lightMode) Left(Seq.empty) else Right(Seq.empty)
        else if (authorization == StationTypeConstants.ALL)
          if (lightMode) Left(piezometerDaeau.getAllLight(params._2))
          else Right(piezometerDaeau.getAll(params._2))
        else
          // For restricted users the allowed ids go to the DAO as Some(ids), so filtering happens
          // in the query rather than in memory.
          if (lightMode) Left(piezometerDaeau.getAllLight(params._2, Some(ids)))
          else Right(piezometerDaeau.getAll(params._2, Some(ids)))
        result match {
          // Light results are not sent through Json.toJson. Each element's toStringLight text is
          // joined with commas inside brackets, so every toStringLight must itself be valid JSON
          // for the reply to parse.
          case Left(piezosLight) => "[" + piezosLight.map(p => p.toStringLight).mkString(",") + "]"
          case Right(piezos) => Json.toJson(piezos).toString
        }
      })
  }

  def getPiezometerListSpecific(message: JsValue): String = {
    // Unlike most readers here, a validation error goes through ErrorUtil.getJsonError rather than
    // replying {"error":400}.
    message.validate(CommonReadUtil.userReads).fold(
      error =>
        ErrorUtil.getJsonError(logUtil, "Error validate user " + error),
      user => {
        val (authorization, ids) = userStationDao.getAvailableStation(user, StationTypeConstants.TYPE_STATION_PIEZO)

        // Always uses the light string form, built by the same bracket-and-comma joining as
        // getAllPiezometers.
        val result = if (authorization == StationTypeConstants.FORBIDEN)
          Seq.empty
        else if (authorization == StationTypeConstants.ALL)
            piezometerDaeau.getPiezometerListSpecific()
        else
            piezometerDaeau.getPiezometerListSpecific(Some(ids))
        "[" + result.map(p => p.toStringLight).mkString(",") + "]"
      })
  }

  def getAllPiezometersWithGeoOutput(message: JsValue): String = {
    message.validate(CommonReadUtil.userReads).fold(
      error => {
        logUtil.error("Error validate Json to get all piezometers :\n" +
          play.api.libs.json.JsError.toJson(error).toString())
        Json.obj("error"->400).toString
      },
      user => {
        // Restricted users get getAllWithGeoOutputByIds with the allowed ids. ALL uses the
        // unfiltered variant.
        val (authorization, ids) = userStationDao.getAvailableStation(user, StationTypeConstants.TYPE_STATION_PIEZO)

        if (authorization == StationTypeConstants.FORBIDEN)
          Json.toJson(Seq.empty[Piezometer]).toString
        else if (authorization == StationTypeConstants.ALL)
          Json.toJson(piezometerDaeau.getAllWithGeoOutput).toString
        else
          Json.toJson(piezometerDaeau.getAllWithGeoOutputByIds(ids)).toString
      })
  }

  /**
   * The message is ignored and no user authorization is checked; every code is returned.
   */
  def getAllPiezometerCodes(message: JsValue): String = {
    Json.toJson(piezometerDaeau.getAllCodes).toString
  }

  def createPiezometer(message: JsValue): String = {
    // Validation errors reply through ErrorUtil with status 400 and do not include the validation
    // details.
    message.validate[PiezometerWithLinks](PiezometerWithLinks.format).fold(
      error => ErrorUtil.getJsonError(logUtil, "Can't validate piezometer object from json input.", 400),
      piezometerInput => {
        // Duplicate check by code happens before insertion. An input without a code is looked up
        // as the literal string "null".
        piezometerDaeau.find(piezometerInput.code.getOrElse("null")) match {
          case Some(_) => ErrorUtil.getJsonError(logUtil, "BSS code already exist")
          case None =>
            // updateLogin is required because it is passed to insert as the author of the change.
            if (piezometerInput.updateLogin.isEmpty)
              ErrorUtil.getJsonError(logUtil, "updateLogin is Empty", 400)
            else
              // insert returns None on failure. On success it returns a pair whose first element
              // is reported as the insert count and whose second is the new id.
              piezometerDaeau.insert(piezometerInput, piezometerInput.updateLogin.get) match {
                case None => ErrorUtil.getJsonError(logUtil, "Error during piezometer database insertion")
                case Some(result) =>
                  Json.obj(
                    "update" -> 0,
                    "insert" -> result._1,
                    "delete" -> 0,
                    "id" -> result._2
                  ).toString
              }
        }
      })
  }

  def updatePiezometer(message: JsValue): String = {
    message.validate[PiezometerWithLinks].fold(
      error =>
        ErrorUtil.getJsonError(logUtil, "Can't validate piezometer object from json input : " + error),
      piezometerInput =>
        if (piezometerInput.id.isDefined && piezometerInput.updateLogin.isDefined)
          Json.obj(
            "update" -> piezometerDaeau.update(piezometerInput, piezometerInput.updateLogin.get),
            "insert" -> 0,
            "delete" -> 0
          ).toString
        else
          ErrorUtil.getJsonError(logUtil, "Can't validate piezometer object from json input : id or updateLogin is missing")
    )
  }

  def updatePiezometerLinks(message: JsValue): String = {
    message.validate[(String, PiezometerLinks)](linksRead).fold(
      error =>
        ErrorUtil.getJsonError(logUtil, "Can't validate piezometer object from json input : " + error),
      result => {
        // The user read from the message is passed to updateLinks alongside the links. The reply
        // reports the returned value as the update count.
        val user = result._1
        val links = result._2
        Json.obj(
          "update" -> piezometerDaeau.updateLinks(links, user),
          "insert" -> 0,
          "delete" -> 0
        ).toString
      }
    )
  }

  def deletePiezometer(message: JsValue): String = {
    message.validate[Int](piezometerIdReads).fold(
      error =>
        ErrorUtil.getJsonError(logUtil, "Can't get id from json input."),
      id =>
        piezometerDaeau.find(id) match {
          case None => ErrorUtil.getJsonError(logUtil, "id " + id + " not found in piezometers")
          case Some(piezometer) =>
            Json.obj(
              "update" -> 0,
              "insert" -> 0,
              "delete" -> piezometerDaeau.delete(id, piezometer.code)
            ).toString
        }
    )
  }

  def deletePiezometerData(message: JsValue): String = {
    message.validate[String](piezometerCodeReads).fold(
      error =>
        ErrorUtil.getJsonError(logUtil, "Can't get id from json input."),
      code =>
        piezometerDaeau.find(code) match {
          case None => ErrorUtil.getJsonError(logUtil, "Code " + code + " not found in piezometers")
          case Some(_) =>
            Json.obj(
              "update" -> 0,
              "insert" -> 0,
              "delete" -> 0
            ).toString
        }
    )
  }

  def getPiezometerByWaterShed(message: JsValue): String = {
    // The watershed value is read as a Double by Piezometer.piezometerWaterShedReads. No user
    // authorization is applied to this query.
    message.validate[Double](Piezometer.piezometerWaterShedReads) match {
      case s: JsSuccess[Double] => {
        val piezometerList: Seq[Piezometer] = piezometerDaeau.getByWaterShed(s.get)
        // Results are mapped to the generic StationOutput shape rather than returned as full
        // Piezometer objects.
        val stationList: Seq[StationOutput] = piezometerList.map(StationOutput.toStationOutput)
        Json.toJson(stationList).toString
      }
      case e: JsError => {
        logUtil.error("Error validate Json to get piezometers by watershed code :\n" + JsError.toJson(e).toString())
        Json.obj("error" -> 400).toString
      }
    }
  }

  def getPiezometerByWatermass(message: JsValue): String = {
    message.validate[String](CommonReadUtil.codeReads) match {
      case s: JsSuccess[String] =>
        // Finds watermass links of type "piezometry" for the given code, converts their station
        // ids to Int, then loads those piezometers. No user filtering is applied.
        val piezometerList = waterMassLinkPiezoDao.getAllWithCode("piezometry", s.get).map(p => p.idStation.toInt)
        Json.toJson(piezometerDaeau.getAll(piezometerList)).toString
      case e: JsError =>
        logUtil.error("Error validate Json to get piezometers by watermass code :\n" + JsError.toJson(e).toString())
        Json.obj("error"->400).toString
    }
  }

  def getAltimetrySystem(message: JsValue): String = {
    message.validate[Station] match {
      case s: JsSuccess[Station] =>
        // Stations are looked up by upper-cased code. The altimetry systems are then fetched by
        // the station's numeric id.
        val code = s.get.code.toUpperCase
        piezometerDaeau.find(code) match {
          case Some(piezometer) =>
            Json.toJson(altimetrySystemDao.getAltimetrySystems("piezometry", piezometer.id)).toString
          // This and the following accessibility and landmark readers log through ApiLogUtil
          // instead of the injected logUtil.
          case None => ApiLogUtil.error("Piezometer " + code + " not found")
            Json.obj("error"->404).toString
        }
      case e: JsError =>
        ApiLogUtil.error("Error validate Json to get altymetry system :\n" + JsError.toJson(e).toString())
        Json.obj("error"->400).toString
    }
  }

  def getAllAccessibilities(message: JsValue): String = {
    // The message is ignored; this returns every piezometry accessibility with no user check.
    Json.toJson(accessibilitesDao.getAll(StationTypeUtil.PIEZOMETRY)).toString()
  }

  def getAccessibilites(message: JsValue): String = {
    message.validate[Station] match {
      case s: JsSuccess[Station] =>
        val code = s.get.code.toUpperCase
        piezometerDaeau.find(code) match {
          case Some(piezometer) =>
            // Accessibilities are keyed by station type and numeric id, not by code.
            Json.toJson(accessibilitesDao.getAccessibilities(StationTypeUtil.PIEZOMETRY, piezometer.id)).toString
          case None => ApiLogUtil.error("Piezometer " + code + " not found")
            Json.obj("error"->404).toString
        }
      case e: JsError =>
        ApiLogUtil.error("Error validate Json to get accessibilites :\n" + JsError.toJson(e).toString())
        Json.obj("error"->400).toString
    }
  }

  def updateAccessibilities(value: JsValue): String = {
    value.validate[(Int, Seq[Accessibilities])](piezometerAccessibilitiesReads).fold(
      error => {
        logUtil.error("Error validate Json to update accessibilities :\n" +
          play.api.libs.json.JsError.toJson(error).toString())
        Json.obj("error"->400).toString
      },
      params => {
        val id: Int = params._1
        val accessibilities: Seq[Accessibilities] = params._2

        // The station must exist before setAccessibilities runs. Otherwise the reply is 404 and
        // nothing is written.
        piezometerDaeau.find(id) match {
          case Some(_) =>
            Json.obj(
              "update" -> accessibilitesDao.setAccessibilities(StationTypeUtil.PIEZOMETRY, id, accessibilities),
              "insert" -> 0,
              "delete" -> 0
            ).toString
          case None => ApiLogUtil.error("Piezometer " + id + " not found")
            Json.obj("error"->404).toString
        }
      })
  }

  def createAccessibilities(value: JsValue): String = {
    value.validate[(Int, Seq[Accessibilities])](piezometerAccessibilitiesReads).fold(
      error => {
        logUtil.error("Error validate Json to create accessibilities :\n" +
          play.api.libs.json.JsError.toJson(error).toString())
        Json.obj("error"->400).toString
      },
      params => {
        val id: Int = params._1
        val accessibilities: Seq[Accessibilities] = params._2

        piezometerDaeau.find(id) match {
          case Some(_) =>
            Json.obj(
              "update" -> 0,
              "insert" -> accessibilitesDao.setAccessibilities(StationTypeUtil.PIEZOMETRY, id, accessibilities),
              "delete" -> 0
            ).toString
          case None => ApiLogUtil.error("Piezometer " + id + " not found")
            Json.obj("error"->404).toString
        }
      })
  }

  def getLandmark(message: JsValue): String = {
    // Same lookup-by-upper-cased-code flow as getAltimetrySystem, returning landmarks for the
    // found station.
    message.validate[Station] match {
      case s: JsSuccess[Station] =>
        val code = s.get.code.toUpperCase
        piezometerDaeau.find(code) match {
          case Some(piezometer) =>
            Json.toJson(landmarkDao.getLandmarks("piezometry", piezometer.id)).toString
          case None => ApiLogUtil.error("Piezometer " + code + " not found")
            Json.obj("error"->404).toString
        }
      case e: JsError =>
        ApiLogUtil.error("Error validate Json to get landmarks :\n" + JsError.toJson(e).toString())
        Json.obj("error"->400).toString
    }
  }

  def updateContact(message: JsValue): String = {
    message.validate(Piezometer.piezometerContactReads).fold(
      error => {
        logUtil.error("Error validate Json to get piezometer id :\n" +
          play.api.libs.json.JsError.toJson(error).toString())
        Json.obj("error"->400).toString
      },
      input => {
        // The three values from Piezometer.piezometerContactReads are passed to updateContact in
        // order. The reply carries no "delete" key.
        Json.obj(
          "update" -> piezometerDaeau.updateContact(input._1, input._2, input._3),
          "insert" -> 0
        ).toString()
      })
  }

  def setAllContributorLinks(message: JsValue): String = {
    message.validate(ContributorLinkInput.contributorLinksRead).fold(
      error =>
        ErrorUtil.getJsonError(logUtil, "Can't validate contributor links from json input."),
      _ =>
        Json.obj(
          "update" -> 0,
          "insert" -> 0,
          "delete" -> 0
        ).toString
    )
  }

  def createContributorLinks(message: JsValue): String = {
    message.validate(ContributorLinkInput.contributorLinksRead).fold(
      error =>
        ErrorUtil.getJsonError(logUtil, "Can't validate contributor link object from json input."),
      _ =>
        Json.obj(
          "update" -> 0,
          "insert" -> 0,
          "delete" -> 0
        ).toString
    )
  }

  def updateLocalisation(message: JsValue): String = {
    // The five-element tuple from Piezometer.piezometerLocalisationReads is passed positionally to
    // updateLocalisation. Its field order must therefore match that method's parameter order.
    message.validate[(String, Int, Double, Double, Int)](Piezometer.piezometerLocalisationReads).fold(
      error => {
        logUtil.error("Error validate Json to get piezometer station id and localisation :\n" +
          play.api.libs.json.JsError.toJson(error).toString())
        Json.obj("error"->400).toString
      },
      input => {
        // The reply reports the localisation update count, a zero insert count and no "delete"
        // key.
        Json.obj(
          "update" -> piezometerDaeau.updateLocalisation(input._1, input._2, input._3, input._4, input._5),
          "insert" -> 0
        ).toString()
      })
  }
}
