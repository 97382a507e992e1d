/*
 * Supplies the DeviceFailureMapper from DeviceNetworkModule.INSTANCE.deviceDataMapper, which takes
 * no dependencies, so this factory holds no state and one shared factory object serves every
 * request.
 */
package com.dorvonix.device.network;

import com.dorvonix.device.network.data.DeviceFailureMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeviceNetworkModule_DeviceDataMapperFactory implements Factory<DeviceFailureMapper> {
  @Override
  public DeviceFailureMapper get() {
    return deviceDataMapper();
  }

  public static DeviceNetworkModule_DeviceDataMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceFailureMapper deviceDataMapper() {
    return Preconditions.checkNotNullFromProvides(DeviceNetworkModule.INSTANCE.deviceDataMapper());
  }

  /**
   * The holder class is initialised on the first create() call, and JVM class initialisation makes
   * every caller, on any thread, get this one factory object.
   */
  private static final class InstanceHolder {
    private static final DeviceNetworkModule_DeviceDataMapperFactory INSTANCE = new DeviceNetworkModule_DeviceDataMapperFactory();
  }
}
