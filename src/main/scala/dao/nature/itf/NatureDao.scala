package dao.nature.itf

import com.google.inject.ImplementedBy
import dao.nature.AnormNatureDao
import model.Nature

/**
 * Guice binds this trait to AnormNatureDao unless another binding overrides it.
 */
@ImplementedBy(classOf[AnormNatureDao])
trait NatureDao {
  /**
    * Gets the Nature by Sandre code.
    *
    * @param code The Sandre code
    * @return The Nature
    */
  def find(code: Int): Option[Nature]

  /**
    * Gets all Nature
    *
    * @return The list of Nature
    */
  def getAll(): Seq[Nature]
}
