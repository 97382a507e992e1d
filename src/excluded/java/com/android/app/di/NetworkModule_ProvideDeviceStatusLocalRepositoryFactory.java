/*
 * Supplies DeviceStatusLocalRepository from NetworkModule with no inputs. The factory therefore
 * has no fields, and one shared factory object serves every create() call, while each get() asks
 * the module method for a value again.
 */
package com.android.app.di;

import com.dorvonix.network.device.repository.DeviceStatusLocalRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideDeviceStatusLocalRepositoryFactory implements Factory<DeviceStatusLocalRepository> {
  @Override
  public DeviceStatusLocalRepository get() {
    return provideDeviceStatusLocalRepository();
  }

  public static NetworkModule_ProvideDeviceStatusLocalRepositoryFactory create() {
    // Returns the holder's instance. The JVM initializes InstanceHolder on first access, so the
    // factory object is created lazily and only once per class loader.
    return InstanceHolder.INSTANCE;
  }

  public static DeviceStatusLocalRepository provideDeviceStatusLocalRepository() {
    // Throws if the module method yields null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDeviceStatusLocalRepository());
  }

  /**
   * Kept as a nested class so the factory is built on first use rather than when the outer class
   * loads.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideDeviceStatusLocalRepositoryFactory INSTANCE = new NetworkModule_ProvideDeviceStatusLocalRepositoryFactory();
  }
}
