/*
 * Builds HandleRecordPendingTriggerUseCase instances for Dagger from a provider of
 * SyncInstallationsRepository. get() pulls a repository from that provider on each call and hands
 * it to newInstance, which calls the use case constructor, so every get() yields a fresh use case.
 */
package com.android.app.usecase.sync;

import com.android.app.repository.SyncInstallationsRepository;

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
    "rawtypes"
})
public final class HandleRecordPendingTriggerUseCase_Factory implements Factory<HandleRecordPendingTriggerUseCase> {
  // Held as a provider rather than a resolved repository, so the lookup waits until get() runs.
  private final Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider;

  public HandleRecordPendingTriggerUseCase_Factory(
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider) {
    this.syncInstallationsRepositoryProvider = syncInstallationsRepositoryProvider;
  }

  @Override
  public HandleRecordPendingTriggerUseCase get() {
    return newInstance(syncInstallationsRepositoryProvider.get());
  }

  // Static entry point the generated component uses to wrap the provider; it does not call the
  // provider.
  public static HandleRecordPendingTriggerUseCase_Factory create(
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider) {
    return new HandleRecordPendingTriggerUseCase_Factory(syncInstallationsRepositoryProvider);
  }

  public static HandleRecordPendingTriggerUseCase newInstance(
      SyncInstallationsRepository syncInstallationsRepository) {
    return new HandleRecordPendingTriggerUseCase(syncInstallationsRepository);
  }
}
