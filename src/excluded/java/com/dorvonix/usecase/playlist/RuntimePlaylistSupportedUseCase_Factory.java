/*
 * Supplies RuntimePlaylistSupportedUseCase objects through Dagger's Factory interface; the use
 * case has no dependencies, so create() shares one factory held in InstanceHolder.
 */
package com.dorvonix.usecase.playlist;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RuntimePlaylistSupportedUseCase_Factory implements Factory<RuntimePlaylistSupportedUseCase> {
  @Override
  public RuntimePlaylistSupportedUseCase get() {
    return newInstance();
  }

  public static RuntimePlaylistSupportedUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RuntimePlaylistSupportedUseCase newInstance() {
    // Called by get() each time, so every request yields a separate use case rather than a shared
    // one.
    return new RuntimePlaylistSupportedUseCase();
  }

  private static final class InstanceHolder {
    private static final RuntimePlaylistSupportedUseCase_Factory INSTANCE = new RuntimePlaylistSupportedUseCase_Factory();
  }
}
