// Stand-in for the maker's DAO library (fr.aquasys.daeau): qualitometers (table qualitometres) and
// their events (table qualitometres_evenements).
package fr.aquasys.daeau.quality.itf

import anorm.SqlParser._
import anorm._
import com.google.inject.ImplementedBy
import fr.aquasys.daeau.quality.domain.input.QualitometerEventInput
import fr.aquasys.daeau.quality.model.{Qualitometer, QualitometerEvent}
import javax.inject.Inject
import org.joda.time.DateTime
import play.api.db.Database

@ImplementedBy(classOf[AnormQualitometerDao])
trait QualitometerDao {
  def get(id: Int): Option[Qualitometer]

  /** Sets the contact of the qualitometer, recording who changed it; the number of updated rows. */
  def updateContact(user: String, id: Int, contactCode: Option[Double]): Int

  def getEvents(id: Double): Seq[QualitometerEvent]

  def getAllEvents: Seq[QualitometerEvent]

  def getEvent(id: Double, number: Double): Option[QualitometerEvent]

  /** Stores the event under the next number of its qualitometer and gives that number. */
  def createEvent(event: QualitometerEventInput): Int

  def updateEvent(event: QualitometerEvent): Int

  def deleteEvent(id: Double, number: Double): Int
}

class AnormQualitometerDao @Inject()(database: Database) extends QualitometerDao {
  private val events = "select * from qualitometres_evenements"

  override def get(id: Int): Option[Qualitometer] = database.withConnection { implicit c =>
    SQL"select * from qualitometres where codequalitometre = $id".as(Qualitometer.parser.singleOpt)
  }

  override def updateContact(user: String, id: Int, contactCode: Option[Double]): Int = database.withConnection { implicit c =>
    SQL"""update qualitometres set codecontact = ${contactCode.map(_.toInt)}, loginmaj = $user, datemaj = ${new DateTime().toDate}
          where codequalitometre = $id""".executeUpdate()
  }

  override def getEvents(id: Double): Seq[QualitometerEvent] = database.withConnection { implicit c =>
    SQL(events + " where codequalitometre = {id} order by numeroevenement").on('id -> id).as(QualitometerEvent.parser.*)
  }

  override def getAllEvents: Seq[QualitometerEvent] = database.withConnection { implicit c =>
    SQL(events + " order by codequalitometre, numeroevenement").as(QualitometerEvent.parser.*)
  }

  override def getEvent(id: Double, number: Double): Option[QualitometerEvent] = database.withConnection { implicit c =>
    SQL(events + " where codequalitometre = {id} and numeroevenement = {number}").on('id -> id, 'number -> number)
      .as(QualitometerEvent.parser.singleOpt)
  }

  override def createEvent(event: QualitometerEventInput): Int = database.withTransaction { implicit c =>
    val id = event.qualitometer.toInt
    val number = SQL"select coalesce(max(numeroevenement), 0) + 1 from qualitometres_evenements where codequalitometre = $id"
      .as(scalar[Int].single)
    SQL"""insert into qualitometres_evenements (codequalitometre, numeroevenement, dateevenement, commentaire)
          values ($id, $number, ${event.date.map(_.toDate)}, ${event.comment})""".executeUpdate()
    number
  }

  override def updateEvent(event: QualitometerEvent): Int = database.withConnection { implicit c =>
    SQL"""update qualitometres_evenements set dateevenement = ${event.date.map(_.toDate)}, commentaire = ${event.comment}
          where codequalitometre = ${event.qualitometer} and numeroevenement = ${event.number}""".executeUpdate()
  }

  override def deleteEvent(id: Double, number: Double): Int = database.withConnection { implicit c =>
    SQL"delete from qualitometres_evenements where codequalitometre = $id and numeroevenement = $number".executeUpdate()
  }
}
