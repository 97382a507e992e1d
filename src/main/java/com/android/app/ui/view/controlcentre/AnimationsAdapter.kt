/*
 * Shows animation entries in a RecyclerView, each with a name, a frame-buffer preview and a
 * stroked border marking the single selected entry. submitList replaces the entries and their
 * previews; setSelected moves the selection. Both work out row changes through
 * AnimationDiffCallback, which treats a change in a row's selected state as a content change, so
 * that row is bound again. View holders read the adapter's itemSelectedId and isClickable when
 * they bind or are tapped, so these adapter fields steer every visible row.
 */
package com.android.app.ui.view.controlcentre

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.dorvonix.R
import com.dorvonix.databinding.ViewHolderAnimationItemBinding

class AnimationsAdapter : RecyclerView.Adapter<AnimationsAdapter.AnimationsViewHolder>() {

    var isClickable: Boolean = true
    var selectedListener: ((DeviceMovieEntity, View) -> Unit)? = null
    var longPressedListener: ((DeviceMovieEntity, View) -> Unit)? = null

    /**
     * Holds the rows. submitList mutates this list in place rather than replacing it.
     */
    private var mData: MutableList<DeviceMovieEntity> = mutableListOf()
    private var mPreviewByUniqueId = mutableMapOf<String, EffectsGalleryModelFrameBuffer>()

    /**
     * Returns a snapshot copy, so a caller cannot alter the adapter's rows through it.
     */
    val data: List<DeviceMovieEntity>
        get() = mData.toList()

    /**
     * Holds the uniqueId of the selected row. Rows compare their own uniqueId against it.
     */
    private var itemSelectedId: String = ""

    /**
     * The returned Pair is (selection changed, entity with that uniqueId or null if no row has
     * it). Old and new lists hold the same rows, so only rows whose selected state flips are
     * reported as changed.
     */
    fun setSelected(uniqueId: String): Pair<Boolean, DeviceMovieEntity?> {
        val oldData = mData
        val isModified = itemSelectedId != uniqueId
        val diff = DiffUtil.calculateDiff(
            AnimationDiffCallback(
                oldData, data, mPreviewByUniqueId, mPreviewByUniqueId, itemSelectedId, uniqueId
            )
        )
        diff.dispatchUpdatesTo(this)

        // Bound rows read this field to draw their stroke. Reported rows are rebound during the
        // next layout, after this assignment, so they pick up the new selection.
        itemSelectedId = uniqueId
        return isModified to mData.find { it.uniqueId == uniqueId }
    }

    val hasElements: Boolean
        get() = mData.isNotEmpty()

    override fun getItemCount(): Int {
        return mData.size
    }

    fun submitList(
        data: List<DeviceMovieEntity>, previewByUniqueId: Map<String, EffectsGalleryModelFrameBuffer>
    ): DeviceMovieEntity? {
        // oldData and mData are the same list. The diff must therefore be computed before the
        // clear below, or the old list would already be empty.
        val oldData = mData
        val diff = DiffUtil.calculateDiff(
            AnimationDiffCallback(
                oldData, data, mPreviewByUniqueId, previewByUniqueId, "", itemSelectedId
            )
        )
        mData.clear()
        mData.addAll(data)
        mPreviewByUniqueId.clear()
        mPreviewByUniqueId.putAll(previewByUniqueId)
        diff.dispatchUpdatesTo(this)

        // The selection is kept across submissions. This returns the selected entity from the new
        // list, or null if it is no longer there.
        return mData.find { it.uniqueId == itemSelectedId }
    }

    override fun onBindViewHolder(holder: AnimationsViewHolder, position: Int) {
        val movie = mData[position]
        val movieBitmap = mPreviewByUniqueId[movie.uniqueId]
        holder.bind(movie, movieBitmap, selectedListener, longPressedListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimationsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ViewHolderAnimationItemBinding.inflate(inflater, parent, false)
        return AnimationsViewHolder(binding)
    }

    override fun onViewRecycled(holder: AnimationsViewHolder) {
        // Releases the preview before the holder is reused for another row.
        holder.binding.previewImage.unbind()
        super.onViewRecycled(holder)
    }

    inner class AnimationDiffCallback(
        private val oldList: List<DeviceMovieEntity>,
        private val newList: List<DeviceMovieEntity>,
        private val oldPreviews: Map<String, EffectsGalleryModelFrameBuffer>,
        private val newPreviews: Map<String, EffectsGalleryModelFrameBuffer>,
        private val oldSelection: String,
        private val newSelection: String
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Row identity uses id. Content equality below also checks uniqueId, name, the preview and
         * the selection state.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].let { oldEntity ->
                newList[newItemPosition].let { newEntity ->
                    oldEntity.name == newEntity.name &&
                            oldEntity.uniqueId == newEntity.uniqueId &&
                            oldPreviews[oldEntity.uniqueId] == newPreviews[newEntity.uniqueId] &&
                            compareSelection(oldEntity, newEntity)
                }
            }
        }

        private fun compareSelection(
            oldEntity: DeviceMovieEntity, newEntity: DeviceMovieEntity
        ): Boolean {
            // Returns true when the row is selected in both states or unselected in both. Example:
            // moving the selection from "a" to "b" makes rows "a" and "b" differ, while row "c"
            // stays false == false and is not rebound.
            return (oldEntity.uniqueId == oldSelection) == (newEntity.uniqueId == newSelection)
        }
    }

    inner class AnimationsViewHolder(val binding: ViewHolderAnimationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun addStroke(
            movie: DeviceMovieEntity, gradientDrawable: GradientDrawable, strokeWidth: Float, view: View
        ) {
            if (itemSelectedId == movie.uniqueId) {
                gradientDrawable.setStroke(strokeWidth.toInt(), Color.WHITE)
            } else {
                view.context?.let {
                    gradientDrawable.setStroke(
                        strokeWidth.toInt(), it.getColor(R.color.colorSecondaryWhiteAlpha20)
                    )
                }
            }
        }

        fun bind(
            movie: DeviceMovieEntity,
            preview: EffectsGalleryModelFrameBuffer?,
            selectedListener: ((DeviceMovieEntity, View) -> Unit)?,
            longPressedListener: ((DeviceMovieEntity, View) -> Unit)?
        ) = with(binding) {
            // isClickable is checked at tap time rather than bind time. Changing it therefore
            // takes effect without rebinding any row.
            root.setOnClickListener { if (isClickable) selectedListener?.invoke(movie, it) }
            root.setOnLongClickListener {
                if (isClickable) longPressedListener?.invoke(movie, it)
                // The long press is only consumed while the adapter is clickable
                isClickable
            }

            effectName.text = movie.name
            previewImage.bind(preview)

            // A selected row gets the wider selection stroke in white. Other rows get the
            // add-color width in the 20% alpha secondary white.
            val newItemSelected = itemSelectedId == movie.uniqueId
            val cornerRadius = root.context.resources.getDimension(R.dimen.color_corner_radius)
            val strokeWidth = root.context.resources.getDimension(
                when (newItemSelected) {
                    true -> R.dimen.color_selection_stroke_width
                    else -> R.dimen.add_color_stroke_width
                }
            )

            // A new drawable is made on every bind. Reused holders therefore never keep a stale
            // stroke from their previous row.
            selection.background = GradientDrawable().apply {
                this.cornerRadius = cornerRadius
                addStroke(movie, this, strokeWidth, selection)
            }
        }
    }
}
