/*
 * Wraps the object_menu_action_more layout root as a ConstraintLayout with no child references;
 * both inflate overloads end in bind, which only checks for null and casts the view.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorvonix.R;

public final class ObjectMenuActionMoreBinding implements ViewBinding {
 @NonNull
 private final ConstraintLayout rootView;

 private ObjectMenuActionMoreBinding(@NonNull ConstraintLayout rootView) {
 this.rootView = rootView;
 }

 @Override
 @NonNull
 public ConstraintLayout getRoot() {
 return rootView;
 }

 @NonNull
 public static ObjectMenuActionMoreBinding inflate(@NonNull LayoutInflater inflater) {
 return inflate(inflater, null, false);
 }

 @NonNull
 public static ObjectMenuActionMoreBinding inflate(@NonNull LayoutInflater inflater,
 @Nullable ViewGroup parent, boolean attachToParent) {
 // Inflating with attach set to false lets parent supply layout params; the root is added to
 // parent only when the flag asks, and parent must then be non-null.
 View root = inflater.inflate(R.layout.object_menu_action_more, parent, false);
 if (attachToParent) {
 parent.addView(root);
 }
 return bind(root);
 }

 @NonNull
 public static ObjectMenuActionMoreBinding bind(@NonNull View rootView) {
 // Null is rejected with the message "rootView" even though the parameter is marked non-null.
 if (rootView == null) {
 throw new NullPointerException("rootView");
 }

 return new ObjectMenuActionMoreBinding((ConstraintLayout) rootView);
 }
}
