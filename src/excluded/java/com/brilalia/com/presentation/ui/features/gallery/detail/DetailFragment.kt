/*
 * Shows the detail page for one gallery effect. It reads the effect id from its arguments. It
 * binds its layout to a per-fragment DetailViewModel for favorite and music state, and shares a
 * HorizontalGalleryViewModel across the gallery tab graph that produces rendered frames. Rendering
 * starts on resume and stops on pause, and music also stops on pause. Frames are drawn only while
 * this fragment's id matches the shared current page id. The music button first requests
 * record-audio permission if it has not been granted.
 */
package com.brilalia.com.presentation.ui.features.gallery.detail

import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.dorvonix.R
import com.dorvonix.databinding.FragmentDetailBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class DetailFragment : Hilt_DetailFragment() {

    private var effectId: String? = null

    private var viewBinding: FragmentDetailBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = viewBinding!!

    /**
     * Scoped to the navigation_gallery_tab graph, so every page in the tab sees the same frames
     * and current page id.
     */
    private val viewModel: HorizontalGalleryViewModel by hiltNavGraphViewModels(R.id.navigation_gallery_tab)
    private val detailViewModel: DetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null if the fragment is created without newInstance; rendering then never starts
        // and loadData receives null.
        effectId = arguments?.getString(ARG_EFFECT_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = FragmentDetailBinding.inflate(inflater, container, false)
        // Lets LiveData expressions in the layout observe and update with this lifecycle.
        binding.lifecycleOwner = this
        binding.vm = detailViewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps destroyed views from being held until the fragment itself
        // goes away.
        viewBinding = null
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopRendering()
        detailViewModel.stopMusic()
    }

    override fun onResume() {
        super.onResume()
        effectId?.let {
            // Skips starting rendering while isFxWizardVisible is true.
            if (viewModel.isFxWizardVisible.not())
                viewModel.startRendering(it)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonHeart.setOnClickListener {
            detailViewModel.toggleFavorite()
        }

        val micPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                detailViewModel.toggleMusic()
            } else {
                Timber.w("User denied record audio permission")
            }
        }

        binding.buttonMusic.setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.RECORD_AUDIO
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                detailViewModel.toggleMusic()
            } else {
                micPermissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO)
            }
        }

        detailViewModel.deviceDetailLiveData.observe(viewLifecycleOwner) {
            // post runs bind later on the UI thread instead of during the observer callback.
            binding.effectPreview.post {
                binding.effectPreview.bind(it)
            }
        }

        // Only the currently visible page renders frames; other pages are cleared
        viewModel.frameLiveData.observe(viewLifecycleOwner) {
            // For example, with effectId "a" and current page "b", the same frame arrives but this
            // page renders null and clears.
            if (effectId == viewModel.currentPageId.value) {
                binding.effectPreview.render(it)
            } else {
                binding.effectPreview.render(null)
            }
        }

        detailViewModel.isMusicOnLiveData.observe(viewLifecycleOwner) {
            binding.buttonMusic.setImageResource(
                if (it) R.drawable.music_on_v2
                else R.drawable.music
            )

            // When music is off, the music icon is tinted white; when on, music_on_v2 keeps its
            // own colors.
            if (it.not()) {
                binding.buttonMusic.setColorFilter(
                    Color.WHITE,
                    PorterDuff.Mode.SRC_ATOP
                )
            } else {
                binding.buttonMusic.clearColorFilter()
            }
        }

        // Passes the gallery list value as it is at this moment; later changes to
        // effectsGalleryList are not forwarded here.
        detailViewModel.loadData(effectId, viewModel.effectsGalleryList.value)

    }

    companion object {
        private const val ARG_EFFECT_ID = "arg_effect_id"

        /**
         * Stores the id under ARG_EFFECT_ID, the key that onCreate reads back.
         */
        fun newInstance(id: String): DetailFragment {
            return DetailFragment().apply {
                arguments = bundleOf(ARG_EFFECT_ID to id)
            }
        }

    }
}
