/*
 * Shows an onboarding carousel of swipeable image-and-text pages, with a page indicator, a skip
 * button and a primary button that either moves to the next page or finishes. The public
 * CarouselScreen collects the page list and navigation events from CarouselViewModel and hands
 * them to a stateless private overload. Finishing does not navigate directly: it asks the view
 * model, and only when the view model emits OobeNavAction.GoToLoginOrRegister does the caller's
 * goToLoginOrRegister run. One PagerState is shared by the pager, the indicator and the button, so
 * all three always show the same page.
 */
package com.dorvonix.feature.oobe.ui.carousel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.designSystem.Button
import com.dorvonix.designSystem.CustomButtonStyle
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.feature.oobe.R
import com.dorvonix.feature.oobe.models.CarouselPagerData
import com.dorvonix.feature.oobe.models.OobeNavAction
import com.dorvonix.ui.components.scaffold.DorvonixScaffold
import kotlinx.coroutines.launch

/**
 * Bridges the view model to the stateless screen, so the private overload stays usable from
 * previews without Hilt.
 */
@Composable
fun CarouselScreen(
    model: CarouselViewModel = hiltViewModel(),
    goToLoginOrRegister: () -> Unit
) {
    val pages by model.stateFlow.collectAsState()
    // The initial null lets the effect below start with a key before the view model has emitted
    // any action.
    val navigationAction by model.navigationAction.collectAsState(initial = null)

    // Keyed on the collected action, the effect restarts only when the state value changes; a
    // structurally equal action emitted again leaves the state unchanged and does not call
    // goToLoginOrRegister a second time.
    LaunchedEffect(navigationAction) {
        if (navigationAction is OobeNavAction.GoToLoginOrRegister) {
            goToLoginOrRegister()
        }
    }

    // The trailing lambda is onFinish, shared by the skip button and the last-page button; it only
    // requests navigation from the view model.
    CarouselScreen(pages = pages) {
        model.navigateToLoginOrRegister()
    }
}

@Composable
private fun CarouselScreen(
    pages: List<CarouselPagerData>,
    onFinish: () -> Unit,
) {
    // The page count is read through a lambda, so the pager follows changes to pages; an empty
    // list gives zero pages.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    // True only on the final page: with 4 pages, currentPage 3 gives 4 == 3 + 1. With zero pages,
    // currentPage 0 gives 0 == 1, which is false.
    val isLastPage = remember {
        derivedStateOf { pagerState.pageCount == pagerState.currentPage + 1 }
    }
    val coroutineScope = rememberCoroutineScope()

    // Recomputed on each recomposition, so the label switches as soon as the pager settles on the
    // last page.
    val buttonText =
        if (isLastPage.value) R.string.oobe_start_now
        else R.string.oobe_continue

    DorvonixScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(DSColor.background300)
            .padding(DSSpacing.MD),
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Skipping takes the same path as finishing on the last page.
                SkipButton(onFinish)
            }
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .background(DSColor.background300),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {
                // weight(1f) gives the pager whatever height remains after the spacers, indicator
                // and button are measured.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .weight(1f)
                ) { page ->
                    CarouselPageContent(data = pages[page])
                }
                Spacer(Modifier.height(DSSpacing.LG))
                CarouselPagerIndicator(pagerState)
                Spacer(Modifier.height(DSSpacing.XL))
                Button(
                    style = CustomButtonStyle.Primary,
                    text = stringResource(buttonText),
                    onClick = {
                        coroutineScope.launch {
                            // Read inside the coroutine, so the check uses the page at click time,
                            // not at composition.
                            if (isLastPage.value) {
                                onFinish()
                            } else {
                                // animateScrollToPage suspends, which is why the click launches a
                                // coroutine; currentPage + 1 stays in range because the last page
                                // takes the onFinish branch instead.
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }
                    }
                )
            }
        }
    )
}

@Composable
private fun CarouselPageContent(data: CarouselPagerData) {
    // Layers the image and the text block, both anchored to the bottom, so the text sits over the
    // lower part of the image.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Fixed at 258dp wide, with FillWidth scaling so the height follows the drawable's
            // aspect ratio; a null description marks it as decorative for accessibility.
            Image(
                modifier = Modifier.width(258.dp),
                painter = painterResource(data.image),
                contentScale = ContentScale.FillWidth,
                contentDescription = null
            )
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An 80dp fade from transparent to the background colour blends the image's lower edge
            // into the solid text area below it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                DSColor.background300,
                                DSColor.background300,
                            )
                        )
                    )
            )
            Column(
                modifier = Modifier
                    .background(DSColor.background300),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = DSSpacing.MDL),
                    text = stringResource(data.title),
                    textAlign = TextAlign.Center,
                    style = DSTypography.heading200,
                    color = DSColor.white
                )
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(data.text),
                    textAlign = TextAlign.Center,
                    style = DSTypography.body200,
                    color = DSColor.white

                )
            }
        }
    }
}

@Composable
private fun CarouselPagerIndicator(state: PagerState) {
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(bottom = DSSpacing.SM),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // Draws one pill per page; the current page's pill is white and uses the wider selected
        // width, the others are translucent.
        repeat(state.pageCount) { iteration ->
            val color =
                if (state.currentPage == iteration) DSColor.white else DSColor.whiteAlpha32
            val width =
                if (state.currentPage == iteration) PageIndicator.widthSelected else PageIndicator.width
            // Padding comes before clip and background, so the gap to the next pill stays outside
            // the coloured shape.
            Box(
                modifier = Modifier
                    .padding(end = DSSpacing.SM)
                    .clip(CircleShape)
                    .background(color)
                    .height(PageIndicator.height)
                    .width(width)
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Four sample pages built from the module's drawables and strings, for the preview only.
    val pages = listOf(
        CarouselPagerData(
            image = R.drawable.welcome_carousel_1,
            title = R.string.oobe_opt1_title,
            text = R.string.oobe_opt1_description
        ),
        CarouselPagerData(
            image = R.drawable.welcome_carousel_2,
            title = R.string.oobe_opt2_title,
            text = R.string.oobe_opt2_description
        ),
        CarouselPagerData(
            image = R.drawable.welcome_carousel_3,
            title = R.string.oobe_opt3_title,
            text = R.string.oobe_opt3_description
        ),
        CarouselPagerData(
            image = R.drawable.welcome_carousel_4,
            title = R.string.oobe_opt4_title,
            text = R.string.oobe_opt4_description
        )
    )

    // Uses an empty onFinish, so in the preview, skipping or pressing the button on the last page
    // does nothing.
    CarouselScreen(pages = pages, onFinish = {})
}


/**
 * A text-only button whose label comes from the get_started_textbutton string; it forwards clicks
 * unchanged to onClick.
 */
@Composable
private fun SkipButton(onClick: () -> Unit, ) {
    TextButton(
        onClick = onClick,
        content = {
            Text(
                text = stringResource(R.string.get_started_textbutton),
                style = DSTypography.body300,
                color = DSColor.white
            )
        }
    )
}
