/*
 * Supplies SendFirebaseTokenUseCase objects to Dagger by pairing a FirebaseRepository provider
 * with a PreferencesRepository provider. get() resolves both providers and passes the two values,
 * in that order, to newInstance, which runs the constructor.
 */
package com.android.app.usecase.firebase;

import com.android.app.repository.PreferencesRepository;
import com.android.app.repository.firebase.FirebaseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SendFirebaseTokenUseCase_Factory implements Factory<SendFirebaseTokenUseCase> {
  private final Provider<FirebaseRepository> firebaseRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public SendFirebaseTokenUseCase_Factory(Provider<FirebaseRepository> firebaseRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.firebaseRepositoryProvider = firebaseRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public SendFirebaseTokenUseCase get() {
    // A null provider stored by the constructor is only noticed here, as a NullPointerException,
    // since nothing checks the arguments earlier.
    return newInstance(firebaseRepositoryProvider.get(), preferencesRepositoryProvider.get());
  }

  public static SendFirebaseTokenUseCase_Factory create(
      Provider<FirebaseRepository> firebaseRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new SendFirebaseTokenUseCase_Factory(firebaseRepositoryProvider, preferencesRepositoryProvider);
  }

  public static SendFirebaseTokenUseCase newInstance(FirebaseRepository firebaseRepository,
      PreferencesRepository preferencesRepository) {
    // Each call makes a fresh use case; whether the repositories are shared depends only on what
    // the caller passes in.
    return new SendFirebaseTokenUseCase(firebaseRepository, preferencesRepository);
  }
}
