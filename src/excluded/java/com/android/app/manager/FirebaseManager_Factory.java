/*
 * Produces FirebaseManager objects through the no-argument constructor. A lazily created shared
 * factory is returned from create().
 */
package com.android.app.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * FirebaseManager_Factory implement factory method
 * which provides instace of FirebaseManager.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FirebaseManager_Factory implements Factory<FirebaseManager> {
  /**
   * Each call constructs a new FirebaseManager; nothing is reused here.
   */
  @Override
  public FirebaseManager get() {
    return newInstance();
  }

  /**
   * Returns the single holder instance rather than allocating.
   */
  public static FirebaseManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Constructor call with no arguments and no null check.
   */
  public static FirebaseManager newInstance() {
    return new FirebaseManager();
  }

  /**
   * The JVM initialises INSTANCE once, when this nested class is first used.
   */
  private static final class InstanceHolder {
    private static final FirebaseManager_Factory INSTANCE = new FirebaseManager_Factory();
  }
}
