// Stand-in for the maker's DAO library (fr.aquasys.daeau): a contact to create.
package fr.aquasys.daeau.referentials.contact.input

import play.api.libs.json.{Json, Reads}

case class ContactInput(name: String, phoneNumber: Option[String], email: Option[String],
                        address: Option[String], city: Option[String])

object ContactInput {
  val writeContact: Reads[ContactInput] = Json.reads[ContactInput]
}
