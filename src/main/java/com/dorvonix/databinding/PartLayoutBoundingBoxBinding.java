/*
 * Inflates or binds the part_layout_bounding_box layout. Its ConstraintLayout root holds a nested
 * ConstraintLayout, four plain Views for cutter_top, cutter_bottom, cutter_start and cutter_end, a
 * CardView frameContainer, a LayoutBufferView and a squared_box View. bind finds all eight
 * children in a fixed order and builds the binding only when each lookup succeeds; otherwise it
 * throws with the resource name of the first missing id. The inflate overloads create the root and
 * hand it to bind.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.widget.LayoutBufferView;
import com.dorvonix.R;

public final class PartLayoutBoundingBoxBinding implements ViewBinding {
 @NonNull
 private final ConstraintLayout rootView;

 @NonNull
 public final ConstraintLayout constraintLayout2;

 /**
  * The four cutter fields and squaredBox are typed as plain View, so callers get no subclass
  * methods on them without a cast.
  */
 @NonNull
 public final View cutterBottom;

 @NonNull
 public final View cutterEnd;

 @NonNull
 public final View cutterStart;

 @NonNull
 public final View cutterTop;

 @NonNull
 public final CardView frameContainer;

 /**
  * Typed as LayoutBufferView; the lookup's generic result is assigned to this type, so a different
  * view class under that id fails with ClassCastException in bind.
  */
 @NonNull
 public final LayoutBufferView layoutBufferView;

 @NonNull
 public final View squaredBox;

 private PartLayoutBoundingBoxBinding(@NonNull ConstraintLayout rootView,
 @NonNull ConstraintLayout constraintLayout2, @NonNull View cutterBottom,
 @NonNull View cutterEnd, @NonNull View cutterStart, @NonNull View cutterTop,
 @NonNull CardView frameContainer, @NonNull LayoutBufferView layoutBufferView,
 @NonNull View squaredBox) {
 this.rootView = rootView;
 this.constraintLayout2 = constraintLayout2;
 this.cutterBottom = cutterBottom;
 this.cutterEnd = cutterEnd;
 this.cutterStart = cutterStart;
 this.cutterTop = cutterTop;
 this.frameContainer = frameContainer;
 this.layoutBufferView = layoutBufferView;
 this.squaredBox = squaredBox;
 }

 @Override
 @NonNull
 public ConstraintLayout getRoot() {
 return rootView;
 }

 @NonNull
 public static PartLayoutBoundingBoxBinding inflate(@NonNull LayoutInflater inflater) {
 return inflate(inflater, null, false);
 }

 @NonNull
 public static PartLayoutBoundingBoxBinding inflate(@NonNull LayoutInflater inflater,
 @Nullable ViewGroup parent, boolean attachToParent) {
 // parent supplies layout params during inflation; the root is added to it only when
 // attachToParent is true, which then needs a non-null parent.
 View root = inflater.inflate(R.layout.part_layout_bounding_box, parent, false);
 if (attachToParent) {
 parent.addView(root);
 }
 return bind(root);
 }

 @NonNull
 public static PartLayoutBoundingBoxBinding bind(@NonNull View rootView) {
 // Breaks out with the id of the first required child that is missing.
 int id;
 missingId: {
 id = R.id.constraintLayout2;
 ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
 if (constraintLayout2 == null) {
 break missingId;
 }

 id = R.id.cutter_bottom;
 // The cutters are checked in the order bottom, end, start, top, so if cutter_end and cutter_top
 // are both missing the error names cutter_end.
 View cutterBottom = ViewBindings.findChildViewById(rootView, id);
 if (cutterBottom == null) {
 break missingId;
 }

 id = R.id.cutter_end;
 View cutterEnd = ViewBindings.findChildViewById(rootView, id);
 if (cutterEnd == null) {
 break missingId;
 }

 id = R.id.cutter_start;
 View cutterStart = ViewBindings.findChildViewById(rootView, id);
 if (cutterStart == null) {
 break missingId;
 }

 id = R.id.cutter_top;
 View cutterTop = ViewBindings.findChildViewById(rootView, id);
 if (cutterTop == null) {
 break missingId;
 }

 id = R.id.frameContainer;
 CardView frameContainer = ViewBindings.findChildViewById(rootView, id);
 if (frameContainer == null) {
 break missingId;
 }

 id = R.id.layout_buffer_view;
 LayoutBufferView layoutBufferView = ViewBindings.findChildViewById(rootView, id);
 if (layoutBufferView == null) {
 break missingId;
 }

 id = R.id.squared_box;
 View squaredBox = ViewBindings.findChildViewById(rootView, id);
 if (squaredBox == null) {
 break missingId;
 }

 return new PartLayoutBoundingBoxBinding((ConstraintLayout) rootView, constraintLayout2,
 cutterBottom, cutterEnd, cutterStart, cutterTop, frameContainer, layoutBufferView,
 squaredBox);
 }
 String missingId = rootView.getResources().getResourceName(id);
 throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
