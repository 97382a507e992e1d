/*
 * Fills the navigator and reviewManager fields of a GalleryFragment from two providers. The
 * constructor, or create, stores the providers. injectMembers asks each provider for a value in
 * turn and passes it to the matching static setter, which writes the field directly and can also
 * be used without a provider.
 */
package com.android.app.ui.view.gallery;

import com.android.app.manager.ReviewManager;
import com.android.app.ui.view.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class GalleryFragment_MembersInjector implements MembersInjector<GalleryFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  public GalleryFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.reviewManagerProvider = reviewManagerProvider;
  }

  public static MembersInjector<GalleryFragment> create(Provider<Navigator> navigatorProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    return new GalleryFragment_MembersInjector(navigatorProvider, reviewManagerProvider);
  }

  @Override
  public void injectMembers(GalleryFragment instance) {
    // The Navigator is fetched and assigned before the ReviewManager, so if the navigator provider
    // throws, reviewManager is left unset.
    injectNavigator(instance, navigatorProvider.get());
    injectReviewManager(instance, reviewManagerProvider.get());
  }

  @InjectedFieldSignature("com.android.app.ui.view.gallery.GalleryFragment.navigator")
  public static void injectNavigator(GalleryFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  /**
   * Assigns the value as given; nothing here checks it for null.
   */
  @InjectedFieldSignature("com.android.app.ui.view.gallery.GalleryFragment.reviewManager")
  public static void injectReviewManager(GalleryFragment instance, ReviewManager reviewManager) {
    instance.reviewManager = reviewManager;
  }
}
