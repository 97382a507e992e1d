/*
 * Shows a three-column grid of animated effects from the playlist view model and lets the user
 * pick one to add to the playlist. onViewCreated creates the adapter, wires the grid, asks the
 * view model to load, then starts collectors for the added-effect event, the loader flag and the
 * error flag, all bound to the view lifecycle. Tapping a cell goes to checkAndAddEffect. When
 * playlistEffectAdded emits, the value is returned under "playlist_add_effect" and this screen is
 * popped.
 */
package com.android.app.ui.view.gallery.playlist

import com.android.app.ui.view.base.BaseFragmentV2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.app.ui.ext.setNavigationResult
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.gallery.GalleryAdapter
import com.dorvonix.R
import com.dorvonix.databinding.FragmentEffectsPlaylistRecyclerBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragmentV2::class)
class AddPlaylistEffectFragment : Hilt_AddPlaylistEffectFragment<FragmentEffectsPlaylistRecyclerBinding>() {

    // Shared with the playlist screen through its navigation graph entry
    private val viewModel: PlaylistViewModel by hiltNavGraphViewModels(R.id.playlistFragment)
    /**
     * Kept so the OK button can clear the reference after dismissing the dialog.
     */
    private var errorEffectDialog: TitleDialogFragment? = null
    private var galleryAdapter: GalleryAdapter? = null

    override fun releaseBinding() {
        // Later callbacks reach the adapter through safe calls, so they do nothing once it is
        // cleared here.
        galleryAdapter = null
    }

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEffectsPlaylistRecyclerBinding =
        FragmentEffectsPlaylistRecyclerBinding.inflate(inflater, container, false)

    override fun wantsBottomNavigation(): Boolean = false


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Blank title; the back arrow pops this screen without setting a result.
        binding.toolbarView.title.text = ""
        binding.toolbarView.toolbarWidget.setNavigationIcon(R.drawable.ic_back_material)
        binding.toolbarView.toolbarWidget.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        // Must exist before setupAnimatedEffectsList assigns it to the RecyclerView, or the grid
        // would get a null adapter.
        galleryAdapter = GalleryAdapter(mutableListOf())
        setupAnimatedEffectsList()
        // Loading starts after the list observer is attached in the previous call.
        viewModel.loadAnimatedList()
        observePlaylistEffectAdded()
        observeLoader()
        observeError()
    }

    private fun observeError() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.showError.collectLatest { result ->
                if (result) {
                    // Only true opens the dialog; a false emission leaves an open dialog in place
                    // until OK is tapped.
                    showGenericError()
                }
            }
        }
    }

    private fun showGenericError() {
        activity?.let { act ->
            errorEffectDialog = TitleDialogFragment.newInstance(
                title = getString(R.string.error),
                message = getString(R.string.Error),
            ).apply {
                setPositiveButton(getString(R.string.global_ok)) {
                    it.dismiss()
                    errorEffectDialog = null
                }
            }
            errorEffectDialog?.showSafeDialog(act, act.supportFragmentManager)
        }
    }

    private fun observeLoader() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.showLoader.collectLatest { result ->
                if (result) showProgressDialog(ProgressDialogFragment.newInstance())
                else dismissProgressDialog()
            }
        }
    }

    private fun observePlaylistEffectAdded() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.playlistEffectAdded.collectLatest {
                // The result is set before popping, while the previous destination can still
                // receive it under this key.
                setNavigationResult("playlist_add_effect", it)
                findNavController().popBackStack()
            }
        }
    }

    private fun setupAnimatedEffectsList() {
        binding.effectsList.apply {
            adapter = galleryAdapter
            // Three cells per row, scrolling vertically, not reversed.
            layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
            hasFixedSize()
        }
        viewModel.animatedEffectsList.observe(viewLifecycleOwner) {
            // Submits a new mutable copy rather than the view model's list itself.
            galleryAdapter?.submitList(it.toMutableList())
            // The tap action is registered again on every list emission.
            setActionsForCells()
        }
    }

    private fun setActionsForCells() {
        // The view model decides whether the item is added; success comes back through
        // playlistEffectAdded.
        galleryAdapter?.setAction { item -> viewModel.checkAndAddEffect(item) }
    }
}
