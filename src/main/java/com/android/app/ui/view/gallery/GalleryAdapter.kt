/*
 * Shows gallery effects in a RecyclerView, one row per item with a frame-buffer preview, a title
 * and a progress indicator that stays up until the item's frames are ready. The list is replaced
 * or emptied as a whole, and each change redraws every row. Clicks go to a callback that can be
 * swapped at any time. Each row's frame view is bound when the row is filled and unbound when the
 * row is recycled.
 */
package com.android.app.ui.view.gallery

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.dorvonix.databinding.EffectGalleryFramebufferBinding

@SuppressLint("NotifyDataSetChanged")
@StabilityInferred(parameters = 0)
class GalleryAdapter(
    var items: MutableList<EffectsGalleryModelFrameBuffer>,
    private var clickAction: ((EffectsGalleryModelFrameBuffer) -> Unit)? = null
) : RecyclerView.Adapter<GalleryAdapter.ViewHolder>() {

    /**
     * Empties the list object the adapter holds, which is the same object the caller passed in, so
     * the caller's list is emptied too.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return items.size
    }

    fun setAction(action: ((EffectsGalleryModelFrameBuffer) -> Unit)) {
        clickAction = action
    }

    /**
     * Keeps a reference to mItems without copying it, so later edits to that list appear only
     * after another refresh.
     */
    fun submitList(mItems: MutableList<EffectsGalleryModelFrameBuffer>) {
        items = mItems
        notifyDataSetChanged()
    }
    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    private fun getItem(position: Int): EffectsGalleryModelFrameBuffer? {
        return items.getOrNull(position)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item is looked up when the click happens, so a missing item or a null callback makes
        // the click do nothing.
        holder.itemView.setOnClickListener {
            getItem(position)?.let { item ->
                clickAction?.invoke(item)
            }
        }

        holder.binding.progress.visibility = View.VISIBLE

        // With no item, the row keeps its progress indicator and its previous title and frame.
        val item = getItem(position) ?: return

        // An item is ready once its frames are loaded, or when it is a custom effect without a source
        val ready = (item.item.isCustomEffect && !item.item.hasSource) || item.buffer.isNotEmpty()
        holder.binding.progress.visibility = if (ready) View.GONE else View.VISIBLE
        // INVISIBLE keeps the frame view's space in the layout; for example, a custom effect
        // without a source and with an empty buffer counts as ready, so the frame view shows at
        // once.
        holder.binding.frameBufferView.visibility = if (holder.binding.progress.visibility == View.VISIBLE) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        holder.binding.frameBufferView.bind(item)
        holder.binding.title.text = item.item.title

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = EffectGalleryFramebufferBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Unbinds first so a recycled row does not keep rendering its old item.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.binding.frameBufferView.unbind()
        super.onViewRecycled(holder)
    }

    class ViewHolder(val binding: EffectGalleryFramebufferBinding) : RecyclerView.ViewHolder(binding.root)
}
