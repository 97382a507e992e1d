/*
 * A factory with no dependencies: each get() or newInstance() call builds a new
 * InstallationsUiMapper, while create() keeps returning one shared factory.
 */
package com.android.app.ui.view.mapping.installations;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InstallationsUiMapper_Factory implements Factory<InstallationsUiMapper> {
  @Override
  public InstallationsUiMapper get() {
    return newInstance();
  }

  public static InstallationsUiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InstallationsUiMapper newInstance() {
    return new InstallationsUiMapper();
  }

  /**
   * The instance is created only when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final InstallationsUiMapper_Factory INSTANCE = new InstallationsUiMapper_Factory();
  }
}
