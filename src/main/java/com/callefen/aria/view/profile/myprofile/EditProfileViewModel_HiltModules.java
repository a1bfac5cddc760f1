/*
 * Registers EditProfileViewModel for Hilt's view-model lookup. BindsModule binds the instance into
 * the view-model map under its fully qualified class name. KeyModule contributes the same name to
 * the matching key set.
 */
package com.callefen.aria.view.profile.myprofile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EditProfileViewModel_HiltModules {
  private EditProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.view.profile.myprofile.EditProfileViewModel")
    public abstract ViewModel binds(EditProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // This has to equal the StringKey on binds character for character, or the two registrations
      // stop lining up.
      return "com.callefen.aria.view.profile.myprofile.EditProfileViewModel";
    }
  }
}
