/*
 * Gives typed access to five children of a parent view: add, edit and delete controls, a delete
 * icon and a RecyclerView list. inflate merges the layout into the given parent, and bind checks
 * that every child exists, so a returned binding has all five fields set.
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

import com.dorvonix.R;

public final class SdColorsMenuLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout addColor;

    @NonNull
    public final RecyclerView colorsList;

    @NonNull
    public final ConstraintLayout deleteColor;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final ConstraintLayout editColor;

    private SdColorsMenuLayoutBinding(
        @NonNull View rootView,
        @NonNull ConstraintLayout addColor,
        @NonNull RecyclerView colorsList,
        @NonNull ConstraintLayout deleteColor,
        @NonNull ImageView deleteIcon,
        @NonNull ConstraintLayout editColor
    ) {
        this.rootView = rootView;
        this.addColor = addColor;
        this.colorsList = colorsList;
        this.deleteColor = deleteColor;
        this.deleteIcon = deleteIcon;
        this.editColor = editColor;
    }

    @NonNull
    public static SdColorsMenuLayoutBinding bind(@NonNull View rootView) {
        // Same staged lookup as the other bindings: id tracks the view being looked up, so a miss
        // breaks out with the id of the first absent child. For example, a parent holding
        // everything but deleteIcon produces an error naming deleteIcon.
        int id;
        missingId: {
            id = R.id.addColor;
            // A child with the right id but the wrong class throws ClassCastException here
            // instead.
            ConstraintLayout addColor = ViewBindings.findChildViewById(rootView, id);
            if (addColor == null) {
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
            id = R.id.editColor;
            ConstraintLayout editColor = ViewBindings.findChildViewById(rootView, id);
            if (editColor == null) {
                break missingId;
            }
            return new SdColorsMenuLayoutBinding(rootView, addColor, colorsList, deleteColor, deleteIcon, editColor);
        }
        // Reached only through a break. The message carries the resource name of id, not its
        // number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SdColorsMenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        if (root == null) throw new NullPointerException("parent");
        // Attaches the layout's contents directly under root and then binds root itself, so the
        // binding's root view is the caller's parent.
        inflater.inflate(R.layout.sd_colors_menu_layout, root);
        return bind(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
