/*
 * Feeds EffectUI entries into gallery cells, each showing the effect's name and handing its model
 * to frameOpenGlView. The chosen FxEffect is reported through onClickItem. The contents change
 * only through load, which replaces the whole list.
 */
package com.dorvonix.fxwizard.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.databinding.EffectGalleryFxWizardBinding
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.uimodel.EffectUI
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
class EffectsAdapter(
        private val onClickItem: (FxEffect) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val effectsList = mutableListOf<EffectUI>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EffectHolder(EffectGalleryFxWizardBinding.inflate(LayoutInflater.from(parent.context), parent,false), onClickItem)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        effectsList[position].let { model ->
            holder as EffectHolder
            holder.bind(model)
        }
    }

    override fun getItemCount(): Int = effectsList.size

    fun load(newList: List<EffectUI>){
        // Clearing first makes load a full replacement, and an empty list empties the gallery.
        effectsList.clear()
        effectsList.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     *  ViewHolder
     */
    @ExperimentalUnsignedTypes
    class EffectHolder(
            private val binding: EffectGalleryFxWizardBinding,
            private val onClickItem: (FxEffect) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: EffectUI) {
            binding.apply {
                title.text = model.effect.name
                // The cell and clickView each get a listener that invokes the callback with the
                // same effect, so a tap on either one reports it.
                itemView.setOnClickListener {
                    onClickItem.invoke(model.effect)
                }
                clickView.setOnClickListener {
                    onClickItem.invoke(model.effect)
                }
                // Runs on every bind, so a recycled cell's preview receives the new entry's model.
                frameOpenGlView.bind(model.model)
            }
        }
    }
}
