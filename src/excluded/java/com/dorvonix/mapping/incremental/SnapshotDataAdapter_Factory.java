/*
 * Returns a new SnapshotDataAdapter, which takes no constructor arguments, on each get, from one
 * shared factory instance.
 */
package com.dorvonix.mapping.incremental;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SnapshotDataAdapter_Factory implements Factory<SnapshotDataAdapter> {
  @Override
  public SnapshotDataAdapter get() {
    return newInstance();
  }

  public static SnapshotDataAdapter_Factory create() {
    // Returns the same holder instance every time, because the factory keeps no state.
    return InstanceHolder.INSTANCE;
  }

  public static SnapshotDataAdapter newInstance() {
    return new SnapshotDataAdapter();
  }

  // The shared factory is created once, on first access, through JVM class initialization.
  private static final class InstanceHolder {
    private static final SnapshotDataAdapter_Factory INSTANCE = new SnapshotDataAdapter_Factory();
  }
}
