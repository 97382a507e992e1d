/*
 * Builds DeleteTokenUseCase objects for Dagger from two stored providers. Each get() pulls a
 * FirebaseRepository and a PreferencesRepository from them and hands both to newInstance, which
 * calls the use case constructor. create is a static equivalent of the constructor, and
 * newInstance can be called directly with ready dependencies.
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
public final class DeleteTokenUseCase_Factory implements Factory<DeleteTokenUseCase> {
  private final Provider<FirebaseRepository> firebaseRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public DeleteTokenUseCase_Factory(Provider<FirebaseRepository> firebaseRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.firebaseRepositoryProvider = firebaseRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public DeleteTokenUseCase get() {
    // Providers are read on every call, not at construction, so each get() returns a new use case
    // built from whatever the providers return at that moment.
    return newInstance(firebaseRepositoryProvider.get(), preferencesRepositoryProvider.get());
  }

  public static DeleteTokenUseCase_Factory create(
      Provider<FirebaseRepository> firebaseRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new DeleteTokenUseCase_Factory(firebaseRepositoryProvider, preferencesRepositoryProvider);
  }

  public static DeleteTokenUseCase newInstance(FirebaseRepository firebaseRepository,
      PreferencesRepository preferencesRepository) {
    return new DeleteTokenUseCase(firebaseRepository, preferencesRepository);
  }
}
