/*
 * Backs the playlist RecyclerView. Effect rows come from data, and a trailing add-button row
 * appears only in edit mode. Setting data or isEditMode rebinds every row, while the item methods
 * change a copied list and send fine-grained notifications. Holders report clicks through the
 * shared listener, which must be set before binding for clicks to reach anyone.
 */
package com.brilalia.com.presentation.ui.features.gallery.playlist

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

class PlaylistAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	companion object {
		const val VIEW_TYPE_EFFECT_ITEM = 0
		const val VIEW_TYPE_ADD_BUTTON = 1
	}

	/**
	 * Rebinding everything is needed because both the extra row and the per-row edit controls
	 * depend on this flag.
	 */
	var isEditMode = false
		set(value) {
			field = value
			notifyDataSetChanged()
		}

	var listener: OnItemSelectedListener? = null

	private var mData: List<PlaylistModel> = emptyList()

	var data: List<PlaylistModel>
		get() = mData
		set(value) {
			mData = value
			notifyDataSetChanged()
		}

	/**
	 * The add row sits at index data.size, one past the last effect. For example, 3 effects in
	 * edit mode put the button at position 3.
	 */
	override fun getItemViewType(position: Int): Int {
		return if (position == data.size && isEditMode) {
			VIEW_TYPE_ADD_BUTTON
		} else {
			VIEW_TYPE_EFFECT_ITEM
		}
	}

	/**
	 * Edit mode adds one row for the add button, so 3 effects give 4 rows in edit mode and 3
	 * otherwise.
	 */
	override fun getItemCount() = data.size + if (isEditMode) 1 else 0

	fun getItem(position: Int): PlaylistModel = data[position]

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			VIEW_TYPE_EFFECT_ITEM -> EffectPlaylistViewHolder.from(parent)
			VIEW_TYPE_ADD_BUTTON -> AddEffectPlaylistViewHolder.from(parent)
			else -> throw IllegalStateException("ViewType $viewType not allowed")
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder.itemViewType) {
			// Only effect rows index data, so the add row's position past the end is never read
			// here.
			VIEW_TYPE_EFFECT_ITEM -> (holder as? EffectPlaylistViewHolder)?.bind(data[position], isEditMode, listener)
			VIEW_TYPE_ADD_BUTTON -> (holder as? AddEffectPlaylistViewHolder)?.bind(listener)
		}
	}

	fun addItem(effect: PlaylistModel) {
		// A new list is built instead of changing the one the caller passed in through data.
		mData = mData.toMutableList().apply { add(effect) }
		notifyItemInserted((mData.lastIndex))
	}

	fun updateItem(position: Int, effect: PlaylistModel) {
		mData = mData.toMutableList().apply {
			set(position, effect)
		}

		notifyItemChanged(position)
	}

	fun removeItem(position: Int) {
		// -1 matches RecyclerView's no-position value, which a click can report when the row is
		// gone.
		if (position == -1 || position >= itemCount) return

		mData = mData.toMutableList().apply { removeAt(position) }
		notifyItemRemoved(position)
	}

	fun swapItems(fromPosition: Int, toPosition: Int): Boolean {
		// Returning false lets a drag callback refuse moves onto the trailing add row, which sits
		// at index mData.size.
		if (fromPosition == -1 || toPosition == -1 || toPosition >= mData.size) return false

		// The swap changes mData in place, unlike the other item methods, which copy first.
		Collections.swap(mData, fromPosition, toPosition)
		notifyItemMoved(fromPosition, toPosition)
		return true
	}

	interface OnItemSelectedListener {
		fun onDeleteClick(position: Int)
		fun onTimerClick(position: Int, min: Int, sec: Int)
		fun onAddEffectClick()
	}
}
