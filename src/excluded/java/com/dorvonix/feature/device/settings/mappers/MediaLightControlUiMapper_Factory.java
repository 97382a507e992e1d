/*
 * Supplies MediaLightControlUiMapper instances to the dependency graph. The mapper takes no
 * constructor arguments, so one shared factory object serves every request, and each get call
 * builds a fresh mapper through newInstance.
 */
package com.dorvonix.feature.device.settings.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MediaLightControlUiMapper_Factory implements Factory<MediaLightControlUiMapper> {
  @Override
  public MediaLightControlUiMapper get() {
    return newInstance();
  }

  public static MediaLightControlUiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MediaLightControlUiMapper newInstance() {
    return new MediaLightControlUiMapper();
  }

  /**
   * The holder class defers creating the shared factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final MediaLightControlUiMapper_Factory INSTANCE = new MediaLightControlUiMapper_Factory();
  }
}
