/*
 * Builds EffectsRepositoryImpl objects for Dagger from nine providers: the app Context, the
 * compiled and native effect DAOs, the file and shader data sources, the user manager, the
 * DevicesManager, a CloudRepository and a Moshi instance. The constructor and create only store
 * the providers, and nothing is resolved until get() runs. get() then asks each provider once, in
 * parameter order, and passes the results to newInstance, which calls the repository constructor
 * positionally.
 */
package com.brilalia.com.data.repository;

import android.content.Context;

import com.squareup.moshi.Moshi;
import com.dorvonix.core.manager.device.DevicesManager;
import com.brilalia.com.data.datasource.CompiledEffectDao;
import com.brilalia.com.data.datasource.FileDataSource;
import com.brilalia.com.data.datasource.NativeEffectDao;
import com.brilalia.com.domain.repository.CloudRepository;
import com.brilalia.com.presentation.datasource.ShaderDataSource;
import com.brilalia.com.presentation.datasource.UserManagerDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class EffectsRepositoryImpl_Factory implements Factory<EffectsRepositoryImpl> {
  /**
   * Supplies the Context passed on as appContext; which Context that is gets decided by the
   * binding, not by this factory.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<CompiledEffectDao> compiledEffectDaoProvider;

  private final Provider<NativeEffectDao> nativeEffectDaoProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<ShaderDataSource> shaderDataSourceProvider;

  private final Provider<UserManagerDataSource> userManagerProvider;

  private final Provider<DevicesManager> deviceManagerProvider;

  /**
   * Typed by the CloudRepository domain interface rather than CloudRepositoryImpl, so any binding
   * of that interface is accepted.
   */
  private final Provider<CloudRepository> cloudRepositoryProvider;

  /**
   * Supplies the Moshi instance handed to the repository; this factory does no configuration of
   * it.
   */
  private final Provider<Moshi> moshiProvider;

  public EffectsRepositoryImpl_Factory(Provider<Context> appContextProvider,
      Provider<CompiledEffectDao> compiledEffectDaoProvider,
      Provider<NativeEffectDao> nativeEffectDaoProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<ShaderDataSource> shaderDataSourceProvider,
      Provider<UserManagerDataSource> userManagerProvider,
      Provider<DevicesManager> deviceManagerProvider,
      Provider<CloudRepository> cloudRepositoryProvider, Provider<Moshi> moshiProvider) {
    this.appContextProvider = appContextProvider;
    this.compiledEffectDaoProvider = compiledEffectDaoProvider;
    this.nativeEffectDaoProvider = nativeEffectDaoProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.shaderDataSourceProvider = shaderDataSourceProvider;
    this.userManagerProvider = userManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.cloudRepositoryProvider = cloudRepositoryProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public EffectsRepositoryImpl get() {
    // Every call resolves all nine providers afresh and returns a new repository. If any provider
    // throws, no repository is built and the exception propagates from here.
    return newInstance(appContextProvider.get(), compiledEffectDaoProvider.get(), nativeEffectDaoProvider.get(), fileDataSourceProvider.get(), shaderDataSourceProvider.get(), userManagerProvider.get(), deviceManagerProvider.get(), cloudRepositoryProvider.get(), moshiProvider.get());
  }

  public static EffectsRepositoryImpl_Factory create(Provider<Context> appContextProvider,
      Provider<CompiledEffectDao> compiledEffectDaoProvider,
      Provider<NativeEffectDao> nativeEffectDaoProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<ShaderDataSource> shaderDataSourceProvider,
      Provider<UserManagerDataSource> userManagerProvider,
      Provider<DevicesManager> deviceManagerProvider,
      Provider<CloudRepository> cloudRepositoryProvider, Provider<Moshi> moshiProvider) {
    return new EffectsRepositoryImpl_Factory(appContextProvider, compiledEffectDaoProvider, nativeEffectDaoProvider, fileDataSourceProvider, shaderDataSourceProvider, userManagerProvider, deviceManagerProvider, cloudRepositoryProvider, moshiProvider);
  }

  /**
   * Lets a caller that already holds all nine objects construct the repository without providers;
   * the arguments reach the constructor positionally in exactly this order.
   */
  public static EffectsRepositoryImpl newInstance(Context appContext,
      CompiledEffectDao compiledEffectDao, NativeEffectDao nativeEffectDao,
      FileDataSource fileDataSource, ShaderDataSource shaderDataSource,
      UserManagerDataSource userManager, DevicesManager deviceManager,
      CloudRepository cloudRepository, Moshi moshi) {
    return new EffectsRepositoryImpl(appContext, compiledEffectDao, nativeEffectDao, fileDataSource, shaderDataSource, userManager, deviceManager, cloudRepository, moshi);
  }
}
