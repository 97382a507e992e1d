/*
 * Supplies MultiSetLedModeWithPreviousUseCase instances built from a SetLedModeWithPreviousUseCase
 * and a LogRepository. The constructor and create only store the two providers. Each get()
 * resolves both and passes the values to newInstance, which calls the constructor, so each call
 * returns a new object.
 */
package com.android.app.usecase.devices;

import com.android.app.repository.LogRepository;
import com.android.app.usecase.SetLedModeWithPreviousUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MultiSetLedModeWithPreviousUseCase_Factory implements Factory<MultiSetLedModeWithPreviousUseCase> {
  private final Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public MultiSetLedModeWithPreviousUseCase_Factory(
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.setLedModeWithPreviousUseCaseProvider = setLedModeWithPreviousUseCaseProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public MultiSetLedModeWithPreviousUseCase get() {
    // The SetLedModeWithPreviousUseCase provider is asked first, so any failure while obtaining it
    // stops the call before the log repository is requested.
    return newInstance(setLedModeWithPreviousUseCaseProvider.get(), logRepositoryProvider.get());
  }

  public static MultiSetLedModeWithPreviousUseCase_Factory create(
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new MultiSetLedModeWithPreviousUseCase_Factory(setLedModeWithPreviousUseCaseProvider, logRepositoryProvider);
  }

  /**
   * Direct path for callers holding both dependencies; the two parameters have different types, so
   * the constructor call cannot silently receive them in the wrong order.
   */
  public static MultiSetLedModeWithPreviousUseCase newInstance(
      SetLedModeWithPreviousUseCase setLedModeWithPreviousUseCase, LogRepository logRepository) {
    return new MultiSetLedModeWithPreviousUseCase(setLedModeWithPreviousUseCase, logRepository);
  }
}
