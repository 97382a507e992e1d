package com.android.app.ui.view.gallery.playlist

import android.view.View
import com.dorvonix.databinding.LoaderBinding

/** Shows the playlist screen's loader with a message over the list, or hides it. */
object Loader {

    fun setLoader(loader: LoaderBinding, description: String) {
        loader.description.text = description
        loader.root.visibility = View.VISIBLE
    }

    fun clearLoader(loader: LoaderBinding) {
        loader.root.visibility = View.GONE
    }
}
