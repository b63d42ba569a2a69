package controllers

/**
 * Bound by Module as an eager singleton; no route or member of it is named anywhere yet.
 */
class StationAdesController
