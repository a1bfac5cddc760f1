/*
 * Declares the single entry point that fills an existing InhalerSyncJobService's injected
 * dependencies.
 */
package com.callefen.aos.sync.feature.sync.schedule;

public interface InhalerSyncJobService_GeneratedInjector {
  void injectInhalerSyncJobService(InhalerSyncJobService inhalerSyncJobService);
}
