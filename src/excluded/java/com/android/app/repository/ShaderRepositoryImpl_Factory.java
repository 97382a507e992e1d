/*
 * Supplies ShaderRepositoryImpl to Dagger from one ShaderDataSource provider. get() resolves the
 * provider and passes the value to newInstance, which calls the constructor. @ScopeMetadata
 * records the Singleton scope, but the factory caches nothing itself.
 */
package com.android.app.repository;

import com.android.app.datasource.ShaderDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ShaderRepositoryImpl_Factory implements Factory<ShaderRepositoryImpl> {
  private final Provider<ShaderDataSource> shaderDataSourceProvider;

  public ShaderRepositoryImpl_Factory(Provider<ShaderDataSource> shaderDataSourceProvider) {
    this.shaderDataSourceProvider = shaderDataSourceProvider;
  }

  @Override
  public ShaderRepositoryImpl get() {
    // One provider call and one new repository per call; single-instance behaviour is left to the
    // component.
    return newInstance(shaderDataSourceProvider.get());
  }

  public static ShaderRepositoryImpl_Factory create(
      Provider<ShaderDataSource> shaderDataSourceProvider) {
    return new ShaderRepositoryImpl_Factory(shaderDataSourceProvider);
  }

  // Builds the repository from an already-resolved data source, with no checks.
  public static ShaderRepositoryImpl newInstance(ShaderDataSource shaderDataSource) {
    return new ShaderRepositoryImpl(shaderDataSource);
  }
}
