/*
 * Declares the hook through which a MeasurementResultDetailsFragment is handed to Dagger for field
 * injection.
 */
package com.callefen.aria.feature.spiro.results;

public interface MeasurementResultDetailsFragment_GeneratedInjector {
  void injectMeasurementResultDetailsFragment(MeasurementResultDetailsFragment fragment);
}
