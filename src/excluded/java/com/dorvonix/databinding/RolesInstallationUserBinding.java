/*
 * Inflates or binds the roles_installation_user layout: a ConstraintLayout root holding an
 * ImageView ivIconUser and a TextView tvUsername. bind finds ivIconUser first, then tvUsername,
 * and returns the binding only when both exist. The inflate overloads add the root to a parent on
 * request before handing it to bind.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class RolesInstallationUserBinding implements ViewBinding {
 @NonNull
 private final ConstraintLayout rootView;

 @NonNull
 public final ImageView ivIconUser;

 @NonNull
 public final TextView tvUsername;

 private RolesInstallationUserBinding(@NonNull ConstraintLayout rootView,
 @NonNull ImageView ivIconUser, @NonNull TextView tvUsername) {
 this.rootView = rootView;
 this.ivIconUser = ivIconUser;
 this.tvUsername = tvUsername;
 }

 @Override
 @NonNull
 public ConstraintLayout getRoot() {
 return rootView;
 }

 @NonNull
 public static RolesInstallationUserBinding inflate(@NonNull LayoutInflater inflater) {
 // With a null parent, the root's own layout attributes get no parent to turn them into layout
 // params, and nothing is attached.
 return inflate(inflater, null, false);
 }

 @NonNull
 public static RolesInstallationUserBinding inflate(@NonNull LayoutInflater inflater,
 @Nullable ViewGroup parent, boolean attachToParent) {
 // Attaching is deferred so the root joins parent only when the flag asks, while parent still
 // supplies layout params during inflation.
 View root = inflater.inflate(R.layout.roles_installation_user, parent, false);
 if (attachToParent) {
 parent.addView(root);
 }
 return bind(root);
 }

 @NonNull
 public static RolesInstallationUserBinding bind(@NonNull View rootView) {
 // Breaks out with the id of the first required child that is missing.
 int id;
 missingId: {
 id = R.id.ivIconUser;
 ImageView ivIconUser = ViewBindings.findChildViewById(rootView, id);
 if (ivIconUser == null) {
 break missingId;
 }

 id = R.id.tvUsername;
 TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
 if (tvUsername == null) {
 break missingId;
 }

 return new RolesInstallationUserBinding((ConstraintLayout) rootView, ivIconUser,
 tvUsername);
 }
 // Because ivIconUser is checked first, a layout missing both children reports ivIconUser, not
 // tvUsername.
 String missingId = rootView.getResources().getResourceName(id);
 throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
