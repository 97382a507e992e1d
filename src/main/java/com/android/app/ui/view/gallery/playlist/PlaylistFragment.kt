package com.android.app.ui.view.gallery.playlist

import com.android.app.ui.view.base.BaseFragmentV2
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.android.app.ui.ext.getNavigationResult
import com.android.app.ui.view.dialog.TimerDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.dorvonix.R
import com.dorvonix.databinding.FragmentPlaylistBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragmentV2::class)
class PlaylistFragment : Hilt_PlaylistFragment<FragmentPlaylistBinding>() {

    companion object {
        // Key used to get the navigation result of an added effect
        const val PLAYLIST_ADD_EFFECT_KEY = "playlist_add_effect"

        private const val TAG = "PlaylistFragment"
    }

    // No bottom navigation on this screen
    override fun wantsBottomNavigation(): Boolean = false

    // View model scoped to the playlist navigation graph
    internal val viewModel: PlaylistViewModel by hiltNavGraphViewModels(R.id.playlistFragment)

    // Dialogs (cleared in clearViews)
    internal var timerDialog: TimerDialogFragment? = null
    internal var titleDialog: TitleDialogFragment? = null

    // Adapter of the playlist items
    internal var playlistAdapter: PlaylistAdapter? = null

    // Listener for the playlist items actions
    private val adapterListener = object : PlaylistAdapter.OnItemSelectedListener {
        @SuppressLint("StringFormatInvalid")
        override fun onAddEffectClick() {
            viewModel.checkMaxMovies()
        }

        override fun onDeleteClick(position: Int) {
            // Remove the item and update the playlist
            playlistAdapter?.let { adapter ->
                adapter.removeItem(position)
                // The adapter list is passed after removal, so the view model sees the list
                // without the deleted item.
                viewModel.updatePlaylist(adapter.data)
            }
        }

        override fun onTimerClick(position: Int, min: Int, sec: Int) {
            // Open timer dialog
            playlistAdapter?.let { adapter ->
                // Check position
                if (position >= 0 && position < adapter.data.size) {
                    // Clean previous dialog
                    timerDialog?.safeDismiss()
                    // Create the new dialog
                    timerDialog = TimerDialogFragment.newInstance(
                        message = getString(R.string.playlist_changeDuration_message),
                        minutes = min,
                        seconds = sec
                    ).setPositiveButton(getString(R.string.global_ok)) { _, minute, second ->
                        // Compute total seconds
                        viewModel.onTimerPositive(minute.times(60) + second, position)
                    }.setNegativeButton(getString(R.string.global_cancel)) { dialog ->
                        dialog.dismiss()
                        timerDialog = null
                    }
                    // Show dialog
                    timerDialog?.showSafeDialog(activity, childFragmentManager, "TimerDialogFragment")
                }
            }
        }
    }

    /**
     * Built once per fragment instance and attached again to each new RecyclerView. Attaching to a
     * new view detaches it from the previous one.
     */
    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Drag up/down is allowed only in edit mode, and never for items of view type 1
            return if (viewModel.isEditMode.value && viewHolder.itemViewType != 1) {
                makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            } else {
                // Zero drag and swipe flags mean the row can't be moved or swiped at all.
                makeMovementFlags(0, 0)
            }
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Can move items only if they have the same View Type
            if (viewHolder.itemViewType != target.itemViewType) return false

            // Otherwise mark source and target position and move the item
            val fromPosition = viewHolder.bindingAdapterPosition
            val toPosition = target.bindingAdapterPosition

            // Returning the swap result tells ItemTouchHelper whether the drag moved. The view
            // model gets the reordered list on every step of a drag, not just at the end.
            return playlistAdapter?.let {
                val swapItems = it.swapItems(fromPosition, toPosition)
                viewModel.updatePlaylist(it.data)
                swapItems
            } ?: false
        }

        // Swipe flags are always 0 in getMovementFlags, so this is never called.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Swipe not allowed
        }
    })

    // ============= Memory =============

    internal fun askToFreeMemory() {
        // Build an ask free memory dialog
        val dialog = TitleDialogFragment.newInstance(
            title = getString(R.string.global_warning),
            message = getString(R.string.playlist_ask_deleteAll_message)
        ).setPositiveButton(
            getString(R.string.global_ok)
        ) { dialog ->
            viewModel.continueFreeMemory(true)
            dialog.dismiss()
            // Clearing the reference after dismissing keeps showInfoDialog from dismissing this
            // dialog a second time.
            titleDialog = null
        }.setNegativeButton(
            getString(R.string.global_cancel)
        ) { dialog ->
            viewModel.continueFreeMemory(false)
            dialog.dismiss()
            titleDialog = null
        }

        // Display dialog
        showInfoDialog(dialog)
    }

    // ============= Listeners =============

    private fun setPlaylistAdapter() {
        // Create a new adapter
        playlistAdapter = PlaylistAdapter().apply {
            listener = adapterListener
        }
        // Set the adapter
        binding.recyclerView.let {
            it.adapter = playlistAdapter
            // The same recycler view gets both the adapter and the drag handling, so onMove swaps
            // match the rows shown.
            itemTouchHelper.attachToRecyclerView(it)
        }
    }

    /**
     * An empty list outside edit mode hides the list, shows the empty message and disables the
     * control button. In edit mode the list stays visible and the button stays enabled even when
     * empty.
     */
    internal fun setPlaylistVisibility(list: List<PlaylistModel>, isEditMode: Boolean) {
        // Hide the recycler view when the playlist is empty outside of edit mode
        binding.recyclerView.visibility = if (list.isEmpty() && !isEditMode) View.GONE else View.VISIBLE

        // Manage the empty message visibility
        binding.noEffectsMessage.visibility = if (list.isEmpty() && !isEditMode) View.VISIBLE else View.GONE

        // Enable the control button in edit mode or when the playlist has effects
        binding.controlPlaylist.isEnabled = isEditMode || !list.isEmpty()
    }

    internal fun setupChangePlaylistButton(editMode: Boolean) {
        // In edit mode the button shows close and cancel, otherwise edit.
        val drawable = if (editMode) R.drawable.close_playlist else R.drawable.slt_edit
        val text = if (editMode) R.string.playlist_button_cancel else R.string.playlist_button_edit
        binding.changePlaylist.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawable, 0, 0)
        binding.changePlaylist.text = getString(text)
    }

    // ============= Observers =============

    private fun setupObservables() {
        // Collect the playlist
        viewLifecycleOwner.lifecycleScope.launch {
            // The current edit mode is read here, but this flow doesn't emit on an edit mode
            // change. The changeEditMode collector redoes the visibility for that case.
            viewModel.playlist.collectLatest { playlist ->
                PlaylistDataCollector(this@PlaylistFragment).invoke(playlist)
            }
        }

        // Collect playlist loading errors
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.playlistLoadingError.collectLatest { ErrorDialogShower(this@PlaylistFragment).show() }
        }

        // Ask the user to free memory
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission shows a new dialog, which replaces any title dialog still open.
            viewModel.askDeleteToFreeMemory.collectLatest {
                askToFreeMemory()
            }
        }

        // Collect the savingPlaylistLoader
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.savingPlaylistLoader.collectLatest { SaveLoaderActionHandler(this@PlaylistFragment).handle(it) }
        }

        // Show the loader and hide the controls while the playlist is loading
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isPlaylistLoading.collectLatest { LoaderActionHandler(this@PlaylistFragment).handle(it) }
        }

        // Add or remove FLAG_KEEP_SCREEN_ON flag while loading
        viewLifecycleOwner.lifecycleScope.launch {
            // The flag is set on the activity window, so it holds beyond this fragment until a
            // false value clears it.
            viewModel.keepScreenOnWhileLoading.collectLatest { keepOn ->
                if (keepOn) {
                    // Keep screen on while loading
                    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    // Clear flag
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
        }

        // Enable the edit button only when editing is allowed
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isEditEnabled.collectLatest { isEditModeEnabled ->
                binding.changePlaylist.isEnabled = isEditModeEnabled
            }
        }

        // Update the memory display when the device memory info changes
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.memory.collectLatest { ControllerMemoryHandler(this@PlaylistFragment).handle(it) }
        }

        // Collect playlist save errors
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.playlistSaveError.collectLatest { showSaveErrorDialog() }
        }

        // Collect many shared flows in the same scope
        viewLifecycleOwner.lifecycleScope.launch {
            // These children share one parent coroutine, so all of them stop together when the
            // view lifecycle ends.
            launch { EditModeObserver(this@PlaylistFragment).observe() }
            launch { MaxItemsWarningCollector(this@PlaylistFragment).collect() }
            launch { RightTabButtonStatusObserver(this@PlaylistFragment).observe() }
            launch { EffectDurationObserver(this@PlaylistFragment).observe() }
            launch { NavigationStateObserver(this@PlaylistFragment).observe() }
        }
    }

    // ============= Generic Tools =============

    internal fun showInfoDialog(dialog: TitleDialogFragment?) {
        // Check the activity
        val activity = activity ?: return

        // Cleanup
        titleDialog?.safeDismiss()
        // Update reference
        titleDialog = dialog
        // Display info dialog
        dialog?.showSafeDialog(activity, childFragmentManager, "TitleDialogFragment")
    }

    // ============= Fragment Life Cycle =============

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPlaylistBinding.inflate(inflater, container, false)

    override fun startViewModel() {
        // Initialize the view model
        viewModel.init()
    }

    /**
     * With the adapter set to null, the adapter listener and collector calls on it become no-ops
     * after the view is gone.
     */
    override fun releaseBinding() {
        // Clean-up
        titleDialog = null
        timerDialog = null
        playlistAdapter = null
    }

    /**
     * The adapter is set before setupObservables, so the first emissions that use playlistAdapter
     * find it in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Update the title
        with(binding.toolbarView) {
            title.text = getString(R.string.masterGallery_tab_playlist)
            // Configure the toolbar
            toolbarWidget.setNavigationIcon(R.drawable.ic_back_material)
            toolbarWidget.setNavigationOnClickListener { findNavController().popBackStack() }
        }

        // Set the effects adapter
        setPlaylistAdapter()

        // Toggle the edit mode
        binding.changePlaylist.setOnClickListener { viewModel.changeEditMode() }
        // Control button
        binding.controlPlaylist.setOnClickListener { viewModel.changeControl() }

        // Observe to update the playlist
        setupObservables()

        // Listen for the result of the effect selection
        viewLifecycleOwner.lifecycleScope.launch {
            // Each effect picked on the add screen is checked for authorization by the view model.
            // If no result flow is returned, nothing is collected.
            getNavigationResult<Boolean?>(PLAYLIST_ADD_EFFECT_KEY, null)?.collectLatest { added ->
                PlaylistAddEffectResultHandler(this@PlaylistFragment).invoke(added)
            }
        }
    }
}
