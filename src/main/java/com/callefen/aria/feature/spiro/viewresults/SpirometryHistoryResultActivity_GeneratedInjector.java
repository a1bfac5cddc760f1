/*
 * Declares the single method through which a SpirometryHistoryResultActivity receives its injected
 * fields.
 */
package com.callefen.aria.feature.spiro.viewresults;

public interface SpirometryHistoryResultActivity_GeneratedInjector {
  void injectSpirometryHistoryResultActivity(SpirometryHistoryResultActivity spirometryHistoryResultActivity);
}
