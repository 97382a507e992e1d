/*
 * Builds ChangeLayoutOperationsUseCase instances for dependency injection from four providers:
 * upload layout, LED mode with previous, delete movies and restore animation. The constructor or
 * the static create stores the providers. Each call to get then resolves all four and hands them
 * to newInstance, which calls the use case constructor. Callers that already hold the four
 * dependencies can call newInstance directly and skip the providers.
 */
package com.android.app.usecase.layout;

import com.android.app.usecase.DeleteMoviesUseCase;
import com.android.app.usecase.RestoreAnimationUseCase;
import com.android.app.usecase.SetLedModeWithPreviousUseCase;
import com.android.app.usecase.UploadLayoutUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope and qualifier metadata annotations carry no value, so no scope or qualifier name is
 * recorded for this binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChangeLayoutOperationsUseCase_Factory implements Factory<ChangeLayoutOperationsUseCase> {
  private final Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider;

  private final Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider;

  private final Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider;

  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  public ChangeLayoutOperationsUseCase_Factory(
      Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider) {
    this.uploadLayoutUseCaseProvider = uploadLayoutUseCaseProvider;
    this.setLedModeWithPreviousUseCaseProvider = setLedModeWithPreviousUseCaseProvider;
    this.deleteMoviesUseCaseProvider = deleteMoviesUseCaseProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
  }

  @Override
  public ChangeLayoutOperationsUseCase get() {
    // Providers are resolved on every call, in the order of the constructor's arguments. Nothing
    // is cached, so each get returns a fresh use case, and a null provider stored earlier fails
    // here with a NullPointerException.
    return newInstance(uploadLayoutUseCaseProvider.get(), setLedModeWithPreviousUseCaseProvider.get(), deleteMoviesUseCaseProvider.get(), restoreAnimationUseCaseProvider.get());
  }

  /**
   * Static entry equivalent to the constructor; it adds no checks and no caching.
   */
  public static ChangeLayoutOperationsUseCase_Factory create(
      Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider) {
    return new ChangeLayoutOperationsUseCase_Factory(uploadLayoutUseCaseProvider, setLedModeWithPreviousUseCaseProvider, deleteMoviesUseCaseProvider, restoreAnimationUseCaseProvider);
  }

  public static ChangeLayoutOperationsUseCase newInstance(UploadLayoutUseCase uploadLayoutUseCase,
      SetLedModeWithPreviousUseCase setLedModeWithPreviousUseCase,
      DeleteMoviesUseCase deleteMoviesUseCase, RestoreAnimationUseCase restoreAnimationUseCase) {
    return new ChangeLayoutOperationsUseCase(uploadLayoutUseCase, setLedModeWithPreviousUseCase, deleteMoviesUseCase, restoreAnimationUseCase);
  }
}
