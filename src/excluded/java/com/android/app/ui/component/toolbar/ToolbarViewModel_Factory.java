/*
 * Builds ToolbarViewModel for dependency injection: create wraps a provider of DeviceRepository in
 * a new factory, and each get asks that provider for a repository and passes it to newInstance,
 * which calls the view model's one-argument constructor.
 */
package com.android.app.ui.component.toolbar;

import com.android.app.repository.DeviceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ToolbarViewModel_Factory implements Factory<ToolbarViewModel> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public ToolbarViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public ToolbarViewModel get() {
    // The provider is asked on every call, so each get yields a new view model, while whether the
    // repository is shared depends on how it is bound.
    return newInstance(deviceRepositoryProvider.get());
  }

  public static ToolbarViewModel_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new ToolbarViewModel_Factory(deviceRepositoryProvider);
  }

  public static ToolbarViewModel newInstance(DeviceRepository deviceRepository) {
    return new ToolbarViewModel(deviceRepository);
  }
}
