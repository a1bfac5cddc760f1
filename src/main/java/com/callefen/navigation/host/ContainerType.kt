/*
 * Closed set of two singleton container kinds: full screen or in-tab.
 */
package com.callefen.navigation.host

sealed class ContainerType {
    object FullScreen : ContainerType()
    object InTab : ContainerType()
}
