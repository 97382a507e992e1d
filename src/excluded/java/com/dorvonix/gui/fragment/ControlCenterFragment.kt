/*
 * Drives a device control panel with a power switch, a brightness bar, on/off timer wheels, music
 * on/off with driver stepping, and a color/animation tab pair over color sliders. User input goes
 * out to TimerManager, mostly through debounce or throttle wrappers so that rapid changes collapse
 * into fewer device commands. Device state comes back through the TimerManager.OnTimerEvent
 * callback registered in onCreateView, which writes into the widgets on the UI thread. The
 * handle*Change flags are cleared around those writes so the widget listeners don't send them back
 * to the device. Timer times are seconds since midnight, kept in companion fields, and slider
 * colors are stored in the device meta and saved through DevicesSyncManager.
 */
package com.dorvonix.gui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.network.bean.twobject.MetaInfo
import com.dorvonix.architecture.network.bean.twobject.SliderColors
import com.dorvonix.core.manager.MusicDriversManager
import com.dorvonix.core.manager.TimerManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.device.DevicesSyncManager
import com.dorvonix.core.navigation.FragmentList
import com.dorvonix.core.navigation.NavigationUtils
import com.dorvonix.databinding.FragmentControlCenterBinding
import com.dorvonix.extension.debounce
import com.dorvonix.extension.getMeta
import com.dorvonix.extension.isFullColorSupported
import com.dorvonix.extension.roundOffDecimal
import com.dorvonix.extension.setMeta
import com.dorvonix.extension.showLoading
import com.dorvonix.extension.supportMusic
import com.dorvonix.extension.throttleLatest
import com.dorvonix.fxwizard.model.shader.obj.FxColor
import com.dorvonix.fxwizard.model.shader.obj.FxColorNormalizedValue
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.shader.obj.SliderType
import com.dorvonix.fxwizard.model.uimodel.ColorUI
import com.dorvonix.fxwizard.ui.widget.SDColorsDetailWidget
import com.dorvonix.fxwizard.utils.ConfigInterface
import com.dorvonix.gui.activity.MainMenuActivity
import com.dorvonix.gui.activity.base.BaseActivity
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.request.Action
import com.dorvonix.model.network.request.ColorConfig
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import java.util.Calendar
import java.util.Timer
import kotlin.math.roundToInt
import timber.log.Timber

class ControlCenterFragment : BaseFragment(), View.OnClickListener {
    /**
     * Each value is the tab's index in toggleButtonGroup and also its child index in the tab strip
     * used by updateTabLayoutState; onTabSelected maps tab.position back through values(), so the
     * declaration order must match the tab order.
     */
    enum class TabStateControl(val value: Int) {
        COLOR(0),
        ANIMATION(1),
    }

    /**
     * Assigned in onCreateView; every listener, callback and helper here reads it, so none of them
     * may run before the view is inflated.
     */
    lateinit var binding: FragmentControlCenterBinding

    /**
     * Loaded in onCreateView and by updateDorvonixDevice; when it is null, LED profile, meta and
     * support checks fall back to defaults such as RGB and brightness enabled.
     */
    var dorvonixDevice: DorvonixDevice? = null
    var updateColorTimer: Timer? = null
    /**
     * Runs parallel to the hour wheels' data: index i holds hour i, so a wheel position is turned
     * back into an hour by indexing this list.
     */
    val hours = mutableListOf<Int>()
    /**
     * Runs parallel to the minute wheels' data: 0, 5, … 55, twelve entries, so position 6 maps to
     * minute 30.
     */
    val minutes = mutableListOf<Int>()
    /**
     * Set from the device's brightness support each time it comes online; when false, onBrightness
     * keeps the bar disabled at 0 whatever value arrives.
     */
    var isBrightnessEnabled: Boolean = true
    /**
     * Gates the previous/next driver buttons in onClick; true only while the device is online and
     * the music device reports connected.
     */
    var isMusicEnabled: Boolean = true

    /**
     * Identifies this screen to the navigation layer as the control panel.
     */
    override fun getFragmentId(): FragmentList? {
        return FragmentList.CONTROL_PANEL
    }

    /**
     * Makes sure the device is loaded before the toolbar is filled with it, since
     * updateDevicesToolbar receives dorvonixDevice.
     */
    override fun showClassicToolbar2() {
        (activity as? BaseActivity)?.let { activity ->
            updateDorvonixDevice(activity)
            if (activity is MainMenuActivity) {
                activity.showDrawer()
                activity.showTab()
            }
            activity.updateDevicesToolbar(dorvonixDevice)
            activity.showDevicesToolbar()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentControlCenterBinding.inflate(inflater, container, false)

        // Each hour is zero-padded to two digits by "%1$02d", so 7 shows as "07"; the same list is
        // shared by the on and off hour wheels.
        var hourList = mutableListOf<String>()
        for (j in 0..23) {
            hours.add(j)
            hourList.add(String.format("%1$02d", j))
        }
        binding.pickerTimeOnHour.setData(hourList)
        binding.pickerTimeOffHour.setData(hourList)

        hourList = mutableListOf<String>()
        // The minute wheels offer five-minute steps only, so any stored time is shown at that
        // granularity.
        for (j in 0..55 step 5) {
            minutes.add(j)
            hourList.add(String.format("%1$02d", j))
        }
        binding.pickerTimeOnMinute.setData(hourList)
        binding.pickerTimeOffMinute.setData(hourList)

        // Rounds the current minute down to a multiple of five and adds five to get the next slot:
        // 14:37 gives 14:35, then 14:40; at 14:58 the add rolls over to 15:00.
        var calendar = Calendar.getInstance()
        val minute = calendar.get(Calendar.MINUTE)
        calendar[Calendar.MINUTE] = minute - (minute % 5)
        calendar.add(Calendar.MINUTE, 5)

        // Start wheels default to the next five-minute slot and stop wheels to 23:55; these locals
        // are reused later by setTimerOnOff.
        var hourPosition = findPosition(calendar.get(Calendar.HOUR_OF_DAY), hours)
        var minutePosition = findPosition(calendar.get(Calendar.MINUTE), minutes)
        var hourOffPosition = findPosition(23, hours)
        var minuteOffPosition = findPosition(55, minutes)

        binding.pickerTimeOnHour.setSelectedItemPosition(hourPosition, false)
        binding.pickerTimeOnMinute.setSelectedItemPosition(minutePosition, false)
        binding.pickerTimeOffHour.setSelectedItemPosition(hourOffPosition, false)
        binding.pickerTimeOffMinute.setSelectedItemPosition(minuteOffPosition, false)

        dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context)

        // A range of 0–100 lets the progress be shown directly as a percentage.
        binding.seekbarBrightness.max = 100
        // Reacts only to real taps while not suppressed. Controls are dimmed to half alpha until
        // setOnOff confirms the new state and restores full alpha. The presence checker stays off
        // until setOnOff restarts it.
        binding.buttonOnOff.setOnCheckedChangeListener { buttonView, enable ->
            if (handlePowerChange && buttonView.isPressed) {
                stopDevicesPresenceChecker()
                binding.buttonOnOff.alpha = .5f
                binding.seekbarBrightness.alpha = .5f
                binding.seekbarPercentage.alpha = .5f
                updateTabLayoutState(enable)
                TimerManager.getInstance().turnStripeOnOff(context, enable)
                Timber.d("enable = $enable")
            }
        }
        // Only a real press arms or disarms the timer; programmatic isChecked changes from the
        // callbacks have isPressed false and are ignored.
        binding.buttonTimer.setOnCheckedChangeListener { buttonView, status ->
            if (buttonView.isPressed) {
                enableWheelsAndTimer(status)
            }
        }
        // The music row is shown only when a music device is present and the current device
        // supports music; a null device hides it.
        if (DevicesManager.getInstance().isDorvonixMusicPresent(context) &&
            dorvonixDevice?.supportMusic(context) == true
        ) {
            binding.musicContainer.visibility = View.VISIBLE
            binding.musicSeparator.visibility = View.VISIBLE
        } else {
            binding.musicContainer.visibility = View.GONE
            binding.musicSeparator.visibility = View.GONE
        }
        // Every method except onTimerSetComplete posts its widget work to the UI thread. Several
        // wrap it in try/catch, so a failure there leaves the remaining widgets unchanged.
        TimerManager.getInstance().setOnTimerEvent(object : TimerManager.OnTimerEvent {
            override fun onBrightness(value: Int) {
                activity?.let { mainActivity ->
                    mainActivity.runOnUiThread {
                        // A positive value with brightness support enables the bar and shows the
                        // value; zero or unsupported greys it out at 0. Setting progress here
                        // fires onProgressChanged with fromUser false, so only the percentage
                        // label changes.
                        if (value > 0 && isBrightnessEnabled) {
                            binding.seekbarBrightness.alpha = 1f
                            binding.seekbarPercentage.alpha = 1f
                            binding.seekbarBrightness.isEnabled = true
                            binding.seekbarBrightness.isClickable = true
                            binding.seekbarBrightness.progress = value
                        } else {
                            binding.seekbarBrightness.alpha = .5f
                            binding.seekbarPercentage.alpha = .5f
                            binding.seekbarBrightness.isEnabled = false
                            binding.seekbarBrightness.isClickable = false
                            binding.seekbarBrightness.progress = 0
                        }
                    }
                }
            }

            // Hides the loading state. On failure it shows an error dialog whose OK button
            // unchecks the timer switch; that uncheck is not a press, so the switch listener
            // doesn't disarm anything.
            override fun onTimerSetComplete(state: Boolean) {
                activity?.let { mainActivity ->
                    mainActivity.showLoading(false, true)
                }
                if (!state) {
                    activity?.let { mainActivity ->
                        TitleDialogFragment.newInstance(
                            title = getString(R.string.error), message = "Error while set timer"
                        )
                            .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                                binding.buttonTimer.isChecked = false
                                dialog.dismiss()
                            }
                            .showDialogOnUi(mainActivity, childFragmentManager)
                    }
                }
            }

            // Brightness and the tabs are usable only when the device is online and powered on.
            // Offline, everything is reset to off; handlePowerChange is cleared around the power
            // switch so the reset is not sent as a power command.
            override fun setDeviceOnline(isOnline: Boolean) {
                activity?.let { mainActivity ->
                    mainActivity.runOnUiThread {
                        try {
                            binding.panelTimerOff.isClickable = isOnline
                            val mainActive = isOnline && binding.buttonOnOff.isChecked
                            binding.seekbarBrightness.isEnabled = mainActive
                            binding.buttonOnOff.isEnabled = isOnline
                            binding.buttonTimer.isEnabled = isOnline
                            Timber.d("setDeviceOnline: $mainActive")
                            updateTabLayoutState(mainActive)
                            binding.buttonOnOffMusic.isEnabled =
                                isOnline && DevicesManager.getInstance().isDorvonixMusicConnected()
                            isMusicEnabled =
                                isOnline && DevicesManager.getInstance().isDorvonixMusicConnected()
                            enableTimer(isOnline && binding.buttonTimer.isChecked)
                            if (!isOnline) {
                                binding.useAnimation.isEnabled = false
                                binding.useColor.isEnabled = false
                                binding.seekbarBrightness.progress = 0
                                binding.seekbarPercentage.text = "0%"
                                handlePowerChange = false
                                binding.buttonOnOff.isChecked = false
                                handlePowerChange = true
                                binding.buttonTimer.isChecked = false
                                handleMusicDriverSelector(false)
                            } else {
                                // A null device counts as brightness-capable.
                                isBrightnessEnabled =
                                    dorvonixDevice?.isBrightnessSupported(context) ?: true
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }

            // Selects COLOR (0) for full color and ANIMATION (1) otherwise. handleColorChange is
            // cleared first so the programmatic select() doesn't make onTabSelected push a color
            // back to the device.
            override fun setFullColor(fullColor: Boolean) {
                activity?.let { mainActivity ->
                    mainActivity.runOnUiThread {
                        try {
                            handleColorChange = false
                            val stateSelected = if (fullColor) {
                                TabStateControl.COLOR.value
                            } else {
                                TabStateControl.ANIMATION.value
                            }
                            binding.toggleButtonGroup.getTabAt(stateSelected)?.apply {
                                select()
                                if (fullColor) {
                                    icon?.setTint(
                                        resources.getColor(
                                            R.color.colorPrimaryDark,
                                            null
                                        )
                                    )
                                }
                            }
                            Timber.d("setFullColor = $fullColor")
                            binding.colorsSliders.toggleEnabledState(fullColor)
                            setColorSliderColor(fullColor)
                            // The full color row is visible only for devices that report full
                            // color support.
                            if (dorvonixDevice?.isFullColorSupported(context) == true) {
                                binding.fullColorContainer.visibility = View.VISIBLE
                                binding.fullColorSeparator.visibility = View.VISIBLE
                            } else {
                                binding.fullColorContainer.visibility = View.GONE
                                binding.fullColorSeparator.visibility = View.GONE
                            }
                            handleColorChange = true
                        } catch (e: Exception) {
                            Timber.e("error: ${e.localizedMessage}")
                        }
                    }
                }
            }

            // Music counts as on only when the device says so and a music device is connected; the
            // same result sets the switch, the selector dimming and isMusicEnabled.
            override fun setMusic(music: Boolean) {
                activity?.let { mainActivity ->
                    mainActivity.runOnUiThread {
                        try {
                            handleMusicChange = false
                            val devicePresent =
                                DevicesManager.getInstance().isDorvonixMusicConnected()

                            binding.buttonOnOffMusic.alpha = 1f
                            binding.buttonOnOffMusic.isChecked = music && devicePresent
                            handleMusicDriverSelector(music && devicePresent)
                            handleMusicChange = true
                            isMusicEnabled = music && devicePresent
                        } catch (e: Exception) {
                        }
                    }
                }
            }

            // Shows a placeholder when no driver is reported (null or empty); otherwise
            // MusicDriversManager resolves the display name from the driver key.
            override fun setMusicDriver(currentDriver: String?) {
                activity?.let { mainActivity ->
                    mainActivity.runOnUiThread {
                        try {

                            var title =
                                if (currentDriver.isNullOrEmpty()) {
                                    getString(R.string.missing_music_driver_placeholder)
                                } else {
                                    MusicDriversManager.getMusicDriverName(mainActivity, currentDriver)
                                }
                            binding.musicDriverTitle.text = title
                        } catch (e: Exception) {
                        }
                    }
                }
            }

            // Applies the device's power state without echoing it, re-enables the tabs
            // accordingly, and restarts the presence checker that a user power tap stopped.
            override fun setOnOff(enable: Boolean) {
                activity?.let { mainActivity ->
                    mainActivity.runOnUiThread {
                        try {
                            handlePowerChange = false
                            binding.buttonOnOff.alpha = 1f
                            binding.buttonOnOff.isChecked = enable
                            handlePowerChange = true
                            binding.toggleButtonGroup.isEnabled = enable
                            startDevicesPresenceChecker()
                        } catch (e: Exception) {
                            Timber.e(e.localizedMessage)
                        }
                    }
                }
            }

            // Start and stop times arrive as seconds since midnight. Adding them to a midnight
            // calendar gives hour and minute: 27000 gives 07:30, hour index 7 and minute index 6.
            // A minute that is not a multiple of five is not found and shows as 00.
            override fun setTimerOnOff(enable: Boolean, on: Long, off: Long) {
                activity?.let { mainActivity ->
                    mainActivity.runOnUiThread {
                        binding.buttonTimer.alpha = 1f
                        binding.buttonTimer.isChecked = enable
                        Timber.d("timer: $on $off")
                        // Kept in the companion so that enableWheelsAndTimer can tell whether a
                        // timer is already configured.
                        timerOn = on
                        timerOff = off

                        if (enable) {
                            calendar = Calendar.getInstance()
                            calendar.set(Calendar.HOUR_OF_DAY, 0)
                            calendar.set(Calendar.MINUTE, 0)
                            calendar.set(Calendar.SECOND, 0)
                            calendar.set(Calendar.MILLISECOND, 0)
                            calendar.add(Calendar.SECOND, on.toInt())
                            hourPosition = findPosition(calendar.get(Calendar.HOUR_OF_DAY), hours)
                            minutePosition = findPosition(calendar.get(Calendar.MINUTE), minutes)
                            binding.pickerTimeOnHour.setSelectedItemPosition(hourPosition, false)
                            binding.pickerTimeOnMinute.setSelectedItemPosition(minutePosition, false)

                            calendar = Calendar.getInstance()
                            calendar.set(Calendar.HOUR_OF_DAY, 0)
                            calendar.set(Calendar.MINUTE, 0)
                            calendar.set(Calendar.SECOND, 0)
                            calendar.set(Calendar.MILLISECOND, 0)
                            calendar.add(Calendar.SECOND, off.toInt())

                            hourPosition = findPosition(calendar.get(Calendar.HOUR_OF_DAY), hours)
                            minutePosition = findPosition(calendar.get(Calendar.MINUTE), minutes)
                            binding.pickerTimeOffHour.setSelectedItemPosition(hourPosition, false)
                            binding.pickerTimeOffMinute.setSelectedItemPosition(minutePosition, false)
                        }
                        enableTimer(enable)
                    }
                }
            }
        })

        // The label follows every change. Only user drags while powered on are forwarded,
        // throttled to one value per 200 ms.
        binding.seekbarPercentage.text = "0%"
        binding.seekbarBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.seekbarPercentage.text = "$progress%"
                if (fromUser && binding.buttonOnOff.isChecked && progress >= 0) {
                    onBrightnessChange(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        // Each wheel change requests a save. onSetTimer is debounced by one second, so turning
        // several wheels in a row sends a single timer update.
        binding.pickerTimeOnHour.setOnItemSelectedListener { picker, data, position ->
            onSetTimer(true)
        }
        binding.pickerTimeOnMinute.setOnItemSelectedListener { picker, data, position ->
            onSetTimer(true)
        }
        binding.pickerTimeOffHour.setOnItemSelectedListener { picker, data, position ->
            onSetTimer(true)
        }
        binding.pickerTimeOffMinute.setOnItemSelectedListener { picker, data, position ->
            onSetTimer(true)
        }

        // The pickers only react to touches while the timer is switched on
        val touchListener = object : View.OnTouchListener {
            // When the timer is armed, the event is handed to the wheel's own onTouchEvent; a null
            // event returns false.
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (binding.buttonTimer.isChecked) {
                    return event?.let {
                        view?.onTouchEvent(event)
                    } ?: false
                }
                return true
            }
        }
        binding.pickerTimeOnHour.setOnTouchListener(touchListener)
        binding.pickerTimeOnMinute.setOnTouchListener(touchListener)
        binding.pickerTimeOffHour.setOnTouchListener(touchListener)
        binding.pickerTimeOffMinute.setOnTouchListener(touchListener)
        // Sends music on/off only for real taps, and not while setMusic is applying device state.
        binding.buttonOnOffMusic.setOnCheckedChangeListener { buttonView, status ->
            if (handleMusicChange && buttonView.isPressed) {
                TimerManager.getInstance().setMusicOnOff(context, status)
            }
        }
        binding.musicButtonPrev.setOnClickListener(this)
        binding.musicButtonNext.setOnClickListener(this)
        // Ignored while setFullColor from the callback is selecting a tab. COLOR tints its icon,
        // enables the sliders, rebuilds their palette and sends the selected color with full color
        // on. ANIMATION untints, disables the sliders and sends the same color with full color
        // off.
        binding.toggleButtonGroup.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (handleColorChange) {
                    Timber.d("onTabSelected = ${TabStateControl.values()[tab.position]}")
                    if (tab.position == TabStateControl.COLOR.value) {
                        binding.toggleButtonGroup.getTabAt(TabStateControl.COLOR.value)?.icon?.setTint(
                            resources.getColor(R.color.colorPrimaryDark, null)
                        )
                        binding.colorsSliders.toggleEnabledState(true)
                        setColorSliderColor()
                        setFullColor(binding.colorsSliders.getSelectedColor(), true)
                    } else if (tab.position == TabStateControl.ANIMATION.value) {
                        binding.toggleButtonGroup.getTabAt(TabStateControl.COLOR.value)?.icon?.setTint(
                            resources.getColor(R.color.colorWhite, null)
                        )
                        binding.colorsSliders.toggleEnabledState(false)
                        setFullColor(binding.colorsSliders.getSelectedColor(), false)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        binding.colorsSliders.updateSelectorColor(
            ContextCompat.getColor(requireContext(), R.color.colorSliderSelector)
        )
        return binding.root
    }

    /**
     * Driver polling stops whenever the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        TimerManager.getInstance().stopCurrentDriverPolling(context)
    }

    /**
     * Leaving the screen saves the timer without dialogs or loading UI and stops driver polling.
     */
    override fun onPauseFragment() {
        super.onPauseFragment()
        closeFragment()
    }

    /**
     * Refreshes the TimerManager icon each time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        checkAndEnableOperations()
    }

    /**
     * The echo listener is registered only between onStart and onStop, so echo refreshes happen
     * only while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        startDevicesPresenceChecker()
    }

    override fun onStop() {
        super.onStop()
        stopDevicesPresenceChecker()
    }

    /**
     * The sliders are configured before their colors are set, because setColorSliderColor reads
     * the widget's max colors and fills its palette.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupColorSlider()
        setColorSliderColor(false)
        checkAndEnableOperations()
        (activity as? MainMenuActivity)?.let { mainActivity ->
            mainActivity.showDrawer()
            mainActivity.showTab()
        }
    }

    /**
     * Driver stepping needs music enabled. The color and animation entries mirror the tab
     * listener's two branches without its tab or icon changes.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.musicButtonPrev -> {
                if (isMusicEnabled) {
                    TimerManager.getInstance().setCurrentDriver(context, Action.ACTION_PREV)
                }
            }
            R.id.musicButtonNext -> {
                if (isMusicEnabled) {
                    TimerManager.getInstance().setCurrentDriver(context, Action.ACTION_NEXT)
                }
            }
            R.id.use_color -> {
                binding.colorsSliders.toggleEnabledState(true)
                setColorSliderColor()
                setFullColor(binding.colorsSliders.getSelectedColor(), true)
            }
            R.id.use_animation -> {
                binding.colorsSliders.toggleEnabledState(false)
                setFullColor(binding.colorsSliders.getSelectedColor(), false)
            }
        }
    }

    /**
     * Delegates to TimerManager.updateIcon with false; it is called on resume, after view creation
     * and on each device echo while visible.
     */
    private fun checkAndEnableOperations() {
        TimerManager.getInstance().updateIcon(context, false)
    }

    private fun closeFragment() {
        onSetTimer(false)
        TimerManager.getInstance().stopCurrentDriverPolling(context)
    }

    /**
     * Suppression flags: the OnTimerEvent callbacks clear them while setting the switches or
     * selecting a tab, and the listeners send nothing to the device while they are false.
     */
    var handlePowerChange: Boolean = true
    var handleMusicChange: Boolean = true
    var handleColorChange: Boolean = true

    /**
     * Keeps the power switch in step with brightness: 0 unchecks it and any positive value checks
     * it. This is a programmatic change, so the power listener doesn't fire turnStripeOnOff.
     */
    private fun updateBrightness(progress: Int) {
        binding.buttonOnOff.isChecked = progress > 0
        TimerManager.getInstance().updateBrightness(context, progress)
    }

    /**
     * Greys out and blocks the timer panel; it doesn't arm or disarm anything.
     */
    private fun enableTimer(enable: Boolean) {
        binding.panelTimer.isClickable = enable
        binding.panelTimer.isFocusable = enable
        binding.panelTimer.isEnabled = enable
        binding.panelTimer.alpha = if (enable) 1f else .5f
    }

    /**
     * Disarming, done only when updateUI is true, resets both times to -1. Arming stops the
     * presence checker. It picks and sends default times only when both are negative, i.e. after a
     * disarm here; the initial 0 or values from setTimerOnOff skip that and keep the wheels as
     * they are.
     */
    private fun enableWheelsAndTimer(enable: Boolean, updateUI: Boolean = true) {
        if (!enable) {
            if (updateUI) {
                TimerManager.getInstance().disarmAlarm(context, true)
            }
            timerOff = -1
            timerOn = -1
        } else {
            stopDevicesPresenceChecker()
            val calendar = Calendar.getInstance()

            if (timerOff < 0 && timerOn < 0) {
                calendar[Calendar.MINUTE] =
                    calendar.get(Calendar.MINUTE) - (calendar.get(Calendar.MINUTE) % 5)
                calendar.add(Calendar.MINUTE, 5)

                val hourPosition =
                    findPosition(calendar.get(Calendar.HOUR_OF_DAY), hours)
                val minutePosition = findPosition(calendar.get(Calendar.MINUTE), minutes)
                val hourOffPosition = findPosition(23, hours)
                val minuteOffPosition = findPosition(55, minutes)

                binding.pickerTimeOnHour.setSelectedItemPosition(hourPosition, false)
                binding.pickerTimeOnMinute.setSelectedItemPosition(minutePosition, false)
                binding.pickerTimeOffHour.setSelectedItemPosition(hourOffPosition, false)
                binding.pickerTimeOffMinute.setSelectedItemPosition(minuteOffPosition, false)
                // Times are converted to seconds since midnight: at 14:37 the start is 14:40,
                // 14*3600 + 40*60 = 52800, and the stop is 23:55, 86100.
                updateTimer(
                    (hours[findPosition(
                        calendar.get(Calendar.HOUR_OF_DAY),
                        hours
                    )] * 60 * 60) +
                            minutes[findPosition(calendar.get(Calendar.MINUTE), minutes)] * 60,
                    (hours[hourOffPosition] * 60 * 60) +
                            minutes[minuteOffPosition] * 60,
                    updateUI,
                )
            }
        }
        enableTimer(enable)
    }

    /**
     * When updateUI is true, the TimerManager call is bracketed by showLoading(false) and
     * showLoading(true); onTimerSetComplete later calls showLoading(false, true) once the device
     * answers.
     */
    private fun updateTimer(on: Int, off: Int, updateUI: Boolean) {
        if (updateUI) {
            activity?.let { mainActivity ->
                mainActivity.showLoading(false)
            }
        }
        TimerManager.getInstance().updateTimer(context, updateUI, on, off)
        if (updateUI) {
            activity?.let { mainActivity ->
                mainActivity.showLoading(true)
            }
        }
    }

    /**
     * TabLayout's first child is the strip that holds the tab views, so each tab view is enabled
     * by its TabStateControl index. Disabled tabs drop to 0.6 alpha, get a white color icon and
     * use the disabled indicator color.
     */
    private fun updateTabLayoutState(enable: Boolean) {
        binding.toggleButtonGroup.isEnabled = enable
        (binding.toggleButtonGroup
            .getChildAt(0) as? ViewGroup)?.let { parent ->
            parent.getChildAt(TabStateControl.COLOR.value).isEnabled = enable
            parent.getChildAt(TabStateControl.ANIMATION.value).isEnabled = enable
        }
        binding.toggleButtonGroup.getTabAt(TabStateControl.ANIMATION.value)?.view?.alpha =
            if (enable) 1f else .6f
        binding.toggleButtonGroup.getTabAt(TabStateControl.COLOR.value)?.view?.alpha =
            if (enable) 1f else .6f
        if (enable) {
            binding.toggleButtonGroup.setSelectedTabIndicatorColor(
                binding.toggleButtonGroup.resources.getColor(
                    R.color.colorPrimary,
                    null
                )
            )
        } else {
            binding.toggleButtonGroup.getTabAt(TabStateControl.COLOR.value)?.icon?.setTint(
                binding.toggleButtonGroup.resources.getColor(
                    R.color.colorWhite,
                    null
                )
            )
            binding.toggleButtonGroup.setSelectedTabIndicatorColor(
                binding.toggleButtonGroup.resources.getColor(
                    R.color.colorPrimaryDisable,
                    null
                )
            )
        }
    }

    /**
     * Linear search returning the first matching index. A missing value falls back to 0, so the
     * wheel shows its first entry: 37 in the minutes list gives position 0, shown as "00".
     */
    private fun findPosition(value: Int, list: List<Int>): Int {
        list.let {
            for (item in it.withIndex()) {
                if (item.value == value) {
                    return item.index
                }
            }
        }
        return 0
    }

    /**
     * Only dims or restores the previous/next buttons and the driver title; clicks are gated
     * separately by isMusicEnabled.
     */
    private fun handleMusicDriverSelector(enable: Boolean) {
        if (!enable) {
            binding.musicButtonNext.alpha = .5f
            binding.musicButtonPrev.alpha = .5f
            binding.musicDriverTitle.alpha = .5f
        } else {
            binding.musicButtonNext.alpha = 1f
            binding.musicButtonPrev.alpha = 1f
            binding.musicDriverTitle.alpha = 1f
        }
    }

    /**
     * Echoes can arrive when this screen is not shown, so the refresh runs only while the control
     * center is visible.
     */
    private val deviceEchoListener = object : DorvonixApplication.DeviceEchoListener {
        override fun onEchoUpdated() {
            if (NavigationUtils.isControlCenterVisible()) {
                checkAndEnableOperations()
            }
        }
    }

    /**
     * Removes before adding, so calling this again, as onStart and setOnOff both do, does not
     * leave two registrations of this listener.
     */
    private fun startDevicesPresenceChecker() {
        DorvonixApplication.getInstance().removeEchoListener(deviceEchoListener)
        DorvonixApplication.getInstance().addEchoListener(deviceEchoListener)
    }

    private fun stopDevicesPresenceChecker() {
        DorvonixApplication.getInstance().removeEchoListener(deviceEchoListener)
    }

    /**
     * Created on first use, tied to the activity's lifecycle scope when attached, else to the
     * view's. The Boolean argument is the updateUI flag passed to saveTimer, and only the last
     * call within a second runs.
     */
    val onSetTimer by lazy {
        debounce<Boolean>(
            1000L,
            lifecycleScope = activity?.lifecycleScope ?: viewLifecycleOwner.lifecycleScope
        ) {
            saveTimer(it)
        }
    }

    /**
     * The longer three-second debounce means meta is synced once the user has stopped adjusting
     * colors; the argument color itself is not used, since saveColorMeta reads the device.
     */
    val onSetColorMeta by lazy {
        debounce<FxColor>(
            3000L,
            lifecycleScope = activity?.lifecycleScope ?: viewLifecycleOwner.lifecycleScope
        ) {
            saveColorMeta()
        }
    }

    /**
     * Sends at most one brightness every 200 ms, keeping the latest. Power is checked again when
     * it runs, since it may have been switched off in between.
     */
    val onBrightnessChange by lazy {
        throttleLatest<Int>(
            200L,
            lifecycleScope = activity?.lifecycleScope ?: viewLifecycleOwner.lifecycleScope
        ) {
            if (binding.buttonOnOff.isChecked) {
                updateBrightness(it)
            }
        }
    }

    /**
     * Live color preview during slider drags, limited to one device command every 200 ms.
     */
    val onColorChange by lazy {
        throttleLatest<FxColor>(
            200L,
            lifecycleScope = activity?.lifecycleScope ?: viewLifecycleOwner.lifecycleScope
        ) {
            setFullColor(it)
        }
    }

    /**
     * Loads the device only once; later calls keep the current instance even if a different
     * context is passed.
     */
    fun updateDorvonixDevice(context: Context?) {
        if (dorvonixDevice == null) {
            dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context)
        }
    }

    /**
     * Sliders start disabled until a tab enables them. Live changes go through the throttled
     * onColorChange. Page scrolling is off while a slider is dragged so vertical movement stays on
     * the slider. On release the values go into meta at once and the sync is debounced.
     */
    private fun setupColorSlider() {
        binding.colorsSliders.apply {
            toggleEnabledState(enable = false)
            setCheckBounds(true)
            setListener(
                object : SDColorsDetailWidget.SDColorsDetailListener {
                    override fun onColorsModified(paletteIndex: Int) {
                        binding.colorsSliders.getSelectedColor()?.let { fxColor ->
                            onColorChange(fxColor)
                        }
                    }

                    override fun onStartTracking() {
                        binding.scrollView.setScrollingEnabled(false)
                    }

                    override fun onStopTracking() {
                        binding.scrollView.setScrollingEnabled(true)
                        binding.colorsSliders.getSelectedColor()?.let { fxColor ->
                            setColorMeta(fxColor)
                            onSetColorMeta(fxColor)
                        }
                    }
                }
            )
            setMinimal(true)
            setConfig(
                object : ConfigInterface {
                    override val isRealTime: Boolean = true

                    // The slider layout follows the device's LED profile string and falls back to
                    // RGB when there is no device or profile.
                    override val fxLedProfile: FxLedProfile
                        get() {
                            dorvonixDevice?.let {
                                it.ledProfile?.let { ledProfile ->
                                    return FxLedProfile.fromLedProfile(ledProfile)
                                }
                            }
                            return FxLedProfile.RGB
                        }

                    override fun trackStopValueChanging(): Boolean = false
                }
            )
            setColorSliderColor()
        }
    }

    /**
     * Rebuilds the single-color palette from the device meta's stored slider values, or from the
     * DEFAULT_* constants. max colors is read first and restored after setStartingPalette. When
     * the meta has no slider colors yet, it writes the defaults into it and saves it.
     */
    private fun setColorSliderColor(enable: Boolean? = null) {
        val amplitude = binding.colorsSliders.getMaxColors()

        var ledProfile = dorvonixDevice?.ledProfile ?: "rgb"
        var fxLedProfile = FxLedProfile.fromLedProfile(ledProfile)

        val meta: MetaInfo? = dorvonixDevice?.getMeta()
        var sliderColors: SliderColors? = meta?.sliderColors
        // The x/y/z/w channels start at zero; the sliders are driven by normalizedValues, and the
        // widget reports the resulting color through getSelectedColor.
        val fxColor = FxColor(
            x = 0.0f,
            y = 0.0f,
            z = 0.0f,
            w = 0.0f,
        )
        val hue = sliderColors?.h ?: DEFAULT_HUE
        val sat = sliderColors?.sv ?: DEFAULT_SV
        // The white channel is only kept for RGBW devices
        val w = if (fxLedProfile == FxLedProfile.RGBW) sliderColors?.w ?: DEFAULT_W else null

        // AWW puts the stored hue value on an aww slider. RGBW adds a white slider, defaulting to
        // 1.0. Every other profile gets hue plus saturation/brightness.
        fxColor.normalizedValues = when (fxLedProfile) {
            FxLedProfile.AWW -> {
                listOf(
                    FxColorNormalizedValue(
                        SliderType.aww,
                        hue.toFloat()
                    ),
                    FxColorNormalizedValue(
                        SliderType.sat_and_bright,
                        sat.toFloat()
                    )
                )
            }
            FxLedProfile.RGBW -> {
                listOf(
                    FxColorNormalizedValue(
                        SliderType.hue,
                        hue.toFloat()
                    ),
                    FxColorNormalizedValue(
                        SliderType.sat_and_bright,
                        sat.toFloat()
                    ),
                    FxColorNormalizedValue(
                        SliderType.rgbw,
                        (w ?: DEFAULT_W).toFloat()
                    )
                )
            }
            else -> {
                listOf(
                    FxColorNormalizedValue(
                        SliderType.hue,
                        hue.toFloat()
                    ),
                    FxColorNormalizedValue(
                        SliderType.sat_and_bright,
                        sat.toFloat()
                    ),
                )
            }
        }
        binding.colorsSliders.setStartingPalette(
            ColorUI(
                "1",
                listOf(fxColor),
                true,
                fxLedProfile
            )
        )
        binding.colorsSliders.setPaletteIndex(0)
        binding.colorsSliders.setMaxColors(amplitude)

        if (meta?.sliderColors == null) {
            val colorConfig = setColorMeta(meta, hue, sat, w)
            saveColorMeta()
            if ((
                    enable ?: binding.toggleButtonGroup.selectedTabPosition
                ) == TabStateControl.ANIMATION.value
            ) {
                TimerManager.getInstance().turnFullColorOnOff(context, true, colorConfig)
            }
        }
    }

    // Stores the slider values of the selected color in the device meta
    private fun setColorMeta(selectedColor: FxColor): ColorConfig {
        // Reads values by slider type, so AWW's aww slider counts as hue and a brightness slider
        // counts as saturation. Missing values default to 0 and 0.5, matching DEFAULT_HUE and
        // DEFAULT_SV; w stays null without an rgbw slider.
        val normalizedValues = selectedColor.normalizedValues
        val hue = normalizedValues?.firstOrNull {
            it.type == SliderType.hue || it.type == SliderType.aww
        }?.value ?: 0f
        val sat = normalizedValues?.firstOrNull {
            it.type == SliderType.sat_and_bright || it.type == SliderType.brightness
        }?.value ?: .5f
        val w = normalizedValues?.firstOrNull { it.type == SliderType.rgbw }?.value
        return setColorMeta(dorvonixDevice?.getMeta(), hue.toDouble(), sat.toDouble(), w?.toDouble())
    }

    /**
     * With a meta, stores rounded slider values in it, attaches it to the device and marks the
     * device pending for sync. Whether or not meta is null, it returns the widget's current color
     * as integers, so 254.6 becomes 255 and a null color gives 0.
     */
    private fun setColorMeta(
        meta: MetaInfo?,
        hue: Double,
        sat: Double,
        w: Double?
    ): ColorConfig {
        meta?.let {
            it.sliderColors = SliderColors(
                h = hue.roundOffDecimal(),
                sv = sat.roundOffDecimal(),
                w = w?.let { all ->
                    all.roundOffDecimal()
                },
            )
            dorvonixDevice?.let { dorvonixDevice ->
                dorvonixDevice.setMeta(it)
                DevicesManager.getInstance().let { deviceManager ->
                    deviceManager.setDevicePending(context, dorvonixDevice, true)
                }
            }
        }
        val dataColor = binding.colorsSliders.getSelectedColor()
        return ColorConfig(
            red = dataColor?.x?.roundToInt() ?: 0,
            green = dataColor?.y?.roundToInt() ?: 0,
            blue = dataColor?.z?.roundToInt() ?: 0,
            white = dataColor?.w?.roundToInt() ?: 0
        )
    }

    /**
     * Each channel is rounded to an Int, and a null color sends 0 for all four. enable says
     * whether full color is on (true) or off in favor of animation (false).
     */
    private fun setFullColor(selectedColor: FxColor?, enable: Boolean = true) {
        val items = ColorConfig(
            red = selectedColor?.x?.roundToInt() ?: 0,
            green = selectedColor?.y?.roundToInt() ?: 0,
            blue = selectedColor?.z?.roundToInt() ?: 0,
            white = selectedColor?.w?.roundToInt() ?: 0,
        )
        TimerManager.getInstance().turnFullColorOnOff(context, enable, items)
    }

    /**
     * Only devices whose isReal is true have their meta synced; others keep the change locally.
     */
    private fun saveColorMeta() {
        dorvonixDevice?.let { dorvonixDevice ->
            if (dorvonixDevice.isReal) {
                this.dorvonixDevice?.let { device ->
                    DevicesSyncManager.saveDorvonixDeviceMeta(context, device)
                }
            }
        }
    }

    /**
     * With the timer switch on, a device that exists but is not connected gets an error dialog
     * (only when updateUI is true) and no update. A null device still sends the wheel times. With
     * the switch off, the alarm is disarmed.
     */
    private fun saveTimer(updateUI: Boolean) {
        if (binding.buttonTimer.isChecked) {
            val device = DeviceManager.getInstance().getDorvonixDevice(context)
            if (device != null && !device.checkIsConnected()) {
                if (updateUI) {
                    activity?.let { mainActivity ->
                        TitleDialogFragment.newInstance(
                            title = getString(R.string.error), message = "Error while set timer"
                        )
                            .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                                dialog.dismiss()
                            }
                            .showDialogOnUi(mainActivity, childFragmentManager)
                    }
                }
            } else {
                // Wheel positions index the hours and minutes lists: 07:30 and 23:55 give 27000
                // and 86100 seconds.
                updateTimer(
                    (hours[binding.pickerTimeOnHour.currentItemPosition] * 60 * 60) +
                            minutes[binding.pickerTimeOnMinute.getCurrentItemPosition()] * 60,
                    (hours[binding.pickerTimeOffHour.getCurrentItemPosition()] * 60 * 60) +
                            minutes[binding.pickerTimeOffMinute.getCurrentItemPosition()] * 60,
                    updateUI,
                )
            }
        } else {
            TimerManager.getInstance().disarmAlarm(context, updateUI)
        }
    }

    /**
     * The defaults are the normalized slider values used when meta has none. timerOn and timerOff
     * are shared by every instance of this fragment; -1 means the timer was cleared.
     */
    companion object {
        const val DEFAULT_HUE: Double = 0.0
        const val DEFAULT_SV: Double = 0.5
        const val DEFAULT_W: Double = 1.0

        var timerOn: Long = 0
        var timerOff: Long = 0
    }
}
