// Stand-in for the maker's messaging library (fr.aquasys.rabbitmq): routing keys of the mail and
// social publishing services, which listen on the topic exchange outside this service.
package fr.aquasys.rabbitmq.api.constant

object MessageRouting {
  val MAIL_SEND = "MAIL_SEND"
  val FACEBOOK_PUBLISH = "FACEBOOK_PUBLISH"
}
