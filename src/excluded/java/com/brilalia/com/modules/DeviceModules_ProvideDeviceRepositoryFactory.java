/*
 * Supplies a DevicesManager by calling provideDeviceRepository on a DeviceModules instance held
 * directly. It takes no Provider inputs, so get() only delegates to the static helper with that
 * stored module.
 */
package com.brilalia.com.modules;

import com.dorvonix.core.manager.device.DevicesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DeviceModules_ProvideDeviceRepositoryFactory implements Factory<DevicesManager> {
  private final DeviceModules module;

  public DeviceModules_ProvideDeviceRepositoryFactory(DeviceModules module) {
    this.module = module;
  }

  @Override
  public DevicesManager get() {
    // Each call reruns the module method on the same stored DeviceModules. Whether the same
    // DevicesManager returns depends on that method.
    return provideDeviceRepository(module);
  }

  public static DeviceModules_ProvideDeviceRepositoryFactory create(DeviceModules module) {
    return new DeviceModules_ProvideDeviceRepositoryFactory(module);
  }

  public static DevicesManager provideDeviceRepository(DeviceModules instance) {
    // A null DevicesManager from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceRepository());
  }
}
