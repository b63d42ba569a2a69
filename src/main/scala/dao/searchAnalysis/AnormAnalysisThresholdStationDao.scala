package dao.searchAnalysis

import java.sql.Connection
import javax.inject.Inject

import anorm._
import dao.searchAnalysis.itf.AnalysisThresholdStationDao
import fr.aquasys.rabbitmq.util.LogUtil
import model.AnalysisThresholdStation
import model.input.QualityIndicatorInput
import play.api.db.Database

class AnormAnalysisThresholdStationDao @Inject()(database: Database, logUtil: LogUtil) extends AnalysisThresholdStationDao{
  /**
    * Retrieves an AnalysisThresholdStation object based on its station type and parameter code
    * @param stationType The searched station type
    * @param code The searched parameter code
    * @return The AnalysisThresholdStation object possessing the given station type and parameter code.
    */
  override def get(stationType : String, code: String): Option[AnalysisThresholdStation] = {
    database.withConnection { implicit c =>
      // singleOpt gives None when no row matches, but throws if more than one row shares this
      // station type and parameter code.
      SQL"""
           select * from analyses_seuils_stations where codeparametre = $code and typestation = $stationType
           """.as(AnalysisThresholdStation.parser.singleOpt)
    }
  }

  /**
    * @return All AnalysisThresholdStations
    */
  override def getAll(): Seq[AnalysisThresholdStation] = {
    database.withConnection { implicit c =>
      SQL""" select * from analyses_seuils_stations""".as(AnalysisThresholdStation.parser.*)
    }
  }

  /**
    * Create an AnalysisThresholdStation
    * @param analysisThresholdStation The AnalysisThresholdStation to create
    * @return The number of inserted rows
    */
  override def create(analysisThresholdStation: AnalysisThresholdStation): Int = {
    database.withConnection { implicit c =>
      // Each standalone write uses its own connection, outside any shared transaction. The
      // interpolated values are bound as parameters, not spliced into the SQL text.
      SQL"""INSERT INTO analyses_seuils_stations(typestation, codeparametre, typeseuil, typeliste)
                  values (${analysisThresholdStation.stationType}, ${analysisThresholdStation.parameterCode},
                          ${analysisThresholdStation.thresholdType}, ${analysisThresholdStation.listType})
            """.executeUpdate()
    }
  }

  /**
    * Update a AnalysisThresholdStation
    * @param analysisThresholdStation The AnalysisThresholdStation object to update
    * @return The number of updated rows
    */
  override def update(analysisThresholdStation: AnalysisThresholdStation): Int = {
    database.withConnection { implicit c =>
      // Station type and parameter code act as the row key here. Only the threshold and list types
      // can be changed.
      SQL"""UPDATE analyses_seuils_stations set
                  typeseuil = ${analysisThresholdStation.thresholdType},
                  typeliste = ${analysisThresholdStation.listType}
                  where typestation=${analysisThresholdStation.stationType}
                  and codeparametre=${analysisThresholdStation.parameterCode}
            """.executeUpdate()
    }
  }

  /**
    * Remove a AnalysisThresholdStation
    * @param stationType The station type to remove
    * @param parameterCode The parameter code to remove
    * @return The number of deleted rows
    */
  override def delete(stationType : String, parameterCode: String): Int = {
    database.withConnection { implicit c =>
      SQL"""DELETE from analyses_seuils_stations where
                  typestation = $stationType and codeparametre = $parameterCode
            """.executeUpdate()
    }
  }

  /**
    * Create/Update/Delete a list of quality indicators
    * @param input The quality indicators to updates
    * @return The number of rows updated by the function
    */
  override def updateQualityIndicators(input: Seq[QualityIndicatorInput]): Int = {
    // One transaction covers the whole batch, so an exception from any statement rolls back every
    // earlier change in it. An empty input commits nothing and returns 0.
    database.withTransaction { implicit c =>
      input.map(qualityIndicator => qualityIndicator.updateType match{
        case "UPDATE" => updateQualityIndicator(qualityIndicator)
        case "INSERT" => insertQualityIndicator(qualityIndicator)
        case "DELETE" => deleteQualityIndicator(qualityIndicator)
        // An unknown updateType is only logged and counts as 0. It does not abort the transaction,
        // so the other indicators are still applied.
        case _ => logUtil.error("Unknown updateType when updating problem : " + qualityIndicator.updateType)
          0
      }).sum
    }
  }

  /**
    * Create a quality indicator
    * @param qualityIndicator The qualityIndicator to create
    * @return The number of rows updated by the function
    */
  override def insertQualityIndicator(qualityIndicator: QualityIndicatorInput)(implicit c : Connection): Int = {
    // These three take the caller's connection so they join the transaction opened in
    // updateQualityIndicators. Keys are bound as strings through toString, the same way the other
    // methods' keys are.
    SQL"""insert into analyses_seuils_stations (typestation, codeparametre, typeseuil, typeliste)
                 values (${qualityIndicator.stationType.toString}, ${qualityIndicator.parameterCode.toString},
                          ${qualityIndicator.thresholdType}, ${qualityIndicator.listType}
                 )
               """.executeUpdate()
  }

  /**
    * Update a quality indicator
    * @param qualityIndicator The qualityIndicator to update
    * @return The number of rows updated by the function
    */
  override def updateQualityIndicator(qualityIndicator: QualityIndicatorInput)(implicit c : Connection): Int = {
    // Matching no row returns 0 and inserts nothing, so an UPDATE for a missing pair is silently
    // lost.
    SQL"""update analyses_seuils_stations set
                typeseuil = ${qualityIndicator.thresholdType},
                typeliste = ${qualityIndicator.listType}
                where typestation=${qualityIndicator.stationType.toString}
                and codeparametre=${qualityIndicator.parameterCode.toString}
          """.executeUpdate()
  }

  /**
    * Delete a quality indicator
    * @param qualityIndicator The qualityIndicator to delete
    * @return The number of rows updated by the function
    */
  override def deleteQualityIndicator(qualityIndicator: QualityIndicatorInput)(implicit c : Connection): Int = {
    SQL"""DELETE from analyses_seuils_stations where
                  typestation = ${qualityIndicator.stationType.toString} and codeparametre = ${qualityIndicator.parameterCode.toString}
            """.executeUpdate()
  }
}
