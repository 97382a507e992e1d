/*
 * Lists blends in a RecyclerView, with each row showing a selection marker, a still-image preview
 * drawn from the blend's buffer when there is one, and the blend's label. Row clicks go to
 * onClickItem. The selected flag is stored on the BlendUI objects themselves, and onItemSelected
 * moves it and refreshes the rows it touches.
 */
package com.dorvonix.fxwizard.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.R
import com.dorvonix.fxwizard.model.uimodel.BlendUI
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import com.dorvonix.fxwizard.ui.widget.FxPreview
import com.dorvonix.fxwizard.utils.GlobalConfig

@ExperimentalUnsignedTypes
class BlendAdapter(
  private val onClickItem: (BlendUI) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Edits made directly to this list are not reported to RecyclerView; only the adapter's own
   * methods notify it.
   */
  val blendList: MutableList<BlendUI> = mutableListOf()

  fun clearList() {
    blendList.clear()
    notifyDataSetChanged()
  }

  override fun getItemCount() = blendList.size

  // Null unless exactly one blend is selected
  fun getSelectedBlend() = blendList.singleOrNull { it.selected }

  fun indexOf(blend: BlendUI) = blendList.indexOf(blend)

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val ui = blendList[position]
    (holder as BlendHolder).bind(ui)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.blend_item, parent, false)
    return BlendHolder(view, onClickItem)
  }

  /**
   * Each row whose flag is touched is refreshed: with B selected, choosing C notifies both B and
   * C. Matching uses ==, so an equal but distinct object also counts as the chosen one.
   */
  fun onItemSelected(blendSelected: BlendUI) {
    blendList.forEachIndexed { i, ui ->
      when {
        ui == blendSelected -> {
          ui.selected = true
          notifyItemChanged(i)
        }
        ui.selected -> {
          ui.selected = false
          notifyItemChanged(i)
        }
      }
    }
  }

  fun updateList(newList: MutableList<BlendUI>) {
    // Appends rather than replaces, so call clearList first to swap the contents.
    blendList.addAll(newList)
    notifyDataSetChanged()
  }

  class BlendHolder(
    itemView: View,
    private val onClickItem: (BlendUI) -> Unit
  ) : RecyclerView.ViewHolder(itemView) {

    fun bind(model: BlendUI) {
      itemView.findViewById<View>(R.id.blendSelected).visibility =
        if (model.selected) View.VISIBLE else View.INVISIBLE
      val preview = itemView.findViewById<FxPreview>(R.id.blendRender)
      // INVISIBLE keeps the row's layout space.
      preview.visibility = if (model.buffer != null) View.VISIBLE else View.INVISIBLE
      model.buffer?.let { buffer ->
        preview.bind(
          FxPreviewUI(
            renderType = FxPreviewUI.RenderType.STILL_IMAGE,
            config = GlobalConfig.config,
            buffer = buffer
          )
        )
      }
      itemView.findViewById<TextView>(R.id.blendName).text = model.blendType?.label
      // Set on every bind so a recycled row reports its current model.
      itemView.setOnClickListener { onClickItem(model) }
    }
  }
}
