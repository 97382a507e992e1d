/*
 * Binds a bottom sheet layout whose root is a ConstraintLayout containing a RecyclerView, title
 * and description TextViews, and a handle view. inflate builds the layout as its own tree and can
 * add it to a parent. bind then requires each of the four children and casts the root.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class SelectInstallationBottomsheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvInstallations;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as a plain View, so any view class with this id is accepted.
     */
    @NonNull
    public final View vHandler;

    private SelectInstallationBottomsheetBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull RecyclerView rvInstallations,
        @NonNull TextView tvDescription,
        @NonNull TextView tvTitle,
        @NonNull View vHandler
    ) {
        this.rootView = rootView;
        this.rvInstallations = rvInstallations;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.vHandler = vHandler;
    }

    @NonNull
    public static SelectInstallationBottomsheetBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a break it holds the first missing child's
        // id. If rvInstallations and tvDescription are found but tvTitle is missing, the error
        // names tvTitle and vHandler is never checked.
        int id;
        missingId: {
            id = R.id.rvInstallations;
            RecyclerView rvInstallations = ViewBindings.findChildViewById(rootView, id);
            if (rvInstallations == null) {
                break missingId;
            }
            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.vHandler;
            View vHandler = ViewBindings.findChildViewById(rootView, id);
            if (vHandler == null) {
                break missingId;
            }
            // Requires the root to be a ConstraintLayout. Any other root class throws
            // ClassCastException here, after all four children were found.
            return new SelectInstallationBottomsheetBinding((ConstraintLayout) rootView, rvInstallations, tvDescription, tvTitle, vHandler);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SelectInstallationBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectInstallationBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates without attaching, so layout parameters still come from root when one is given.
        // Attaching happens below, and attachToRoot set to true with a null root fails at addView.
        View view = inflater.inflate(R.layout.select_installation_bottomsheet, root, false);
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
