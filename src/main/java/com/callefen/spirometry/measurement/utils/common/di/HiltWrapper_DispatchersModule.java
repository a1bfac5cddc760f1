/*
 * Registers DispatchersModule with Dagger through the includes list and declares no bindings
 * itself.
 */
package com.callefen.spirometry.measurement.utils.common.di;

@dagger.Module(
    includes = {
        DispatchersModule.class
    }
)
public final class HiltWrapper_DispatchersModule {
}
