/*
 * Dagger factory that builds HandleWebAppPopupUseCase from a WebAppPopupRepository, which comes
 * from a different package root than the other repositories. get() resolves the provider on each
 * call and passes the repository to newInstance, so no use case instance is retained between
 * calls.
 */
package com.android.app.usecase.webapppopup;

import com.dorvonix.repository.WebAppPopupRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HandleWebAppPopupUseCase_Factory implements Factory<HandleWebAppPopupUseCase> {
  private final Provider<WebAppPopupRepository> webAppPopupRepositoryProvider;

  public HandleWebAppPopupUseCase_Factory(
      Provider<WebAppPopupRepository> webAppPopupRepositoryProvider) {
    this.webAppPopupRepositoryProvider = webAppPopupRepositoryProvider;
  }

  @Override
  public HandleWebAppPopupUseCase get() {
    return newInstance(webAppPopupRepositoryProvider.get());
  }

  // Only wraps the provider; the repository is first requested when get() runs.
  public static HandleWebAppPopupUseCase_Factory create(
      Provider<WebAppPopupRepository> webAppPopupRepositoryProvider) {
    return new HandleWebAppPopupUseCase_Factory(webAppPopupRepositoryProvider);
  }

  public static HandleWebAppPopupUseCase newInstance(
      WebAppPopupRepository webAppPopupRepository) {
    return new HandleWebAppPopupUseCase(webAppPopupRepository);
  }
}
