/*
 * Shows the page named by the navigation argument in a WebView and hides the action bar while the
 * fragment is visible. Each redirect is passed to the view model, which checks whether the link
 * carries an authorization code or an error. When it does, the link goes out in a VIEW intent in a
 * new task and the fragment pops itself off the back stack. Any other link loads in the WebView as
 * usual. The fragment also observes the view model's auth code LiveData and launches a VIEW intent
 * for each non-null value.
 */
package com.android.app.ui.view.controlcentre.alexa

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvonix.databinding.FragmentAlexaWebViewBinding
import com.android.app.ui.view.base.PDBaseFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(PDBaseFragment::class)
class AlexaWebViewFragment : Hilt_AlexaWebViewFragment<FragmentAlexaWebViewBinding>() {
    private val viewModel: AlexaWebViewViewModel by viewModels()
    val args: AlexaWebViewFragmentArgs by navArgs()
    override fun inject() {
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAlexaWebViewBinding {
        return FragmentAlexaWebViewBinding.inflate(inflater, container, false)
    }

    /**
     * The action bar is hidden on every resume and shown again in onStop, so the two calls must
     * stay paired or the bar stays hidden after leaving.
     */
    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    override fun onStop() {
        super.onStop()
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.webView.apply {
            webViewClient = object : WebViewClient() {
                // Returning true stops the WebView from loading the URL itself; returning false
                // lets navigation continue.
                @Suppress("OVERRIDE_DEPRECATION")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    Timber.tag(TAG).d("CANX redirecting to: $url")
                    val uri = Uri.parse(url)
                    return when {
                        // The code check runs before the error check, so a link with both a code
                        // and an error query parameter takes this branch.
                        viewModel.isAlexaAuthCodeLink(uri) -> {
                            // If the context is null, no intent is sent, but the fragment still
                            // pops itself.
                            this@apply.context?.let { context -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("com.dorvonix")).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                data = uri
                            }) }
                            // The fragment pops only after the intent is started, so the user goes
                            // back to the screen that opened this one.
                            findNavController().popBackStack()
                            true
                        }
                        viewModel.isAlexaError(uri) -> {
                            this@apply.context?.let { context -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("com.dorvonix")).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                data = uri
                            }) }
                            findNavController().popBackStack()
                            true
                        }
                        else -> false
                    }
                }
            }
            // The WebView draws in software rather than with hardware acceleration.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            settings.useWideViewPort = false
            settings.loadWithOverviewMode = true
            // JavaScript is turned on, which is why the lint warning is suppressed on this method.
            settings.javaScriptEnabled = true
            loadUrl(args.alexaWebUrl)
        }

        // The observer is bound to the view lifecycle, so it stops delivering values once the view
        // is destroyed; a null value only logs a warning.
        viewModel.alexaAuthCode.observe(viewLifecycleOwner) { alexaLink ->
            if (alexaLink != null) {
                context?.let {
                    it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("com.dorvonix")).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        data = Uri.parse(alexaLink)
                    })
                }
            } else {
                Timber.tag(TAG).w("code store error")
            }
        }
    }

    companion object {
        private const val TAG = "AlexaFrag"
    }
}
