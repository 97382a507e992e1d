/*
 * Fills the fragment's reviewManager field from a provider. injectMembers asks the provider for a
 * value and passes it to the static setter, which other code can also call directly with a value
 * it already has.
 */
package com.android.app.ui.view.mapping.preview;

import com.android.app.manager.ReviewManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MappingPreviewFragment_MembersInjector implements MembersInjector<MappingPreviewFragment> {
  private final Provider<ReviewManager> reviewManagerProvider;

  public MappingPreviewFragment_MembersInjector(Provider<ReviewManager> reviewManagerProvider) {
    this.reviewManagerProvider = reviewManagerProvider;
  }

  public static MembersInjector<MappingPreviewFragment> create(
      Provider<ReviewManager> reviewManagerProvider) {
    return new MappingPreviewFragment_MembersInjector(reviewManagerProvider);
  }

  @Override
  public void injectMembers(MappingPreviewFragment instance) {
    // Each call asks the provider once; whether it returns the same instance depends on how
    // ReviewManager is bound.
    injectReviewManager(instance, reviewManagerProvider.get());
  }

  @InjectedFieldSignature("com.android.app.ui.view.mapping.preview.MappingPreviewFragment.reviewManager")
  public static void injectReviewManager(MappingPreviewFragment instance,
      ReviewManager reviewManager) {
    // This is a direct field write, so reviewManager must not be private and must be visible
    // within this package.
    instance.reviewManager = reviewManager;
  }
}
