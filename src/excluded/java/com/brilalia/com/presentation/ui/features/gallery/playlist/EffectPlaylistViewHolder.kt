/*
 * Renders one playlist entry: name, preview, and duration as mm:ss. Edit mode shows the delete and
 * drag handles, borders the timer and makes it clickable. Timer and delete clicks go to the
 * adapter's listener with the row's current position.
 */
package com.brilalia.com.presentation.ui.features.gallery.playlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorvonix.R
import com.dorvonix.databinding.ViewHolderEffectPlaylistBinding

import java.util.concurrent.TimeUnit

class EffectPlaylistViewHolder private constructor(private val binding: ViewHolderEffectPlaylistBinding) : RecyclerView.ViewHolder(binding.root) {

	companion object {
		fun from(parent: ViewGroup): EffectPlaylistViewHolder {
			val binding = ViewHolderEffectPlaylistBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			return EffectPlaylistViewHolder(binding)
		}
	}

	fun bind(model: PlaylistModel, isEditMode: Boolean, listener: PlaylistAdapter.OnItemSelectedListener?) {
		with(binding) {
			delete.visibility = if (isEditMode) View.VISIBLE else View.GONE
			// Setting the background to null drops the edit border when a recycled view goes back
			// to normal mode.
			timer.background = if (isEditMode) ContextCompat.getDrawable(binding.root.context, R.drawable.border_timer_edit) else null
			drag.visibility = if (isEditMode) View.VISIBLE else View.GONE
			name.text = model.effect.name
			previewImage.bind(model.effectPreview)

			val duration = model.effect.duration
			val minutes = TimeUnit.SECONDS.toMinutes(duration)
			// This is the remainder after whole minutes. For example, a duration of 125 gives 2
			// minutes and 125 − 120 = 5 seconds, shown as "02:05".
			val seconds = TimeUnit.SECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(duration))
			timer.text = String.format("%02d:%02d", minutes, seconds)
			timer.isEnabled = isEditMode

			// bindingAdapterPosition is read at click time rather than at bind time, so it
			// reflects moves made after binding. It can be -1, which removeItem rejects.
			timer.setOnClickListener { listener?.onTimerClick(bindingAdapterPosition, minutes.toInt(), seconds.toInt()) }
			delete.setOnClickListener { listener?.onDeleteClick(bindingAdapterPosition) }
		}
	}
}
