/*
 * Binds a toolbar layout whose root is a ConstraintLayout holding back, live-preview and save
 * image buttons and a title TextView. Unlike the merge-style bindings, inflate creates a
 * standalone view and can add it to a parent. bind then checks the four children and casts the
 * root.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class SdCustomToolbarLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView livePreviewButton;

    @NonNull
    public final AppCompatImageView saveEffectButton;

    @NonNull
    public final TextView title;

    private SdCustomToolbarLayoutBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView backButton,
        @NonNull ImageView livePreviewButton,
        @NonNull AppCompatImageView saveEffectButton,
        @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.livePreviewButton = livePreviewButton;
        this.saveEffectButton = saveEffectButton;
        this.title = title;
    }

    @NonNull
    public static SdCustomToolbarLayoutBinding bind(@NonNull View rootView) {
        // Each id is assigned before its lookup, so after a break id identifies the first child
        // that was not found. If only title is missing, the error names title.
        int id;
        missingId: {
            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.livePreviewButton;
            ImageView livePreviewButton = ViewBindings.findChildViewById(rootView, id);
            if (livePreviewButton == null) {
                break missingId;
            }
            id = R.id.saveEffectButton;
            // The field type is AppCompatImageView, so the save button in the layout must be that
            // class or a subclass, or the assignment throws ClassCastException.
            AppCompatImageView saveEffectButton = ViewBindings.findChildViewById(rootView, id);
            if (saveEffectButton == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // This cast requires the inflated layout's root to be a ConstraintLayout.
            return new SdCustomToolbarLayoutBinding((ConstraintLayout) rootView, backButton, livePreviewButton, saveEffectButton, title);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SdCustomToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout parameters declared on the root in XML are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SdCustomToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // false keeps the inflater from attaching, so root only provides layout parameters. When
        // attachToRoot is true the view is added below, which requires root to be non-null.
        View view = inflater.inflate(R.layout.sd_custom_toolbar_layout, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
