/*
 * Inflates or binds the pattern_item layout: a ConstraintLayout root with a FrameLayout container,
 * a TextView patternLabel, an FxPreview patternRenderView and an ImageView patternTextRenderView.
 * bind finds those four children in order and throws with the resource name of the first one
 * missing. patternContainer is not looked up; it is the root itself. The inflate overloads create
 * the root and pass it to bind.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.widget.wizard.FxPreview;
import com.dorvonix.R;

public final class PatternItemBinding implements ViewBinding {
 @NonNull
 private final ConstraintLayout rootView;

 @NonNull
 public final FrameLayout container;

 /**
  * Refers to the same object as the root, so getRoot() and patternContainer return the same view.
  */
 @NonNull
 public final ConstraintLayout patternContainer;

 @NonNull
 public final TextView patternLabel;

 @NonNull
 public final FxPreview patternRenderView;

 @NonNull
 public final ImageView patternTextRenderView;

 private PatternItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
 @NonNull ConstraintLayout patternContainer, @NonNull TextView patternLabel,
 @NonNull FxPreview patternRenderView, @NonNull ImageView patternTextRenderView) {
 this.rootView = rootView;
 this.container = container;
 this.patternContainer = patternContainer;
 this.patternLabel = patternLabel;
 this.patternRenderView = patternRenderView;
 this.patternTextRenderView = patternTextRenderView;
 }

 @Override
 @NonNull
 public ConstraintLayout getRoot() {
 return rootView;
 }

 @NonNull
 public static PatternItemBinding inflate(@NonNull LayoutInflater inflater) {
 return inflate(inflater, null, false);
 }

 @NonNull
 public static PatternItemBinding inflate(@NonNull LayoutInflater inflater,
 @Nullable ViewGroup parent, boolean attachToParent) {
 // Inflating with attach set to false keeps parent's layout params; the root joins parent only
 // when attachToParent is true, and parent must then be non-null.
 View root = inflater.inflate(R.layout.pattern_item, parent, false);
 if (attachToParent) {
 parent.addView(root);
 }
 return bind(root);
 }

 @NonNull
 public static PatternItemBinding bind(@NonNull View rootView) {
 // Breaks out with the id of the first required child that is missing.
 int id;
 missingId: {
 id = R.id.container;
 FrameLayout container = ViewBindings.findChildViewById(rootView, id);
 if (container == null) {
 break missingId;
 }

 // No lookup here: the root is reused, so this step can never trigger the missing-id error.
 ConstraintLayout patternContainer = (ConstraintLayout) rootView;

 id = R.id.patternLabel;
 TextView patternLabel = ViewBindings.findChildViewById(rootView, id);
 if (patternLabel == null) {
 break missingId;
 }

 id = R.id.patternRenderView;
 FxPreview patternRenderView = ViewBindings.findChildViewById(rootView, id);
 if (patternRenderView == null) {
 break missingId;
 }

 id = R.id.patternTextRenderView;
 ImageView patternTextRenderView = ViewBindings.findChildViewById(rootView, id);
 if (patternTextRenderView == null) {
 break missingId;
 }

 return new PatternItemBinding((ConstraintLayout) rootView, container, patternContainer,
 patternLabel, patternRenderView, patternTextRenderView);
 }
 // Example: container and patternLabel found but patternRenderView absent leaves id as
 // R.id.patternRenderView, naming it in the message.
 String missingId = rootView.getResources().getResourceName(id);
 throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
