/*
 * Supplies SyncDataSetDataSourceImpl objects, which take no dependencies, so one factory object is
 * enough: create() returns a single shared factory held in a nested class that the JVM initializes
 * on first access.
 */
package com.android.app.datasource.sync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SyncDataSetDataSourceImpl_Factory implements Factory<SyncDataSetDataSourceImpl> {
  @Override
  public SyncDataSetDataSourceImpl get() {
    // Even through the shared factory, each call constructs a new data source.
    return newInstance();
  }

  public static SyncDataSetDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SyncDataSetDataSourceImpl newInstance() {
    return new SyncDataSetDataSourceImpl();
  }

  // The holder class is loaded only when create() first reads INSTANCE, and JVM class
  // initialization makes that single assignment thread-safe.
  private static final class InstanceHolder {
    private static final SyncDataSetDataSourceImpl_Factory INSTANCE = new SyncDataSetDataSourceImpl_Factory();
  }
}
