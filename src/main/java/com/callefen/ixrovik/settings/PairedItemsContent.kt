/*
 * Renders the item at the given index with IxrovikInfoContent, marked as paired. The LazyItemScope
 * receiver is not used. An index outside items makes the list lookup throw.
 */
package com.callefen.ixrovik.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.callefen.ixrovik.settings.model.IxrovikInfo

private class PairedItemsContent(
    private val items: List<IxrovikInfo>,
    private val viewModel: IxrovikDeviceInAccountListViewModel,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        IxrovikInfoContent(items[index], paired = true, viewModel)
    }
}
