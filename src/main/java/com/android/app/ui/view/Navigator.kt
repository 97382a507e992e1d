/*
 * Routes the user between screens: activities start from the caller's Activity, fragment moves go
 * through a NavController with generated argument bundles, and web pages open in a Custom Tab. The
 * class keeps no state besides the injected application context, which only showInfoDialog uses.
 */
package com.android.app.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.NavController
import com.android.app.ui.ext.navigateSafe
import com.android.app.ui.view.createeffect.CreateEffectActivity
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.layout.mappingchoose.ChooseMappingFragmentArgs
import com.android.app.ui.view.layout.mappingtips.MappingTipsFragmentArgs
import com.android.app.ui.view.onboarding.OnBoardingActivity
import com.android.app.ui.view.settings.SettingsActivity
import com.dorvonix.R
import com.dorvonix.mapping.isAdvancedMapping
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Application Navigation that relies on android view system. Use this to a) launch activities or custom tabs on top of the app
 * b) change navigation graph from a fragment
 */
@Singleton
class Navigator @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * openHandDrawing is passed unchanged to the intent builder, and the passed Activity starts
     * the new screen.
     */
    fun launchCreateEffect(activity: Activity, openHandDrawing: Boolean = false) {
        val intent = CreateEffectActivity.getCallingIntent(activity, openHandDrawing)
        activity.startActivity(intent)
    }

    fun launchOnBoardingToUpdatePassword(activity: Activity, deviceId: String) {
        val intent = OnBoardingActivity.getCallingIntent(activity, deviceId)
        activity.startActivity(intent)
    }

    fun launchSettings(activity: Activity) {
        val intent = SettingsActivity.getCallingIntent(activity)
        activity.startActivity(intent)
    }

    /**
     * More than one mapping type, for example two, opens the choose page. One type or none opens
     * the tips page directly. The advanced flag comes only from the first type and is false for an
     * empty list.
     */
    fun navigateToMapping(navController: NavController, deviceId: String, mappingTypes: List<String>, fromOnBoarding: Boolean) {
        val shouldShowChoosePage = mappingTypes.size > 1
        val mappingType = mappingTypes.firstOrNull()?.isAdvancedMapping() ?: false
        if (shouldShowChoosePage) {
            navController.navigateSafe(R.id.goToChooseMappingFragment, ChooseMappingFragmentArgs(deviceId, fromOnBoarding).toBundle())
        } else {
            navController.navigateSafe(R.id.goToMappingTipsFragment, MappingTipsFragmentArgs(deviceId, fromOnBoarding, mappingType).toBundle())
        }
    }

    /**
     * The elvis sits inside the parentheses, so build() runs on either builder. A builder supplied
     * by the caller gets none of the default black toolbar, slide animations or close icon.
     */
    fun openChromeCustomTabs(context: Context, url: String, intentBuilder: CustomTabsIntent.Builder? = null) {
        val customTabsIntent = (intentBuilder
            ?: CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(Color.BLACK).build())
                .setStartAnimations(context, R.anim.fragment_slide_up, 0)
                .setExitAnimations(context, R.anim.fragment_slide_down, 0)
                .setCloseButtonIcon(BitmapFactory.decodeResource(context.resources, R.drawable.close)))
                .build()
        // This context parameter shadows the injected one, so the caller's context launches the
        // tab.
        customTabsIntent.launchUrl(context, Uri.parse(url))
    }

    /**
     * Both strings come from the injected application context, not the activity. The OK button
     * only dismisses the dialog.
     */
    fun showInfoDialog(activity: AppCompatActivity, titleRes: Int, messageRes: Int) {
        TitleDialogFragment.newInstance(
            title = context.getString(titleRes),
            message = context.getString(messageRes)
        )
            .setPositiveButton(context.getString(R.string.global_ok)) { it.dismiss() }
            .showSafeDialog(activity, activity.supportFragmentManager)
    }

    companion object {
        private const val TAG = "Navigator"
    }
}
