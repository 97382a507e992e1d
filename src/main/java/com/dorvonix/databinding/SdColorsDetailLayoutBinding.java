/*
 * Holds typed references to nine child views: two ConstraintLayout buttons with their icons, a
 * RecyclerView list, and three ColorSlider views inside a container. inflate merges the layout
 * into a parent the caller supplies, and bind then looks up every child by id under that parent,
 * which becomes the root. bind either returns a binding with every field set or throws, so a
 * binding never holds a null field.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.widget.wizard.ColorSlider;
import com.dorvonix.R;

public final class SdColorsDetailLayoutBinding implements ViewBinding {
    /**
     * The view bind was called on. Through inflate this is the parent passed in, not a view
     * created for this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout addColor;

    @NonNull
    public final ImageView addIcon;

    @NonNull
    public final RecyclerView colorsList;

    @NonNull
    public final ConstraintLayout deleteColor;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final ColorSlider firstSlider;

    @NonNull
    public final ColorSlider secondarySlider;

    @NonNull
    public final ConstraintLayout slidersContainer;

    @NonNull
    public final ColorSlider thirdSlider;

    private SdColorsDetailLayoutBinding(
        @NonNull View rootView,
        @NonNull ConstraintLayout addColor,
        @NonNull ImageView addIcon,
        @NonNull RecyclerView colorsList,
        @NonNull ConstraintLayout deleteColor,
        @NonNull ImageView deleteIcon,
        @NonNull ColorSlider firstSlider,
        @NonNull ColorSlider secondarySlider,
        @NonNull ConstraintLayout slidersContainer,
        @NonNull ColorSlider thirdSlider
    ) {
        this.rootView = rootView;
        this.addColor = addColor;
        this.addIcon = addIcon;
        this.colorsList = colorsList;
        this.deleteColor = deleteColor;
        this.deleteIcon = deleteIcon;
        this.firstSlider = firstSlider;
        this.secondarySlider = secondarySlider;
        this.slidersContainer = slidersContainer;
        this.thirdSlider = thirdSlider;
    }

    @NonNull
    public static SdColorsDetailLayoutBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup returns null and the block is left, id
        // still holds the missing view for the message below. Lookups run in field order and stop
        // at the first miss: if addColor is found but addIcon is not, the error names addIcon even
        // when later views are missing too.
        int id;
        missingId: {
            id = R.id.addColor;
            // The result type is inferred from the variable, so a child with this id but a
            // different view class fails with ClassCastException rather than the missing-view
            // error.
            ConstraintLayout addColor = ViewBindings.findChildViewById(rootView, id);
            if (addColor == null) {
                break missingId;
            }
            id = R.id.addIcon;
            ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
            if (addIcon == null) {
                break missingId;
            }
            id = R.id.colorsList;
            RecyclerView colorsList = ViewBindings.findChildViewById(rootView, id);
            if (colorsList == null) {
                break missingId;
            }
            id = R.id.deleteColor;
            ConstraintLayout deleteColor = ViewBindings.findChildViewById(rootView, id);
            if (deleteColor == null) {
                break missingId;
            }
            id = R.id.deleteIcon;
            ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon == null) {
                break missingId;
            }
            id = R.id.firstSlider;
            ColorSlider firstSlider = ViewBindings.findChildViewById(rootView, id);
            if (firstSlider == null) {
                break missingId;
            }
            id = R.id.secondarySlider;
            ColorSlider secondarySlider = ViewBindings.findChildViewById(rootView, id);
            if (secondarySlider == null) {
                break missingId;
            }
            id = R.id.slidersContainer;
            ConstraintLayout slidersContainer = ViewBindings.findChildViewById(rootView, id);
            if (slidersContainer == null) {
                break missingId;
            }
            id = R.id.thirdSlider;
            ColorSlider thirdSlider = ViewBindings.findChildViewById(rootView, id);
            if (thirdSlider == null) {
                break missingId;
            }
            return new SdColorsDetailLayoutBinding(rootView, addColor, addIcon, colorsList, deleteColor, deleteIcon, firstSlider, secondarySlider, slidersContainer, thirdSlider);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SdColorsDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // The layout is merged straight into root, so a parent is required, and there is no
        // overload without one.
        if (root == null) throw new NullPointerException("parent");
        // With a non-null parent and no attach flag, the inflated views are added to root. That is
        // why root, not the value inflate returns, is bound.
        inflater.inflate(R.layout.sd_colors_detail_layout, root);
        return bind(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
