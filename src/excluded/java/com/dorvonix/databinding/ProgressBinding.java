/*
 * Inflates or binds the progress layout, whose LinearLayout root must hold a TextView description
 * and a ProgressBar progressBarPercentage. Both inflate overloads end in bind. bind finds each
 * child by id in a fixed order. It either returns a binding holding all three views or throws,
 * naming the first id it could not find.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class ProgressBinding implements ViewBinding {
 @NonNull
 private final LinearLayout rootView;

 @NonNull
 public final TextView description;

 @NonNull
 public final ProgressBar progressBarPercentage;

 private ProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
 @NonNull ProgressBar progressBarPercentage) {
 this.rootView = rootView;
 this.description = description;
 this.progressBarPercentage = progressBarPercentage;
 }

 @Override
 @NonNull
 public LinearLayout getRoot() {
 return rootView;
 }

 @NonNull
 public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
 return inflate(inflater, null, false);
 }

 @NonNull
 public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
 @Nullable ViewGroup parent, boolean attachToParent) {
 // Inflating without attaching lets parent supply layout params; attaching is left to the flag
 // below, which needs a non-null parent when true.
 View root = inflater.inflate(R.layout.progress, parent, false);
 if (attachToParent) {
 parent.addView(root);
 }
 return bind(root);
 }

 @NonNull
 public static ProgressBinding bind(@NonNull View rootView) {
 // Breaks out with the id of the first required child that is missing.
 int id;
 missingId: {
 id = R.id.description;
 TextView description = ViewBindings.findChildViewById(rootView, id);
 if (description == null) {
 break missingId;
 }

 id = R.id.progressBarPercentage;
 ProgressBar progressBarPercentage = ViewBindings.findChildViewById(rootView, id);
 if (progressBarPercentage == null) {
 break missingId;
 }

 return new ProgressBinding((LinearLayout) rootView, description, progressBarPercentage);
 }
 // Example: if description is found but progressBarPercentage is not, id still holds
 // R.id.progressBarPercentage here, so the message names that entry.
 String missingId = rootView.getResources().getResourceName(id);
 throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
