/*
 * Registers the campaign and station controllers with Guice as eager singletons, so each one is
 * built when the injector starts rather than on first lookup.
 */
import com.google.inject.AbstractModule
import controllers._

/**
 * Guice module to start controllers
 */
class Module extends AbstractModule {

  override def configure() = {
    bind(classOf[StationAdesController]).asEagerSingleton()
    bind(classOf[StationMeteoFranceController]).asEagerSingleton()
    bind(classOf[StationSynopController]).asEagerSingleton()
    bind(classOf[StationController]).asEagerSingleton()
    bind(classOf[MainCampaignController]).asEagerSingleton()
  }

}
