/*
 * Renders the incremental mapping step, where the user picks one of several options, and turns
 * navigation events from the view model into calls on the screen's navigation lambdas.
 * IncrementalMappingScreen collects the view model's flows into Compose state and passes the plain
 * values to IncrementalMappingView, which holds no state of its own. A tap on an option goes back
 * through onOptionSelected to the view model's onSelection. Any navigation the view model then
 * emits returns through navigationAction to the LaunchedEffect, which calls the matching lambda.
 * The toolbar's back button skips the view model and calls navigateBack directly.
 */
package com.dorvonix.mapping.incremental

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.mapping.navigation.MappingNavAction
import com.dorvonix.mappingflow.R
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.ui.components.items.ItemIconList
import com.dorvonix.ui.components.toolbar.DorvonixToolbar

/**
 * The model defaults to the instance Hilt provides for the nearest ViewModelStoreOwner, so callers
 * normally pass only the four navigation callbacks.
 */
@Composable
internal fun IncrementalMappingScreen(
    model: IncrementalMappingViewModel = hiltViewModel(),
    navigateToTargets: () -> Unit,
    navigateToTips: () -> Unit,
    navigateToScanner: () -> Unit,
    navigateBack: () -> Unit
) {
    // navigationAction is given an explicit initial value of null, meaning no navigation yet. The
    // other four use collectAsState() with no argument, which compiles only for a StateFlow, so
    // they always have a current value.
    val action = model.navigationAction.collectAsState(null)
    val icon = model.icon.collectAsState()
    val strategyInfo = model.previousStrategyInfo.collectAsState()
    val stepsInfo = model.previousStepsInfo.collectAsState()
    val options = model.items.collectAsState()

    // Keyed on the action value, this effect first runs with null, which matches no branch. It
    // reruns only when a different action arrives, and an emission equal to the current value does
    // not restart it.
    LaunchedEffect(action.value) {
        when (action.value) {
            MappingNavAction.GoToStrategySelectionPage -> {
                navigateToTargets.invoke()
            }
            MappingNavAction.GoToScanner -> {
                navigateToScanner.invoke()
            }
            MappingNavAction.GoToTipsPage -> {
                navigateToTips.invoke()
            }
        }
    }

    // Reading .value here subscribes this composable to each state, so any new emission recomposes
    // the view with fresh arguments.
    IncrementalMappingView(
        icon = icon.value,
        strategyInfo = strategyInfo.value,
        stepsInfo = stepsInfo.value,
        options = options.value,
        onOptionSelected = { selectedOption ->
            model.onSelection(selectedOption)
        },
        onNavigateBack = navigateBack
    )
}

@Preview
@Composable
private fun IncrementalMappingScreenPreview() {
    DorvonixAppTheme {
    }
}

@Composable
private fun IncrementalMappingView(
    @DrawableRes icon: Int,
    strategyInfo: String,
    stepsInfo: String,
    options: List<IncrementalMappingOption>,
    onOptionSelected: (IncrementalMappingOption) -> Unit,
    onNavigateBack: () -> Unit
) {
    val typography = DSTypography
    val color = DSColor
    val spacing = DSSpacing

    // Scaffold supplies the toolbar slot and the insets in paddingValues. The column applies those
    // insets, then its own horizontal margin, and only then verticalScroll, so both paddings stay
    // fixed outside the scrolling content.
    Scaffold(
        topBar = {
            DorvonixToolbar(
                onBackClick = onNavigateBack
            )
        },
        containerColor = DSColor.backgroundPrimary
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = spacing.MD)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Status info
            Spacer(modifier = Modifier.height(spacing.MDS))

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The drawable id comes from the view model's icon state and is drawn as a fixed
                // 20 dp square beside the strategy text.
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = "Icon",
                    modifier = Modifier.size(20.dp)
                )

                Text(
                    modifier = Modifier.padding(
                        start = spacing.SM
                    ),
                    text = "${strategyInfo}",
                    color = color.textTertiary,
                    style = typography.listItemProminentSubtitle
                )
                Spacer(modifier = Modifier.height(spacing.SM))
            }

            // Title text
            Text(
                text = stringResource(R.string.mapping_incremental_title),
                color = color.textPrimary,
                style = typography.largeTitle,
                textAlign = TextAlign.Left
            )

            // Steps info
            Text(
                modifier = Modifier.padding(
                    top = spacing.XS
                ),
                text = stepsInfo,
                color = color.textTertiary,
                style = typography.listItemProminentSubtitle
            )

            Spacer(modifier = Modifier.height(spacing.XL))

            // Helper text
            Text(
                modifier = Modifier.padding(
                    vertical = spacing.SM
                ),
                text = stringResource(R.string.mapping_incremental_pick_option),
                color = color.textPrimary,
                style = typography.text,
                textAlign = TextAlign.Left
            )

            Spacer(modifier = Modifier.height(spacing.MD))

            // Each option becomes one tappable row whose title and subtitle are string resource
            // ids resolved here. An empty list leaves the area below the helper text blank.
            options.forEachIndexed { index, option ->

                ItemIconList(
                    title = stringResource(option.title),
                    iconRes = option.iconId,
                    subtitle = stringResource(option.subtitle),
                    showChevron = false
                ) {
                    // The click hands back the option object itself, not its index, so the view
                    // model receives exactly what it published in items.
                    onOptionSelected(option)
                }

                // Separators go only between rows. With three options, indexes 0 and 1 each get a
                // divider framed by MDS spacing above and below, and index 2, the last, gets none.
                if (index != options.size - 1) {
                    Spacer(Modifier.height(spacing.MDS))

                    HorizontalDivider(
                        color = color.listItemSeparator
                    )

                    Spacer(Modifier.height(spacing.MDS))
                }
            }
        }
    }
}
