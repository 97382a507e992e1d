/*
 * Builds the singleton-scoped LayoutDataSourceImpl from the application Context, five data
 * sources, five api mappers and a lazily supplied DeviceLocalDataSource. get() resolves every
 * other dependency at once, but passes DeviceLocalDataSource as a Lazy, so that source is not
 * created while LayoutDataSourceImpl is being built. create() wraps the constructor, and
 * newInstance is the one call site of the implementation's constructor.
 */
package com.android.app.datasource;

import android.content.Context;

import com.android.app.datasource.api.mapper.CloudLayoutMapper;
import com.android.app.datasource.api.mapper.CoordinateMapper;
import com.android.app.datasource.api.mapper.DeviceLayoutMapper;
import com.android.app.datasource.api.mapper.EffectLayoutMapper;
import com.android.app.datasource.api.mapper.MetaInfoMapper;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded here, and this factory still builds a new instance on every
 * get(), so a single shared instance relies on the component caching the factory's result. The
 * ApplicationContext qualifier means the Context provider must be the one bound to the application
 * context, not to an Activity or other short-lived context.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LayoutDataSourceImpl_Factory implements Factory<LayoutDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ProductDataSource> productDataSourceProvider;

  // This field is a plain Provider, like the others, but get() never calls it directly; it is
  // wrapped into a Lazy instead, which is what delays creating the device source.
  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  private final Provider<EffectDataSource> effectDataSourceProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<CoordinateMapper> coordinateMapperProvider;

  private final Provider<CloudLayoutMapper> cloudLayoutMapperProvider;

  private final Provider<DeviceLayoutMapper> deviceLayoutMapperProvider;

  private final Provider<EffectLayoutMapper> effectLayoutMapperProvider;

  // The installation local data source is requested eagerly on every get(). Its own factory in
  // this package takes a LayoutLocalDataSource, as this one does, so the two layout-related
  // sources meet in both places.
  private final Provider<InstallationLocalDataSource> installationLocalDataSourceProvider;

  private final Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider;

  private final Provider<MetaInfoMapper> metaInfoMapperProvider;

  public LayoutDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<EffectDataSource> effectDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<CoordinateMapper> coordinateMapperProvider,
      Provider<CloudLayoutMapper> cloudLayoutMapperProvider,
      Provider<DeviceLayoutMapper> deviceLayoutMapperProvider,
      Provider<EffectLayoutMapper> effectLayoutMapperProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider,
      Provider<MetaInfoMapper> metaInfoMapperProvider) {
    this.contextProvider = contextProvider;
    this.productDataSourceProvider = productDataSourceProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.effectDataSourceProvider = effectDataSourceProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.coordinateMapperProvider = coordinateMapperProvider;
    this.cloudLayoutMapperProvider = cloudLayoutMapperProvider;
    this.deviceLayoutMapperProvider = deviceLayoutMapperProvider;
    this.effectLayoutMapperProvider = effectLayoutMapperProvider;
    this.installationLocalDataSourceProvider = installationLocalDataSourceProvider;
    this.layoutLocalDataSourceProvider = layoutLocalDataSourceProvider;
    this.metaInfoMapperProvider = metaInfoMapperProvider;
  }

  @Override
  public LayoutDataSourceImpl get() {
    // DoubleCheck.lazy calls deviceLocalDataSourceProvider.get() at most once, on the first
    // Lazy.get(), and returns the cached result after that, with locking for concurrent first
    // calls. Every other provider is called right here, left to right. Each get() makes a new
    // Lazy, so two LayoutDataSourceImpl instances do not share one cache.
    return newInstance(contextProvider.get(), productDataSourceProvider.get(), DoubleCheck.lazy(deviceLocalDataSourceProvider), effectDataSourceProvider.get(), fileDataSourceProvider.get(), coordinateMapperProvider.get(), cloudLayoutMapperProvider.get(), deviceLayoutMapperProvider.get(), effectLayoutMapperProvider.get(), installationLocalDataSourceProvider.get(), layoutLocalDataSourceProvider.get(), metaInfoMapperProvider.get());
  }

  public static LayoutDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<EffectDataSource> effectDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<CoordinateMapper> coordinateMapperProvider,
      Provider<CloudLayoutMapper> cloudLayoutMapperProvider,
      Provider<DeviceLayoutMapper> deviceLayoutMapperProvider,
      Provider<EffectLayoutMapper> effectLayoutMapperProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider,
      Provider<MetaInfoMapper> metaInfoMapperProvider) {
    return new LayoutDataSourceImpl_Factory(contextProvider, productDataSourceProvider, deviceLocalDataSourceProvider, effectDataSourceProvider, fileDataSourceProvider, coordinateMapperProvider, cloudLayoutMapperProvider, deviceLayoutMapperProvider, effectLayoutMapperProvider, installationLocalDataSourceProvider, layoutLocalDataSourceProvider, metaInfoMapperProvider);
  }

  // Because the third parameter is Lazy<DeviceLocalDataSource>, a direct caller must hand over a
  // Lazy rather than the object itself. The Context passed here is expected to be the application
  // context that the binding qualifies.
  public static LayoutDataSourceImpl newInstance(Context context,
      ProductDataSource productDataSource,
      Lazy<DeviceLocalDataSource> deviceLocalDataSource, EffectDataSource effectDataSource,
      FileDataSource fileDataSource, CoordinateMapper coordinateMapper,
      CloudLayoutMapper cloudLayoutMapper, DeviceLayoutMapper deviceLayoutMapper,
      EffectLayoutMapper effectLayoutMapper,
      InstallationLocalDataSource installationLocalDataSource,
      LayoutLocalDataSource layoutLocalDataSource, MetaInfoMapper metaInfoMapper) {
    return new LayoutDataSourceImpl(context, productDataSource, deviceLocalDataSource, effectDataSource, fileDataSource, coordinateMapper, cloudLayoutMapper, deviceLayoutMapper, effectLayoutMapper, installationLocalDataSource, layoutLocalDataSource, metaInfoMapper);
  }
}
