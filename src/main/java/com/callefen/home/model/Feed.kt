/*
 * Holds the ordered list of sections that makes up one home feed.
 */
package com.callefen.home.model

data class Feed(val sections: List<Section>)
