/*
 * Produces SyncStatusDataSourceImpl objects, which need no dependencies, so one shared factory
 * instance serves every caller.
 */
package com.android.app.datasource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SyncStatusDataSourceImpl_Factory implements Factory<SyncStatusDataSourceImpl> {
  @Override
  public SyncStatusDataSourceImpl get() {
    return newInstance();
  }

  /**
   * Returns the single holder-held factory rather than allocating one; the JVM initializes
   * InstanceHolder once, on first access.
   */
  public static SyncStatusDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SyncStatusDataSourceImpl newInstance() {
    return new SyncStatusDataSourceImpl();
  }

  private static final class InstanceHolder {
    private static final SyncStatusDataSourceImpl_Factory INSTANCE = new SyncStatusDataSourceImpl_Factory();
  }
}
