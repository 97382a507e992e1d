/*
 * Binds one RecyclerView, patternsList, found below a parent view. inflate adds the layout's views
 * into that parent and binds it, and bind throws if the list is absent.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class SdPatternMenuLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView patternsList;

    private SdPatternMenuLayoutBinding(@NonNull View rootView, @NonNull RecyclerView patternsList) {
        this.rootView = rootView;
        this.patternsList = patternsList;
    }

    @NonNull
    public static SdPatternMenuLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With only one lookup, a break can only mean patternsList is missing, so the message
            // always names it.
            id = R.id.patternsList;
            RecyclerView patternsList = ViewBindings.findChildViewById(rootView, id);
            if (patternsList == null) {
                break missingId;
            }
            return new SdPatternMenuLayoutBinding(rootView, patternsList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SdPatternMenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // The parent is required because the layout is inflated into it and it becomes the
        // binding's root.
        if (root == null) throw new NullPointerException("parent");
        inflater.inflate(R.layout.sd_pattern_menu_layout, root);
        return bind(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
