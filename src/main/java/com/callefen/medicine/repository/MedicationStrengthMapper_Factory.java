/*
 * Supplies MedicationStrengthMapper objects for Dagger; the mapper needs no dependencies, so one
 * shared factory serves all callers.
 */
package com.callefen.medicine.repository;

import dagger.internal.Factory;

public final class MedicationStrengthMapper_Factory implements Factory<MedicationStrengthMapper> {
  @Override
  public MedicationStrengthMapper get() {
    // Still builds a new mapper on every call.
    return newInstance();
  }

  public static MedicationStrengthMapper_Factory create() {
    // The holder class defers creating the single factory until INSTANCE is first accessed here.
    return InstanceHolder.INSTANCE;
  }

  public static MedicationStrengthMapper newInstance() {
    return new MedicationStrengthMapper();
  }

  private static final class InstanceHolder {
    private static final MedicationStrengthMapper_Factory INSTANCE = new MedicationStrengthMapper_Factory();
  }
}
