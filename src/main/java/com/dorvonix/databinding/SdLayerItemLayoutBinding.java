/*
 * Collects nine views of a layer item into one binding: a FrameLayout item, background and custom
 * images, an FxPreview render view, a plain selection view, a text label, an ExpandableLayout and
 * a delete button with its icon. inflate adds the layout's children to a required parent, and bind
 * looks up each one below that parent, failing on the first absent id. The fields are final and
 * are set only in the private constructor.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.widget.wizard.FxPreview;
import com.dorvonix.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class SdLayerItemLayoutBinding implements ViewBinding {
    /**
     * Holds whatever view bind received. When the binding is built through inflate, this is the
     * parent the caller gave.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView customImage;

    @NonNull
    public final ConstraintLayout deleteButton;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final ExpandableLayout expandableLayout;

    @NonNull
    public final FrameLayout item;

    @NonNull
    public final FxPreview renderView;

    /**
     * Declared as a plain View, so any view class with this id satisfies the lookup.
     */
    @NonNull
    public final View selectedView;

    @NonNull
    public final TextView text;

    private SdLayerItemLayoutBinding(
        @NonNull View rootView,
        @NonNull ImageView backgroundImage,
        @NonNull ImageView customImage,
        @NonNull ConstraintLayout deleteButton,
        @NonNull ImageView deleteIcon,
        @NonNull ExpandableLayout expandableLayout,
        @NonNull FrameLayout item,
        @NonNull FxPreview renderView,
        @NonNull View selectedView,
        @NonNull TextView text
    ) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.customImage = customImage;
        this.deleteButton = deleteButton;
        this.deleteIcon = deleteIcon;
        this.expandableLayout = expandableLayout;
        this.item = item;
        this.renderView = renderView;
        this.selectedView = selectedView;
        this.text = text;
    }

    @NonNull
    public static SdLayerItemLayoutBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. Because it is overwritten just before each
        // lookup, a break leaves it on the first missing child. If backgroundImage, customImage
        // and deleteButton are present but deleteIcon is absent, the exception names deleteIcon
        // and the views from expandableLayout onward are never looked up.
        int id;
        missingId: {
            id = R.id.backgroundImage;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }
            id = R.id.customImage;
            ImageView customImage = ViewBindings.findChildViewById(rootView, id);
            if (customImage == null) {
                break missingId;
            }
            id = R.id.deleteButton;
            ConstraintLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.deleteIcon;
            ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon == null) {
                break missingId;
            }
            id = R.id.expandableLayout;
            // ExpandableLayout comes from the net.cachapa library, so the layout must use that
            // class or a subclass for this id, or the assignment throws ClassCastException.
            ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
            if (expandableLayout == null) {
                break missingId;
            }
            id = R.id.item;
            FrameLayout item = ViewBindings.findChildViewById(rootView, id);
            if (item == null) {
                break missingId;
            }
            id = R.id.renderView;
            FxPreview renderView = ViewBindings.findChildViewById(rootView, id);
            if (renderView == null) {
                break missingId;
            }
            id = R.id.selectedView;
            View selectedView = ViewBindings.findChildViewById(rootView, id);
            if (selectedView == null) {
                break missingId;
            }
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            return new SdLayerItemLayoutBinding(rootView, backgroundImage, customImage, deleteButton, deleteIcon, expandableLayout, item, renderView, selectedView, text);
        }
        // NullPointerException is thrown with the resource name of the missing id. For example, it
        // gives the name of R.id.text when only the label is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SdLayerItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // A parent is needed because the layout is inflated into it, and that same parent is what
        // gets bound.
        if (root == null) throw new NullPointerException("parent");
        inflater.inflate(R.layout.sd_layer_item_layout, root);
        return bind(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
