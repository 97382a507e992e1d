/*
 * Inflates or binds the progress_dialog layout, a ConstraintLayout root with one required
 * ProgressBar child, loader. Each inflate path passes the new view to bind. bind returns the
 * binding only when loader is found, and otherwise throws with the resource name of the missing
 * id.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class ProgressDialogBinding implements ViewBinding {
 @NonNull
 private final ConstraintLayout rootView;

 @NonNull
 public final ProgressBar loader;

 private ProgressDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loader) {
 this.rootView = rootView;
 this.loader = loader;
 }

 @Override
 @NonNull
 public ConstraintLayout getRoot() {
 return rootView;
 }

 @NonNull
 public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
 return inflate(inflater, null, false);
 }

 @NonNull
 public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
 @Nullable ViewGroup parent, boolean attachToParent) {
 // parent only informs layout params here; the root is attached only when attachToParent is true,
 // and parent must then not be null.
 View root = inflater.inflate(R.layout.progress_dialog, parent, false);
 if (attachToParent) {
 parent.addView(root);
 }
 return bind(root);
 }

 @NonNull
 public static ProgressDialogBinding bind(@NonNull View rootView) {
 // Breaks out with the id of the required child when it is missing.
 int id;
 missingId: {
 id = R.id.loader;
 ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
 if (loader == null) {
 break missingId;
 }

 // The root cast fails with ClassCastException if the view passed to bind is not a
 // ConstraintLayout.
 return new ProgressDialogBinding((ConstraintLayout) rootView, loader);
 }
 String missingId = rootView.getResources().getResourceName(id);
 throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
