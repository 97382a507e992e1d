/*
 * Hilt entry point installed in the fragment component; its single method performs member
 * injection into an OnlineStoreFragment, and OriginatingElement links it to that class.
 */
package com.brilalia.com.presentation.ui.features.gallery.onlinstore;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OnlineStoreFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OnlineStoreFragment_GeneratedInjector {
  void injectOnlineStoreFragment(OnlineStoreFragment onlineStoreFragment);
}
