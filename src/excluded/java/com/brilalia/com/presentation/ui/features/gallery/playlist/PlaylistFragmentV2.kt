/*
 * Shows a playlist of effects in a RecyclerView and lets the user edit it, backed by a
 * GalleryViewModel shared across the gallery navigation graph. Playlist, edit-mode and memory
 * LiveData flow into the adapter, the visibility toggles and the memory label. User edits (delete,
 * duration change, drag reorder) change the adapter first, then push the adapter's effect list
 * back through setPlaylistState. Saving, loading and keep-screen-on states become progress dialogs
 * and window flags. The binding exists only between onCreateView and onDestroyView, and onResume
 * reloads memory and playlist each time the fragment returns to the foreground.
 */
package com.brilalia.com.presentation.ui.features.gallery.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.R
import com.dorvonix.databinding.FragmentPlaylistV2Binding
import com.brilalia.com.presentation.arch.HideLoader
import com.brilalia.com.presentation.arch.LoaderAction
import com.brilalia.com.presentation.arch.ShowLoader
import com.brilalia.com.presentation.arch.UpdateLoader
import com.brilalia.com.presentation.ui.ext.getNavigationResult
import com.brilalia.com.presentation.ui.ext.removeNavigationResult
import com.brilalia.com.presentation.ui.features.gallery.GalleryViewModel
import com.brilalia.com.presentation.ui.view.dialog.ProgressDialogFragment
import com.brilalia.com.presentation.ui.view.dialog.TimerDialogFragment
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class PlaylistFragmentV2 : Hilt_PlaylistFragmentV2() {

    /**
     * Nullable so it can be cleared in onDestroyView; the binding getter throws if used outside
     * the view's lifetime.
     */
    private var viewBinding: FragmentPlaylistV2Binding? = null
    /**
     * Scoped to the navigation_gallery_tab graph, so every destination in that graph gets the same
     * view model instance.
     */
    private val viewModel by hiltNavGraphViewModels<GalleryViewModel>(R.id.navigation_gallery_tab)
    private val playlistAdapter = PlaylistAdapter()
    /**
     * Lazy dialogs are built once per fragment on first use, which must happen while the fragment
     * is attached because getString needs a context.
     */
    private val mLoadingDialog by lazy { ProgressDialogFragment.newInstance() }
    private val mSavingDialog by lazy { ProgressDialogFragment.newInstance(getString(R.string.playlist_save_message)) }

    private val binding get() = checkNotNull(viewBinding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentPlaylistV2Binding.inflate(inflater, container, false)
        binding.apply {
            // Gives data-binding expressions a lifecycle so they can observe LiveData exposed by
            // vm.
            lifecycleOwner = this@PlaylistFragmentV2
            vm = viewModel
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including returning from the add-effect screen, so memory and
        // playlist reflect changes made elsewhere.
        viewModel.loadMemory()
        viewModel.loadPlaylist()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setPlaylistAdapter()

        viewModel.apply {
            playlistLiveData.observe(viewLifecycleOwner) {
                // Edit mode defaults to false if it has no value yet; visibility is computed
                // before the adapter receives the new list.
                setPlaylistVisibility(it, isEditModeLiveData().value ?: false)
                playlistAdapter.data = it
            }

            isEditModeLiveData().observe(viewLifecycleOwner) {
                // Reuses the adapter's current list, so toggling edit mode updates visibility
                // without waiting for a new playlist emission.
                setPlaylistVisibility(playlistAdapter.data, it)
                playlistAdapter.isEditMode = it
            }

            playlistMemoryLiveData.observe(viewLifecycleOwner) {
                // The availableFrames to maxCapacity ratio is scaled to a whole number and shown
                // with a trailing percent sign.
                val percentage = (it.availableFrames / it.maxCapacity * 100).toInt()
                binding.controllerMemory.text = String.format("%d%%", percentage)
            }

            playlistMemoryErrorLiveData.observe(viewLifecycleOwner) {
                // On a memory error the cause is logged and the label shows a placeholder instead
                // of a percentage.
                Timber.e(it)
                binding.controllerMemory.text = getString(R.string.missing_music_driver_placeholder)
            }

            binding.changePlaylist.setOnClickListener {
                changeEditMode()
            }

            binding.controlPlaylist.setOnClickListener {
                changeControl()
            }

            playlistSavedLiveData.observe(viewLifecycleOwner) {
                // On a successful save, memory and playlist are reloaded (with true) before the
                // playlist is started; false shows a warning dialog instead.
                if (it) {
                    Timber.d("Playlist saved")
                    loadMemory()
                    loadPlaylist(true)
                    startPlaylist()
                } else {
                    TitleDialogFragment.newInstance(
                        title = getString(R.string.global_warning),
                        message = getString(R.string.playlist_save_error_message)
                    )
                        .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                            dialog.dismiss()
                        }.showDialog(childFragmentManager)
                }
            }

            // Other LoaderAction types leave the saving dialog unchanged.
            savingPlaylistLoaderLiveData.observe(viewLifecycleOwner) {
                if (it is ShowLoader) {
                    mSavingDialog.showDialog(childFragmentManager)
                } else if (it is UpdateLoader) {
                    mSavingDialog.setProgress(it.progress)
                } else if (it is HideLoader) {
                    mSavingDialog.hideDialog()
                }
            }

            // The activity may be null when detached; the safe calls then skip the flag change.
            keepScreenOnWhileLoading.observe(viewLifecycleOwner) {
                if (it) {
                    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }

            // Unlike the saving observer, loadingObserver hides its dialog for any action other
            // than ShowLoader.
            isPlaylistLoading.observe(viewLifecycleOwner, loadingObserver)
        }

        // The add-effect destination reports under this key whether the effect fit; false means no
        // memory was left. The result is removed after handling so it is not delivered again when
        // the view is recreated.
        getNavigationResult<Boolean>(this, PLAYLIST_ADD_EFFECT_KEY)?.observe(viewLifecycleOwner) {
            if (!it) {
                TitleDialogFragment.newInstance(
                    title = getString(R.string.global_warning),
                    message = getString(R.string.playlist_no_mem)
                )
                    .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                        dialog.dismiss()
                    }.showDialog(childFragmentManager)
            }
            removeNavigationResult<Boolean>(this, PLAYLIST_ADD_EFFECT_KEY)
        }
    }

    private fun setPlaylistAdapter() {
        val b = binding.recyclerView

        playlistAdapter.listener = object : PlaylistAdapter.OnItemSelectedListener {
            override fun onAddEffectClick() {
                // Navigation is allowed while the adapter holds at most PLAYLIST_MAX_ITEMS items;
                // at 16 the dialog shows the limit as its format argument.
                if (playlistAdapter.itemCount <= PLAYLIST_MAX_ITEMS) {
                    b.findNavController()
                        .navigate(R.id.action_global_addPlaylistEffectFragment)
                } else {
                    TitleDialogFragment.newInstance(
                        title = getString(R.string.global_warning),
                        message = getString(R.string.playlist_max_items, PLAYLIST_MAX_ITEMS)
                    ).setPositiveButton(getString(R.string.global_ok)) { dialog ->
                        dialog.dismiss()
                    }.showDialog(childFragmentManager)
                }
            }

            override fun onDeleteClick(position: Int) {
                // The adapter is changed first and then its remaining effects become the view
                // model's playlist state.
                playlistAdapter.removeItem(position)
                viewModel.setPlaylistState(playlistAdapter.data.map { it.effect })
            }

            override fun onTimerClick(position: Int, min: Int, sec: Int) {
                TimerDialogFragment.newInstance(
                    message = getString(R.string.playlist_changeDuration_message),
                    minute = min,
                    second = sec
                ).setPositiveButton(getString(R.string.global_ok)) { dialog, r_min, r_sec ->
                    val totalSeconds = r_min * 60 + r_sec
                    // Durations under ten seconds are raised to ten: 0 min 4 s gives 4, stored as
                    // 10; 1 min 5 s stays 65.
                    val result = if (totalSeconds < 10) {
                        10
                    } else {
                        totalSeconds
                    }

                    val item = playlistAdapter.getItem(position)
                    // Copies both the item and its effect so only timeDuration, in seconds,
                    // changes.
                    val updatedItem = item.copy(
                        effect = item.effect.copy(
                            timeDuration = result
                        )
                    )

                    playlistAdapter.updateItem(position, updatedItem)

                    viewModel.setPlaylistState(playlistAdapter.data.map { it.effect })

                    // The dialog closes only after the adapter and view model have both been
                    // updated.
                    dialog.dismiss()
                }.setNegativeButton(getString(R.string.global_cancel)) {
                    it.dismiss()
                }.showDialog(childFragmentManager)
            }
        }
        b.adapter = playlistAdapter

        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Dragging up or down is allowed only in edit mode and only for view types other
                // than 1; swipe flags are always 0.
                val isEditMode = viewModel.isEditModeLiveData().value ?: false
                return if (isEditMode && viewHolder.itemViewType != 1) {
                    makeMovementFlags(
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                        0
                    )
                } else {
                    makeMovementFlags(0, 0)
                }
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Refuses moves between rows of different view types, so items of one type cannot
                // be dropped onto another.
                if (viewHolder.itemViewType != target.itemViewType) {
                    return false
                }

                // Positions are read from the bound adapter at the moment of the move.
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition

                // The swap result tells ItemTouchHelper whether the move happened; the view model
                // receives the adapter's list either way.
                val result = playlistAdapter.swapItems(fromPosition, toPosition)
                viewModel.setPlaylistState(playlistAdapter.data.map { it.effect })

                return result
            }

            // Never reached, because getMovementFlags never enables swipe directions.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Nothing
            }
        }).attachToRecyclerView(b)
    }

    private fun setPlaylistVisibility(playlistItems: List<PlaylistModel>, isEditMode: Boolean) {
        // Empty and not editing: the list is hidden, the empty message is shown and the control is
        // disabled. Empty but editing: the list is shown and the control enabled.
        binding.recyclerView.isVisible = playlistItems.isNotEmpty() || isEditMode
        binding.noEffectsMessage.isVisible = playlistItems.isEmpty() && isEditMode.not()
        binding.controlPlaylist.isEnabled = isEditMode || playlistItems.isEmpty().not()
    }

    /**
     * Held as one property so the same observer instance is registered on isPlaylistLoading.
     */
    private val loadingObserver = Observer<LoaderAction> { value ->
        if (value is ShowLoader) {
            mLoadingDialog.showDialog(childFragmentManager)
        } else {
            mLoadingDialog.hideDialog()
        }
    }

    companion object {
        /**
         * Shared with the add-effect destination, which sets its Boolean result under this key.
         */
        const val PLAYLIST_ADD_EFFECT_KEY = "playlist_add_effect"
        /**
         * Used both as the item limit and as the number shown in the limit warning.
         */
        private const val PLAYLIST_MAX_ITEMS = 15
    }
}
