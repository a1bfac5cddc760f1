/*
 * Registers WriteJournalViewModel with Hilt's view model lookup. BindsModule puts the view model
 * into a ViewModel map keyed by its fully qualified class name, and KeyModule adds the same name
 * to a key set. Both string literals are kept identical so that the two entries name the same view
 * model.
 */
package com.callefen.reward.action.journal;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WriteJournalViewModel_HiltModules {
  private WriteJournalViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.reward.action.journal.WriteJournalViewModel")
    public abstract ViewModel binds(WriteJournalViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.reward.action.journal.WriteJournalViewModel";
    }
  }
}
