/*
 * Feeds gallery effect models to a RecyclerView, using each model's resId both as the view type
 * and as the layout to inflate through data binding. onBindViewHolder picks the setup by the
 * binding's class: OpenGL previews get their grid shape and shader parameters, frame-buffer
 * previews their buffer and badge. onViewRecycled unbinds whichever preview view the holder has.
 * items is the caller's list object; clear and loadItem change it in place, and submitList swaps
 * it whole after diffing it against the previous list by equality.
 */
package com.brilalia.com.presentation.ui.features.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.core.Constants
import com.dorvonix.databinding.EffectGalleryFramebufferBinding
import com.dorvonix.databinding.EffectGalleryOpenglBinding
import com.brilalia.com.presentation.model.EffectsGalleryBaseModel
import com.brilalia.com.presentation.model.EffectsGalleryModelFrameBuffer
import com.brilalia.com.presentation.model.EffectsGalleryModelOpenGl
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
class GalleryAdapter<T : EffectsGalleryBaseModel>(
    var items: MutableList<T>,
    var clickAction: ((effectsGalleryBaseModel: T) -> Unit)? = null
) : RecyclerView.Adapter<GalleryAdapter.GenericVH>() {

    /**
     * The diff runs on the old items before they are replaced; passing the same list object after
     * mutating it in place yields no updates.
     */
    fun submitList(mItems: MutableList<T>) {
        val diffResult = DiffUtil.calculateDiff(
            EffectsGalleryBaseModelDiffCallback(items, mItems)
        )
        items = mItems
        // A change notifies only its range and ignores the payload, while any removal refreshes
        // the whole list.
        diffResult.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onChanged(position: Int, count: Int, payload: Any?) {
                this@GalleryAdapter.notifyItemRangeChanged(position, count)
            }

            override fun onInserted(position: Int, count: Int) {
                this@GalleryAdapter.notifyItemRangeInserted(position, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                this@GalleryAdapter.notifyItemMoved(fromPosition, toPosition)
            }

            override fun onRemoved(position: Int, count: Int) {
                this@GalleryAdapter.notifyDataSetChanged()
            }

        })
    }

    /**
     * Clears the list object itself, so a caller holding the same list sees it emptied.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun getItemPosition(item: T): Int {
        return items.indexOf(item)
    }

    /**
     * Matches by equals: an absent item is appended and notified at its new last index, and a
     * present one replaces only the first equal entry.
     */
    fun loadItem(item: T) {
        val pos = items.indexOf(item)
        if (pos == -1) {
            items.add(item)
            notifyItemInserted(getItemPosition(item))
        } else {
            items[pos] = item
            notifyItemChanged(pos)
        }
    }

    fun setAction(action: (effectsGalleryModel: T) -> Unit) {
        clickAction = action
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The resId returned here reaches onCreateViewHolder as viewType and is inflated as a layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return item.resId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericVH {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, viewType, parent, false)
        return GenericVH(binding)
    }

    override fun onBindViewHolder(holder: GenericVH, position: Int) {
        // Clicks read adapterPosition when they happen, not the bound position, so later
        // insertions or moves still pick the right item; NO_POSITION, for a holder no longer in
        // the adapter, is ignored.
        holder.itemView.setOnClickListener { view ->
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) clickAction?.invoke(items[pos])
        }
        if (holder.binding is EffectGalleryOpenglBinding) {
            // A model whose resId selects this layout must be an EffectsGalleryModelOpenGl, or the
            // cast throws.
            val effect = items[position] as EffectsGalleryModelOpenGl
            (holder.binding as EffectGalleryOpenglBinding).model = effect

            // Without a glPreview the shader view is hidden but keeps its space (INVISIBLE) and
            // the progress view shows; with one, the reverse.
            effect.glPreview?.let {
                (holder.binding as EffectGalleryOpenglBinding).frameOpenGlView.visibility = View.VISIBLE
                (holder.binding as EffectGalleryOpenglBinding).progress.visibility = View.GONE
            } ?: run {
                (holder.binding as EffectGalleryOpenglBinding).frameOpenGlView.visibility = View.INVISIBLE
                (holder.binding as EffectGalleryOpenglBinding).progress.visibility = View.VISIBLE
            }

            (holder.binding as EffectGalleryOpenglBinding).openGlGrid.setOnClickListener {
                // The grid gets its own listener with the same position lookup as the item view.
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) clickAction?.invoke(items[pos])
            }
            // Linear effects are drawn as one row of 20 columns with the linear mask on; others
            // get the preview grid back, as a recycled holder may come from a linear one.
            if (effect.isLinear) {
                (holder.binding as EffectGalleryOpenglBinding).openGlGrid.updateRowCount(1)
                (holder.binding as EffectGalleryOpenglBinding).openGlGrid.updateColumnCount(20)
                (holder.binding as EffectGalleryOpenglBinding).openGlGrid.setLinearMask(true)
            } else {
                (holder.binding as EffectGalleryOpenglBinding).openGlGrid.updateRowCount(Constants.Effects.getPreviewRowCount())
                (holder.binding as EffectGalleryOpenglBinding).openGlGrid.updateColumnCount(Constants.Effects.getPreviewColumnCount())
                (holder.binding as EffectGalleryOpenglBinding).openGlGrid.setLinearMask(false)
            }

            (holder.binding as EffectGalleryOpenglBinding).frameOpenGlView.bind(effect)
        } else if (holder.binding is EffectGalleryFramebufferBinding) {
            // The same holds here: this layout needs an EffectsGalleryModelFrameBuffer.
            val effect = items[position] as EffectsGalleryModelFrameBuffer
            (holder.binding as EffectGalleryFramebufferBinding).model = effect
            // The progress view hides for a custom effect without source, a non-empty buffer, or
            // an effect marked for recompile; otherwise it shows.
            if ((effect.item.isCustomEffect && !effect.item.hasSource)   || effect.buffer.isNotEmpty() || effect.item.isToRecompile) {
                (holder.binding as EffectGalleryFramebufferBinding).progress.visibility = View.GONE
            } else {
                (holder.binding as EffectGalleryFramebufferBinding).progress.visibility = View.VISIBLE
            }
            (holder.binding as EffectGalleryFramebufferBinding).frameBufferView.bind(effect)
            (holder.binding as EffectGalleryFramebufferBinding).frameBuffer3dBadge.visibility =
                if (effect.item.is3d) View.VISIBLE else View.GONE
        }
    }

    /**
     * Each preview view is unbound before the holder goes back to the pool.
     */
    override fun onViewRecycled(holder: GenericVH) {
         if (holder.binding is EffectGalleryOpenglBinding) {
             (holder.binding as EffectGalleryOpenglBinding).frameOpenGlView.unbind()
         } else if (holder.binding is EffectGalleryFramebufferBinding) {
             (holder.binding as EffectGalleryFramebufferBinding).frameBufferView.unbind()
         }
        super.onViewRecycled(holder)
    }

    /**
     * Both checks compare with ==, so a matched pair always counts as the same content: an edited
     * model shows as a removal plus an insertion, never as onChanged.
     */
    class EffectsGalleryBaseModelDiffCallback(
        oldModels: List<EffectsGalleryBaseModel>, newModels: List<EffectsGalleryBaseModel>
    ) : DiffUtil.Callback() {

        val oldModels: List<EffectsGalleryBaseModel>
        val newModels: List<EffectsGalleryBaseModel>

        override fun getOldListSize(): Int {
            return oldModels.size
        }

        override fun getNewListSize(): Int {
            return newModels.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldModels[oldItemPosition] == newModels[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return  oldModels[oldItemPosition] == newModels[newItemPosition]
        }

        init {
            this.oldModels = oldModels
            this.newModels = newModels
        }
    }



    /**
     * Holds the binding as its base type; onBindViewHolder and onViewRecycled check its concrete
     * class.
     */
    class GenericVH(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

}
