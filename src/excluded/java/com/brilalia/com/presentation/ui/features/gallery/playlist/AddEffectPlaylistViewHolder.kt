/*
 * Shows the single add-effect button row. The button click is forwarded to the playlist adapter's
 * listener. The adapter creates the row through from and calls bind with its current listener.
 */
package com.brilalia.com.presentation.ui.features.gallery.playlist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorvonix.databinding.ViewHolderAddEffectPlaylistBinding

class AddEffectPlaylistViewHolder private constructor(private val binding: ViewHolderAddEffectPlaylistBinding) : RecyclerView.ViewHolder(binding.root) {

	companion object {
		fun from(parent: ViewGroup): AddEffectPlaylistViewHolder {
			// attachToRoot is false because RecyclerView attaches item views itself, and the
			// parent is passed only so layout params resolve.
			val binding = ViewHolderAddEffectPlaylistBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			return AddEffectPlaylistViewHolder(binding)
		}
	}

	fun bind(listener: PlaylistAdapter.OnItemSelectedListener?) {
		// With a null listener the click does nothing.
		binding.button.setOnClickListener { listener?.onAddEffectClick() }
	}
}
