// Stand-in for the maker's DAO library (fr.aquasys.daeau): contacts (table contacts).
package fr.aquasys.daeau.referentials.contact

import anorm.SqlParser.scalar
import anorm._
import fr.aquasys.daeau.referentials.contact.input.ContactInput
import javax.inject.Inject
import play.api.db.Database

class ContactDao @Inject()(database: Database) {

  /** Inserts the contact under the next free code: (inserted rows, the new contact's code). */
  def create(contact: ContactInput): (Int, Int) = database.withTransaction { implicit c =>
    val code = SQL"select coalesce(max(codecontact), 0) + 1 from contacts".as(scalar[Int].single)
    val inserted = SQL"""insert into contacts (codecontact, nom, telephone, email, adresse, ville)
      values ($code, ${contact.name}, ${contact.phoneNumber}, ${contact.email}, ${contact.address}, ${contact.city})"""
      .executeUpdate()
    (inserted, code)
  }
}
