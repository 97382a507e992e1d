/*
 * Hands the Dagger graph the DownloadScriptVideoManager that a DeviceModules instance provides.
 * The module is fixed at construction, and get routes through the static helper, which calls the
 * module on every request and runs the result through a null check.
 */
package com.brilalia.com.modules;

import com.dorvonix.core.manager.DownloadScriptVideoManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DeviceModules_ProvideDownloadScriptVideoRepositoryFactory implements Factory<DownloadScriptVideoManager> {
  private final DeviceModules module;

  public DeviceModules_ProvideDownloadScriptVideoRepositoryFactory(DeviceModules module) {
    this.module = module;
  }

  @Override
  public DownloadScriptVideoManager get() {
    return provideDownloadScriptVideoRepository(module);
  }

  public static DeviceModules_ProvideDownloadScriptVideoRepositoryFactory create(DeviceModules module) {
    return new DeviceModules_ProvideDownloadScriptVideoRepositoryFactory(module);
  }

  public static DownloadScriptVideoManager provideDownloadScriptVideoRepository(DeviceModules instance) {
    // A null from the module fails here rather than being injected into a dependent.
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadScriptVideoRepository());
  }
}
