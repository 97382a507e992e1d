/*
 * Binds a layout whose root is a single CheckedTextView, so the root and the text1 field hold the
 * same view. inflate builds the view and hands it to bind, which only casts the root and does no
 * child lookups.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorvonix.R;

public final class SpinnerItemBinding implements ViewBinding {
    @NonNull
    private final CheckedTextView rootView;

    @NonNull
    public final CheckedTextView text1;

    private SpinnerItemBinding(@NonNull CheckedTextView rootView, @NonNull CheckedTextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @NonNull
    public static SpinnerItemBinding bind(@NonNull View rootView) {

        if (rootView == null) throw new NullPointerException("rootView");

        // The root itself is the text view, so a root of any other class fails here with
        // ClassCastException.
        CheckedTextView text1 = (CheckedTextView) rootView;
        return new SpinnerItemBinding((CheckedTextView) rootView, text1);
    }

    @NonNull
    public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passing false means root only supplies layout parameters. Attaching is done below, and
        // it needs a non-null root when attachToRoot is true.
        View view = inflater.inflate(R.layout.spinner_item, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public CheckedTextView getRoot() {
        return rootView;
    }
}
