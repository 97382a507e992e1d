/*
 * Supplies a LayoutLocalRepository by calling NetworkModule.INSTANCE and refusing a null result.
 * The factory keeps no state, so create() hands every caller one shared instance. Both get() and
 * the static provide method end up in the same module call.
 */
package com.android.app.di;

import com.dorvonix.network.device.repository.LayoutLocalRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * NetworkModule_ProvideLocalLayoutRepositoryFactory implement factory class
 * which provides instance of LayoutLocalRepository.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideLocalLayoutRepositoryFactory implements Factory<LayoutLocalRepository> {
  @Override
  public LayoutLocalRepository get() {
    return provideLocalLayoutRepository();
  }

  /**
   * Hands back the shared holder instance instead of allocating, so every create() call returns
   * the same factory.
   */
  public static NetworkModule_ProvideLocalLayoutRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if the module method returns null, so a caller never gets null
   * here. Nothing is cached, so each call reaches the module again.
   */
  public static LayoutLocalRepository provideLocalLayoutRepository() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLocalLayoutRepository());
  }

  /**
   * The JVM builds INSTANCE when this nested class is first touched, which makes the lazy
   * singleton thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideLocalLayoutRepositoryFactory INSTANCE = new NetworkModule_ProvideLocalLayoutRepositoryFactory();
  }
}
