/*
 * Dagger factory for UpdateTokenUseCase, which needs only a FirebaseRepository: get() asks the
 * single provider for it and builds the use case through newInstance.
 */
package com.android.app.usecase.firebase;

import com.android.app.repository.firebase.FirebaseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateTokenUseCase_Factory implements Factory<UpdateTokenUseCase> {
  private final Provider<FirebaseRepository> firebaseRepositoryProvider;

  public UpdateTokenUseCase_Factory(Provider<FirebaseRepository> firebaseRepositoryProvider) {
    this.firebaseRepositoryProvider = firebaseRepositoryProvider;
  }

  @Override
  public UpdateTokenUseCase get() {
    // The repository is fetched on each get() rather than cached, so the provider's own binding
    // decides whether every use case shares one repository.
    return newInstance(firebaseRepositoryProvider.get());
  }

  public static UpdateTokenUseCase_Factory create(
      Provider<FirebaseRepository> firebaseRepositoryProvider) {
    return new UpdateTokenUseCase_Factory(firebaseRepositoryProvider);
  }

  public static UpdateTokenUseCase newInstance(FirebaseRepository firebaseRepository) {
    return new UpdateTokenUseCase(firebaseRepository);
  }
}
