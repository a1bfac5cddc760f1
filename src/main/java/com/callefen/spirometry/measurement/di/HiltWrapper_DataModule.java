package com.callefen.spirometry.measurement.di;

/**
 * A Hilt wrapper to aggregate the existing module DataModule.
 */
@dagger.Module(includes = com.callefen.spirometry.measurement.di.DataModule.class)
public final class HiltWrapper_DataModule {
}
