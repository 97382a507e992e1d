/*
 * Plays a Lottie animation from a raw resource inside Compose. The composition is loaded and
 * remembered, an animated progress state drives it from play and iteration settings, and an effect
 * clears the Lottie composition cache when the call leaves the composition.
 */
package com.dorvonix.ui.animations

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun TwLottie(
    @RawRes rawRes: Int,
    modifier: Modifier = Modifier,
    isPlaying: Boolean = true,
    iterations: Int = LottieConstants.IterateForever,
    contentScale: ContentScale = ContentScale.None,
) {
    // Read here during composition because the onDispose block below cannot read composition
    // locals.
    val context = LocalContext.current

    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(rawRes)
    )

    // Until the composition finishes loading it is null and progress stays at its start, so
    // nothing visible animates yet.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = isPlaying,
        iterations = iterations,
    )

    // Drop cached compositions once this animation leaves the composition
    DisposableEffect(Unit) {
        onDispose {
            // DisposableEffect is keyed on Unit, so this runs only on leaving, not when rawRes
            // changes; clearCache empties the factory's whole cache, not just this resource.
            LottieCompositionFactory.clearCache(context)
        }
    }

    // With the default ContentScale.None the animation draws at its own size, pinned to the top
    // centre of the modifier's bounds.
    LottieAnimation(
        composition = composition,
        progress = progress,
        modifier = modifier,
        alignment = Alignment.TopCenter,
        contentScale = contentScale,
    )
}
