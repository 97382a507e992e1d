/*
 * Supplies IsPlusFirmwareUpdateDeniedUseCase to Dagger, wiring in another use case,
 * GetObjectUseCase, rather than a repository. get() resolves that provider and passes its value to
 * newInstance.
 */
package com.android.app.usecase.group;

import com.android.app.usecase.installations.objects.GetObjectUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IsPlusFirmwareUpdateDeniedUseCase_Factory implements Factory<IsPlusFirmwareUpdateDeniedUseCase> {
  /**
   * The only dependency; it is set once in the constructor and never replaced.
   */
  private final Provider<GetObjectUseCase> getObjectUseCaseProvider;

  public IsPlusFirmwareUpdateDeniedUseCase_Factory(
      Provider<GetObjectUseCase> getObjectUseCaseProvider) {
    this.getObjectUseCaseProvider = getObjectUseCaseProvider;
  }

  @Override
  public IsPlusFirmwareUpdateDeniedUseCase get() {
    // Because GetObjectUseCase comes from a provider, each new IsPlusFirmwareUpdateDeniedUseCase
    // gets whatever instance that provider yields at this call, shared or new.
    return newInstance(getObjectUseCaseProvider.get());
  }

  public static IsPlusFirmwareUpdateDeniedUseCase_Factory create(
      Provider<GetObjectUseCase> getObjectUseCaseProvider) {
    return new IsPlusFirmwareUpdateDeniedUseCase_Factory(getObjectUseCaseProvider);
  }

  public static IsPlusFirmwareUpdateDeniedUseCase newInstance(GetObjectUseCase getObjectUseCase) {
    return new IsPlusFirmwareUpdateDeniedUseCase(getObjectUseCase);
  }
}
