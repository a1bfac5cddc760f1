/*
 * Dagger factory that supplies FirebaseInstanceId through
 * AppModule.Companion.provideFirebaseInstanceId. It is stateless, so create returns one lazily
 * built shared instance.
 */
package com.callefen.aria.view.di;

import com.google.firebase.iid.FirebaseInstanceId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvideFirebaseInstanceIdFactory implements Factory<FirebaseInstanceId> {
  @Override
  public FirebaseInstanceId get() {
    return provideFirebaseInstanceId();
  }

  public static AppModule_Companion_ProvideFirebaseInstanceIdFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseInstanceId provideFirebaseInstanceId() {
    // Rejects a null from the module method with an exception.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideFirebaseInstanceId());
  }

  private static final class InstanceHolder {
    private static final AppModule_Companion_ProvideFirebaseInstanceIdFactory INSTANCE = new AppModule_Companion_ProvideFirebaseInstanceIdFactory();
  }
}
