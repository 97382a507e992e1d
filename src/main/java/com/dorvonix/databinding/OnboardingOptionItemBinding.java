/*
 * Inflates or binds the onboarding_option_item layout, a RelativeLayout root with two TextViews,
 * extensionLabel and optionValue, and an ImageView optionBackground. bind finds them in the order
 * extensionLabel, optionBackground, optionValue and returns the binding only if all three are
 * found. The inflate overloads optionally attach the root to a parent before calling bind.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class OnboardingOptionItemBinding implements ViewBinding {
 @NonNull
 private final RelativeLayout rootView;

 @NonNull
 public final TextView extensionLabel;

 @NonNull
 public final ImageView optionBackground;

 @NonNull
 public final TextView optionValue;

 private OnboardingOptionItemBinding(@NonNull RelativeLayout rootView,
 @NonNull TextView extensionLabel, @NonNull ImageView optionBackground,
 @NonNull TextView optionValue) {
 this.rootView = rootView;
 this.extensionLabel = extensionLabel;
 this.optionBackground = optionBackground;
 this.optionValue = optionValue;
 }

 @Override
 @NonNull
 public RelativeLayout getRoot() {
 return rootView;
 }

 @NonNull
 public static OnboardingOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
 // A null parent means no layout params come from a parent and nothing is attached.
 return inflate(inflater, null, false);
 }

 @NonNull
 public static OnboardingOptionItemBinding inflate(@NonNull LayoutInflater inflater,
 @Nullable ViewGroup parent, boolean attachToParent) {
 // Attaching happens after inflation and only on request; attachToParent true with a null parent
 // makes addView throw NullPointerException.
 View root = inflater.inflate(R.layout.onboarding_option_item, parent, false);
 if (attachToParent) {
 parent.addView(root);
 }
 return bind(root);
 }

 @NonNull
 public static OnboardingOptionItemBinding bind(@NonNull View rootView) {
 // Breaks out with the id of the first required child that is missing.
 int id;
 missingId: {
 id = R.id.extensionLabel;
 TextView extensionLabel = ViewBindings.findChildViewById(rootView, id);
 if (extensionLabel == null) {
 break missingId;
 }

 id = R.id.optionBackground;
 ImageView optionBackground = ViewBindings.findChildViewById(rootView, id);
 if (optionBackground == null) {
 break missingId;
 }

 id = R.id.optionValue;
 TextView optionValue = ViewBindings.findChildViewById(rootView, id);
 if (optionValue == null) {
 break missingId;
 }

 // The root cast throws ClassCastException if bind is handed a view that is not a RelativeLayout.
 return new OnboardingOptionItemBinding((RelativeLayout) rootView, extensionLabel,
 optionBackground, optionValue);
 }
 // With extensionLabel found and optionBackground missing, id is R.id.optionBackground here, and
 // optionValue is never checked.
 String missingId = rootView.getResources().getResourceName(id);
 throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
