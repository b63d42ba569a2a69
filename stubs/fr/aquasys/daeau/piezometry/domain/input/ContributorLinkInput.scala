// Stand-in for the maker's DAO library (fr.aquasys.daeau): contributor links as a request gives them.
package fr.aquasys.daeau.piezometry.domain.input

import play.api.libs.json.{Json, Reads, __}

case class ContributorLinkInput(idStation: Int, contributorCode: Int, contributorType: Option[Int])

object ContributorLinkInput {
  implicit val contributorLinkInputReads: Reads[ContributorLinkInput] = Json.reads[ContributorLinkInput]

  val contributorLinksRead: Reads[Seq[ContributorLinkInput]] = (__ \ "links").read[Seq[ContributorLinkInput]]
}
