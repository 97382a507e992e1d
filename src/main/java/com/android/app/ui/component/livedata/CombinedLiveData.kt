package com.android.app.ui.component.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * CombinedLiveData is used for observing changes of source LiveData and processing them with the
 * combine function, which receives the current values of all sources.
 */
class CombinedLiveData<T>(
    vararg sources: LiveData<*>,
    private val combine: (data: List<Any?>) -> T
) : MediatorLiveData<T>() {

    /**
     * Every source change re-runs combine with the current values of all sources, in the order
     * they were given to the constructor.
     */
    init {
        sources.forEachIndexed { index, liveData ->
            // Our own addSource is disabled, so sources are registered through
            // MediatorLiveData.addSource(source: LiveData<S>, onChanged: Observer<in S>)
            super.addSource(liveData) { data ->
                val sourcesList = sources.map { it.value }.toMutableList()
                // The delivered value overwrites this source's slot. Every other slot holds that
                // source's current value, or null if it was never set.
                sourcesList[index] = data
                value = combine(sourcesList.toList())
            }
        }
    }

    /**
     * Sources are fixed at construction, because only they are mapped into the list passed to
     * combine.
     */
    override fun <S : Any?> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        // It's not allowed to add new source in CombinedLiveData
        throw UnsupportedOperationException()
    }

    override fun <S : Any?> removeSource(toRemote: LiveData<S>) {
        // It's not allowed to remove sources in CombinedLiveData
        throw UnsupportedOperationException()
    }
}
