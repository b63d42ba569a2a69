// Stand-in for the maker's DAO library (fr.aquasys.daeau): the users (members come with the quality jobs).
package fr.aquasys.daeau.quality.itf

import com.google.inject.ImplementedBy
import javax.inject.Inject
import play.api.db.Database

@ImplementedBy(classOf[AnormUserDao]) trait UserDao

class AnormUserDao @Inject()(database: Database) extends UserDao
