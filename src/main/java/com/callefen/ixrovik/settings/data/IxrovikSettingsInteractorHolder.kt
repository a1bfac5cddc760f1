/*
 * Shares one process-wide interactor built with its default data sources.
 */
package com.callefen.ixrovik.settings.data

object IxrovikSettingsInteractorHolder {
  val instance = IxrovikSettingsInteractor()
}
