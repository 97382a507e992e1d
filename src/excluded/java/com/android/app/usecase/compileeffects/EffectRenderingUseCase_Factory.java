/*
 * Supplies EffectRenderingUseCase instances from a FirebaseManager provider and a
 * SendByteArrayUseCase provider. The constructor and create only store the two providers. Each
 * get() resolves both and passes the values to newInstance, which calls the constructor, so every
 * call yields a new use case.
 */
package com.android.app.usecase.compileeffects;

import com.android.app.manager.FirebaseManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EffectRenderingUseCase_Factory implements Factory<EffectRenderingUseCase> {
  private final Provider<FirebaseManager> firebaseManagerProvider;

  private final Provider<SendByteArrayUseCase> sendByteArrayProvider;

  public EffectRenderingUseCase_Factory(Provider<FirebaseManager> firebaseManagerProvider,
      Provider<SendByteArrayUseCase> sendByteArrayProvider) {
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.sendByteArrayProvider = sendByteArrayProvider;
  }

  @Override
  public EffectRenderingUseCase get() {
    // The FirebaseManager provider is asked before the byte-array sender, so a failure in the
    // first leaves the second uncalled.
    return newInstance(firebaseManagerProvider.get(), sendByteArrayProvider.get());
  }

  public static EffectRenderingUseCase_Factory create(Provider<FirebaseManager> firebaseManagerProvider,
      Provider<SendByteArrayUseCase> sendByteArrayProvider) {
    return new EffectRenderingUseCase_Factory(firebaseManagerProvider, sendByteArrayProvider);
  }

  public static EffectRenderingUseCase newInstance(FirebaseManager firebaseManager,
      SendByteArrayUseCase sendByteArrayUseCase) {
    return new EffectRenderingUseCase(firebaseManager, sendByteArrayUseCase);
  }
}
