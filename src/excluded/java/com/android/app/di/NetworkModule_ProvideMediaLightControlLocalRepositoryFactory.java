/*
 * Provides a MediaLightControlLocalRepository from NetworkModule.INSTANCE and rejects a null
 * result. The factory has no fields, so one holder instance is reused by create(). get() forwards
 * to the static provider method, which does the real work.
 */
package com.android.app.di;

import com.dorvonix.network.device.repository.MediaLightControlLocalRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * NetworkModule_ProvideMediaLightControlLocalRepositoryFactory class provides
 * MediaLightControlLocalRepository.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideMediaLightControlLocalRepositoryFactory implements Factory<MediaLightControlLocalRepository> {
  /**
   * Calls the module afresh on every invocation, since this factory keeps no result.
   */
  @Override
  public MediaLightControlLocalRepository get() {
    return provideMediaLightControlLocalRepository();
  }

  /**
   * Always returns the same factory object from the holder rather than building a new one.
   */
  public static NetworkModule_ProvideMediaLightControlLocalRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module's provider method makes checkNotNullFromProvides throw, so null never
   * escapes.
   */
  public static MediaLightControlLocalRepository provideMediaLightControlLocalRepository() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMediaLightControlLocalRepository());
  }

  /**
   * Holder idiom: INSTANCE is created once, on first access to this nested class.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideMediaLightControlLocalRepositoryFactory INSTANCE = new NetworkModule_ProvideMediaLightControlLocalRepositoryFactory();
  }
}
