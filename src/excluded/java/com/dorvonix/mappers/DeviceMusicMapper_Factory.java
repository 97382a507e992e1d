/*
 * Supplies DeviceMusicMapper objects, which take no inputs. create() returns one stateless factory
 * for everyone, while get() builds a new mapper each time through newInstance().
 */
package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceMusicMapper_Factory implements Factory<DeviceMusicMapper> {
  @Override
  public DeviceMusicMapper get() {
    return newInstance();
  }

  public static DeviceMusicMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceMusicMapper newInstance() {
    return new DeviceMusicMapper();
  }

  /**
   * Loaded only when create() first references it, this holder keeps the single factory instance.
   */
  private static final class InstanceHolder {
    private static final DeviceMusicMapper_Factory INSTANCE = new DeviceMusicMapper_Factory();
  }
}
