/*
 * Supplies ArtNetDmxSettingsValidator instances to the dependency graph. The validator takes no
 * constructor arguments, so one shared factory is reused for every request, while each get call
 * constructs a new validator.
 */
package com.dorvonix.feature.device.settings.validators;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ArtNetDmxSettingsValidator_Factory implements Factory<ArtNetDmxSettingsValidator> {
  @Override
  public ArtNetDmxSettingsValidator get() {
    return newInstance();
  }

  public static ArtNetDmxSettingsValidator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ArtNetDmxSettingsValidator newInstance() {
    return new ArtNetDmxSettingsValidator();
  }

  /**
   * INSTANCE is created lazily, on the first create call, through the holder-class idiom.
   */
  private static final class InstanceHolder {
    private static final ArtNetDmxSettingsValidator_Factory INSTANCE = new ArtNetDmxSettingsValidator_Factory();
  }
}
