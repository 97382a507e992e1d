/*
 * Supplies OrientationLockService objects that need no dependencies, so the factory holds no state
 * and one shared factory object can serve every caller.
 */
package com.dorvonix.mapping.orientation;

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
public final class OrientationLockService_Factory implements Factory<OrientationLockService> {
  @Override
  public OrientationLockService get() {
    return newInstance();
  }

  public static OrientationLockService_Factory create() {
    // Returns the same factory on every call; the holder class is loaded, and the instance built,
    // only on first access.
    return InstanceHolder.INSTANCE;
  }

  public static OrientationLockService newInstance() {
    return new OrientationLockService();
  }

  private static final class InstanceHolder {
    private static final OrientationLockService_Factory INSTANCE = new OrientationLockService_Factory();
  }
}
