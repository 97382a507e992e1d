/*
 * Holds the image, title and progress views of one effect gallery list row, looked up once when
 * the holder is built so binding code can reuse them.
 */
package com.dorvonix.gui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvonix.R;

public class EffectsGalleryHolder extends RecyclerView.ViewHolder {
    public ImageView mImageEffectGallery;
    public TextView mTextEffectGallery;
    public ProgressBar mProgressEffectGallery;

    /**
     * A field stays null if the inflated layout has no view with that id.
     */
    public EffectsGalleryHolder(View itemView) {
        super(itemView);
        mImageEffectGallery = itemView.findViewById(R.id.im_effect_gallery);
        mTextEffectGallery = itemView.findViewById(R.id.title_effect_gallery);
        mProgressEffectGallery = itemView.findViewById(R.id.progress_effect_gallery);
    }
}
