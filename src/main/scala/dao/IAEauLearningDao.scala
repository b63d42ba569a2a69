package dao

import com.google.inject.ImplementedBy
import model.IAEauLearning

/**
  * IA eau learning DAO trait.
  */
@ImplementedBy(classOf[AnormIAEauLearningDao])
trait IAEauLearningDao {

  /**
    * @return The learnings of the station
    */
  def getLearning(typeStation: Int, idStation: Int): Seq[IAEauLearning]

  /**
    * @return The row number having been inserted
    */
  def createLearning(learning: IAEauLearning): Int

  /**
    * Updates the parameters of the station's learning by the same model.
    *
    * @return The row number having been updated
    */
  def updateLearning(learning: IAEauLearning): Int
}
