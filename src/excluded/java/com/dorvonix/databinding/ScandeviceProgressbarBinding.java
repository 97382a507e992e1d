/*
 * Binds the scandevice_progressbar layout, whose root is itself the ProgressBar, so the binding's
 * root and progressBar field refer to the same view. bind rejects null and casts the root. It does
 * no child lookup, so no missing-id error can arise.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorvonix.R;

public final class ScandeviceProgressbarBinding implements ViewBinding {
 @NonNull
 private final ProgressBar rootView;

 @NonNull
 public final ProgressBar progressBar;

 private ScandeviceProgressbarBinding(@NonNull ProgressBar rootView,
 @NonNull ProgressBar progressBar) {
 this.rootView = rootView;
 this.progressBar = progressBar;
 }

 @Override
 @NonNull
 public ProgressBar getRoot() {
 return rootView;
 }

 @NonNull
 public static ScandeviceProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
 return inflate(inflater, null, false);
 }

 @NonNull
 public static ScandeviceProgressbarBinding inflate(@NonNull LayoutInflater inflater,
 @Nullable ViewGroup parent, boolean attachToParent) {
 // parent must be non-null when attachToParent is true; it also supplies layout params during
 // inflation.
 View root = inflater.inflate(R.layout.scandevice_progressbar, parent, false);
 if (attachToParent) {
 parent.addView(root);
 }
 return bind(root);
 }

 @NonNull
 public static ScandeviceProgressbarBinding bind(@NonNull View rootView) {
 if (rootView == null) {
 throw new NullPointerException("rootView");
 }

 // The cast throws ClassCastException if the root is not a ProgressBar.
 ProgressBar progressBar = (ProgressBar) rootView;

 return new ScandeviceProgressbarBinding((ProgressBar) rootView, progressBar);
 }
}
