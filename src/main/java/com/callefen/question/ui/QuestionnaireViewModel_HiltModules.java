/*
 * Registers QuestionnaireViewModel with Hilt's view model lookup. BindsModule puts an injected
 * instance into the map marked HiltViewModelMap under the class's fully qualified name, and
 * KeyModule adds that same name to the key set.
 */
package com.callefen.question.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class QuestionnaireViewModel_HiltModules {
  private QuestionnaireViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.question.ui.QuestionnaireViewModel")
    public abstract ViewModel binds(QuestionnaireViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.question.ui.QuestionnaireViewModel";
    }
  }
}
