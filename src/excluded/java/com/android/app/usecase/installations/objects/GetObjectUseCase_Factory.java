/*
 * Produces GetObjectUseCase instances from a UserRepository provider and an InstallationRepository
 * provider. get fetches the user repository first and the installation repository second, then
 * passes both to newInstance, which constructs the use case. create is a static shortcut for the
 * constructor.
 */
package com.android.app.usecase.installations.objects;

import com.android.app.repository.InstallationRepository;
import com.android.app.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetObjectUseCase_Factory implements Factory<GetObjectUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  public GetObjectUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public GetObjectUseCase get() {
    return newInstance(userRepositoryProvider.get(), installationRepositoryProvider.get());
  }

  public static GetObjectUseCase_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new GetObjectUseCase_Factory(userRepositoryProvider, installationRepositoryProvider);
  }

  // Usable without providers when both repositories are already resolved. It adds no checks, so
  // whatever the caller passes, null included, goes straight to the GetObjectUseCase constructor.
  public static GetObjectUseCase newInstance(UserRepository userRepository,
      InstallationRepository installationRepository) {
    return new GetObjectUseCase(userRepository, installationRepository);
  }
}
