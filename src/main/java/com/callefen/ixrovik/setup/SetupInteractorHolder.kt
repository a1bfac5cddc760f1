/*
 * Holds one shared SetupInteractor built with its default dependencies.
 */
package com.callefen.ixrovik.setup

object SetupInteractorHolder {
    val instance = SetupInteractor()
}
