/*
 * Binds a layers menu made of two SDLayerItemWidget entries, two LinearLayout containers and an
 * ExpandableLayout, all found beneath a parent view. inflate puts the layout's views into the
 * caller's parent and passes that parent to bind. bind either finds all five ids or throws, naming
 * the first one that is missing.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.widget.wizard.SDLayerItemWidget;
import com.dorvonix.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class SdLayersMenuLayoutBinding implements ViewBinding {
    /**
     * The same object bind received, which is the caller's parent when the binding is built
     * through inflate.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final SDLayerItemWidget addLayer;

    @NonNull
    public final LinearLayout dragAndDropContainer;

    @NonNull
    public final ExpandableLayout expandableRoot;

    @NonNull
    public final LinearLayout layersContainer;

    @NonNull
    public final SDLayerItemWidget layersTop;

    private SdLayersMenuLayoutBinding(
        @NonNull View rootView,
        @NonNull SDLayerItemWidget addLayer,
        @NonNull LinearLayout dragAndDropContainer,
        @NonNull ExpandableLayout expandableRoot,
        @NonNull LinearLayout layersContainer,
        @NonNull SDLayerItemWidget layersTop
    ) {
        this.rootView = rootView;
        this.addLayer = addLayer;
        this.dragAndDropContainer = dragAndDropContainer;
        this.expandableRoot = expandableRoot;
        this.layersContainer = layersContainer;
        this.layersTop = layersTop;
    }

    @NonNull
    public static SdLayersMenuLayoutBinding bind(@NonNull View rootView) {
        // The labelled block lets any failed lookup jump straight to the throw with id already
        // set. Lookups go addLayer, dragAndDropContainer, expandableRoot, layersContainer,
        // layersTop, so if both layersContainer and layersTop are absent, the error names
        // layersContainer.
        int id;
        missingId: {
            id = R.id.addLayer;
            // The lookup result is cast to the variable's type on assignment, so a child with this
            // id that is not an SDLayerItemWidget throws ClassCastException.
            SDLayerItemWidget addLayer = ViewBindings.findChildViewById(rootView, id);
            if (addLayer == null) {
                break missingId;
            }
            id = R.id.dragAndDropContainer;
            LinearLayout dragAndDropContainer = ViewBindings.findChildViewById(rootView, id);
            if (dragAndDropContainer == null) {
                break missingId;
            }
            id = R.id.expandableRoot;
            ExpandableLayout expandableRoot = ViewBindings.findChildViewById(rootView, id);
            if (expandableRoot == null) {
                break missingId;
            }
            id = R.id.layersContainer;
            LinearLayout layersContainer = ViewBindings.findChildViewById(rootView, id);
            if (layersContainer == null) {
                break missingId;
            }
            id = R.id.layersTop;
            SDLayerItemWidget layersTop = ViewBindings.findChildViewById(rootView, id);
            if (layersTop == null) {
                break missingId;
            }
            return new SdLayersMenuLayoutBinding(rootView, addLayer, dragAndDropContainer, expandableRoot, layersContainer, layersTop);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SdLayersMenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // Rejects a null parent with a NullPointerException naming parent, before anything is
        // inflated.
        if (root == null) throw new NullPointerException("parent");
        inflater.inflate(R.layout.sd_layers_menu_layout, root);
        // root, now holding the inflated views, is what gets bound and becomes the binding's root.
        return bind(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
