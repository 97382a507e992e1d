/*
 * This first step of group creation offers join, sync or scene, each shown by a looping bundled
 * video. The radio group's listener and onResume both call updateSelection, which shows and plays
 * the checked option's video and hides and pauses the other two. Scene goes to the mapping-type
 * screen with no arguments; join and sync go straight to the devices screen with groupType set.
 * Views are looked up by id each time and are not held in fields.
 */
package com.dorvonix.gui.fragment.groups

import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.dorvonix.R
import com.dorvonix.extension.navigateSafe
import com.dorvonix.gui.fragment.BaseFragment

class CreateGroupTypeFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_create_group_type, container, false)

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.ic_back_material)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }

        view.findViewById<VideoView>(R.id.videoJoin).apply {
            // The android.resource URI points at the raw group_join clip in this app's package by
            // its numeric resource id.
            setVideoURI(Uri.parse("android.resource://" + activity?.packageName + "/" + R.raw.group_join))
            // Looping is set on the MediaPlayer once it is prepared, so the clip repeats for as
            // long as it plays.
            setOnPreparedListener { p -> p.isLooping = true }

            // setAudioFocusRequest exists from API 26; AUDIOFOCUS_NONE stops playback from
            // requesting audio focus, so other audio is not interrupted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
            }
        }

        view.findViewById<VideoView>(R.id.videoSync).apply {
            setVideoURI(Uri.parse("android.resource://" + activity?.packageName + "/" + R.raw.group_sync))
            setOnPreparedListener { p -> p.isLooping = true }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
            }
        }

        view.findViewById<VideoView>(R.id.videoScene).apply {
            setVideoURI(Uri.parse("android.resource://" + activity?.packageName + "/" + R.raw.group_scene))
            setOnPreparedListener { p -> p.isLooping = true }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
            }
        }

        view.findViewById<RadioGroup>(R.id.radioGroupType).apply {
            // The listener is set before check, so the initial selection also goes through
            // updateSelection. During onCreateView the fragment's view property is still null, so
            // that first call changes nothing; onResume is what first shows and starts the Join
            // video.
            setOnCheckedChangeListener { _, id ->
                updateSelection(id)
            }
            check(R.id.buttonJoin)
        }

        // Tapping a label clicks its radio button, which checks it and fires the group's listener
        // just like a direct tap.
        view.findViewById<TextView>(R.id.textJoin).setOnClickListener {
            view.findViewById<RadioButton>(R.id.buttonJoin).performClick()
        }

        view.findViewById<TextView>(R.id.textScene).setOnClickListener {
            view.findViewById<RadioButton>(R.id.buttonScene).performClick()
        }

        view.findViewById<TextView>(R.id.textSync).setOnClickListener {
            view.findViewById<RadioButton>(R.id.buttonSync).performClick()
        }

        view.findViewById<MaterialButton>(R.id.buttonNext).setOnClickListener {
            val sceneType: String
            // Scene is tested first and returns early, because the scene path needs a mapping type
            // chosen on another screen before the devices step.
            if (view.findViewById<RadioGroup>(R.id.radioGroupType).checkedRadioButtonId == R.id.buttonScene) {
                // Scene groups first pick the mapping type
                findNavController().navigateSafe(R.id.action_createGroupTypeFragment_to_createGroupSceneTypeFragment)
                return@setOnClickListener
            }

            // For non-scene group types, continue with normal args
            when (view.findViewById<RadioGroup>(R.id.radioGroupType).checkedRadioButtonId) {
                R.id.buttonJoin -> sceneType = "join"
                R.id.buttonSync -> sceneType = "sync"
                else -> sceneType = "scene"
            }

            val args = Bundle().apply {
                putString("groupType", sceneType)
            }

            // Only groupType is put on this path; mappingType is left unset.
            findNavController().navigateSafe(R.id.action_createGroupTypeFragment_to_createGroupDevicesFragment, args)
        }

        return view
    }

    /**
     * Each time the fragment resumes, the current choice is applied again so its video is shown
     * and started. buttonJoin is used if the view or radio group cannot be found.
     */
    override fun onResume() {
        super.onResume()

        updateSelection(
                view?.findViewById<RadioGroup>(R.id.radioGroupType)?.checkedRadioButtonId
                        ?: R.id.buttonJoin
        )
    }

    /**
     * For a given id, exactly one of the three videos is made visible and started, and the other
     * two are hidden and paused. buttonScene and any unknown id fall to the else branch and show
     * the scene clip. Nothing happens while the fragment has no view.
     */
    private fun updateSelection(id: Int) {
        when (id) {
            R.id.buttonJoin -> {
                view?.let { v ->
                    v.findViewById<VideoView>(R.id.videoJoin).visibility = View.VISIBLE
                    v.findViewById<VideoView>(R.id.videoSync).visibility = View.GONE
                    v.findViewById<VideoView>(R.id.videoScene).visibility = View.GONE

                    v.findViewById<VideoView>(R.id.videoJoin).start()
                    v.findViewById<VideoView>(R.id.videoSync).pause()
                    v.findViewById<VideoView>(R.id.videoScene).pause()
                }
            }
            R.id.buttonSync -> {
                view?.let { v ->
                    v.findViewById<VideoView>(R.id.videoJoin).visibility = View.GONE
                    v.findViewById<VideoView>(R.id.videoSync).visibility = View.VISIBLE
                    v.findViewById<VideoView>(R.id.videoScene).visibility = View.GONE

                    v.findViewById<VideoView>(R.id.videoJoin).pause()
                    v.findViewById<VideoView>(R.id.videoSync).start()
                    v.findViewById<VideoView>(R.id.videoScene).pause()
                }
            }
            else -> {
                view?.let { v ->
                    v.findViewById<VideoView>(R.id.videoJoin).visibility = View.GONE
                    v.findViewById<VideoView>(R.id.videoSync).visibility = View.GONE
                    v.findViewById<VideoView>(R.id.videoScene).visibility = View.VISIBLE

                    v.findViewById<VideoView>(R.id.videoJoin).pause()
                    v.findViewById<VideoView>(R.id.videoSync).pause()
                    v.findViewById<VideoView>(R.id.videoScene).start()
                }
            }
        }
    }
}
