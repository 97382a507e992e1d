/*
 * Shows a screen of mapping strategies in titled groups and sends each tapped item to a view
 * model. MappingStrategySelectionScreen gets the view model through Hilt, hands its option groups
 * to the stateless MappingStrategySelectionView, and watches the model's navigation action flow.
 * When that action becomes GoToTipsPage, it calls navigateToTips. The view draws a toolbar and a
 * scrolling column of groups. MappingStrategyGroupView draws each group as a header followed by
 * icon rows. A tap goes from a row up to the model's onSelected. The previews feed sample groups
 * into the stateless views.
 */
package com.dorvonix.mapping.strategyselection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.mapping.models.MappingObjectShape
import com.dorvonix.mapping.models.MappingStrategy
import com.dorvonix.mapping.navigation.MappingNavAction
import com.dorvonix.mappingflow.R
import com.dorvonix.ui.components.items.ItemIconList
import com.dorvonix.ui.components.toolbar.DorvonixToolbar

/**
 * Draws one group as a header block followed by item rows. The header column uses SM spacing plus
 * SM bottom padding. The outer column then adds MD spacing, so the gap before the first row is SM
 * plus MD.
 */
@Composable
private fun MappingStrategyGroupView(
    group: MappingStrategyGroup,
    onItemClick: (MappingStrategyItem) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(DSSpacing.MD)
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(DSSpacing.SM),
            modifier = Modifier.padding(bottom = DSSpacing.SM)
        ) {
            Text(
                text = group.title,
                color = DSColor.textPrimary,
                maxLines = 3,
                style = DSTypography.xLargeTitle
            )
            Text(
                text = group.subtitle,
                color = DSColor.textTertiary,
                style = DSTypography.text,
                maxLines = 3,
                textAlign = TextAlign.Start
            )
        }
        // showChevron follows item.enabled, so a disabled item has no chevron. Its onSelected is
        // still wired to onItemClick, so how a disabled pick is handled depends on that callback.
        // An empty items list draws only the header.
        group.items.forEachIndexed { index, item ->
            ItemIconList(
                title = item.title,
                iconRes = item.image,
                subtitle = item.subtitle,
                showChevron = item.enabled,
                onSelected = { onItemClick.invoke(item) }
            )
            // Separator between items, not after the last one
            if (index != group.items.size - 1) {
                // For a group of two items, index 0 gets a divider and index 1, the last, does
                // not.
                HorizontalDivider(
                    color = DSColor.listItemSeparator
                )
            }
        }
    }
}

@Composable
@Preview
private fun MappingStrategyGroupViewPreview() {
    // One enabled and one disabled item, so the preview shows a row with a chevron and a row
    // without one.
    val group = MappingStrategyGroup(
        title = "Some group title",
        subtitle = "Some group subtitle",
        items = listOf(
            MappingStrategyItem(
                title = "Some title",
                subtitle = "Subtitle",
                image = R.drawable.mapping_strategy_icon_3d_shape_cone,
                enabled = true,
                strategy = MappingStrategy.THREE_D_MULTI_VIEW,
                objectShape = MappingObjectShape.CONE
            ),
            MappingStrategyItem(
                title = "Some title",
                subtitle = "Subtitle",
                image = R.drawable.mapping_strategy_icon_3d_shape_cone,
                enabled = false,
                strategy = MappingStrategy.THREE_D_MULTI_VIEW,
                objectShape = MappingObjectShape.CONE
            )
        )
    )
    // The trailing lambda is onItemClick, which does nothing in the preview.
    MappingStrategyGroupView(group = group) {}
}

/**
 * When no model is passed in, hiltViewModel supplies the view model scoped to the current
 * navigation entry.
 */
@Composable
fun MappingStrategySelectionScreen(
    navigateBack: () -> Unit,
    navigateToTips: () -> Unit,
    model: MappingStrategySelectionViewModel = hiltViewModel()
) {
    // collectAsState starts at null until the flow emits, so the first composition never triggers
    // navigation.
    val navigationAction by model.navigationAction.collectAsState(null)

    // The effect is keyed on the collected value, so it reruns only when the action changes. If an
    // equal action is emitted again, the state does not change and the effect does not relaunch.
    LaunchedEffect(navigationAction) {
        // Any other action, and the initial null, is ignored here.
        if (navigationAction == MappingNavAction.GoToTipsPage) {
            navigateToTips()
        }
    }

    // model.options is read as a plain property, not collected as state. onItemClick is a
    // reference to the model's onSelected, so every row tap ends up there.
    MappingStrategySelectionView(
        navigateBack = navigateBack,
        navigateToTips = navigateToTips,
        list = model.options,
        onItemClick = model::onSelected
    )
}

@Composable
private fun MappingStrategySelectionView(
    navigateBack: () -> Unit,
    navigateToTips: () -> Unit,
    list: List<MappingStrategyGroup>,
    onItemClick: (MappingStrategyItem) -> Unit
) {
    // The topBar back button calls navigateBack directly. Scaffold passes the toolbar's height to
    // content as paddingValues.
    Scaffold(
        topBar = {
            DorvonixToolbar(
                title = stringResource(R.string.mapping_strategy_selection_title),
                onBackClick = navigateBack
            )
        },
        containerColor = DSColor.backgroundPrimary,
        content = { paddingValues ->
            val modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = DSSpacing.MD)
                .padding(top = DSSpacing.MD)
                .verticalScroll(rememberScrollState())

            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(DSSpacing.LG),
                modifier = modifier
            ) {
                // Groups are stacked with LG spacing between them. Each group receives a lambda
                // that forwards the clicked item unchanged.
                list.forEach { group ->
                    MappingStrategyGroupView(
                        group = group,
                        onItemClick = { onItemClick(it) }
                    )
                }
            }
        }
    )
}

@Composable
@Preview
private fun MappingStrategySelectionViewPreview() {
    // Two groups, so the preview shows the LG spacing between groups as well as the dividers
    // within each group.
    val list = listOf(
        MappingStrategyGroup(
            title = "Some group title",
            subtitle = "Some group subtitle",
            items = listOf(
                MappingStrategyItem(
                    title = "Some title",
                    subtitle = "Subtitle",
                    image = R.drawable.mapping_strategy_icon_3d_shape_cone,
                    enabled = true,
                    strategy = MappingStrategy.THREE_D_MULTI_VIEW,
                    objectShape = MappingObjectShape.CONE
                ),
                MappingStrategyItem(
                    title = "Some title",
                    subtitle = "Subtitle",
                    image = R.drawable.mapping_strategy_icon_3d_shape_cone,
                    enabled = false,
                    strategy = MappingStrategy.THREE_D_MULTI_VIEW,
                    objectShape = MappingObjectShape.CONE
                )
            )
        ),
        MappingStrategyGroup(
            title = "Some other group title",
            subtitle = "Some group subtitle",
            items = listOf(
                MappingStrategyItem(
                    title = "Some title",
                    subtitle = "Subtitle",
                    image = R.drawable.mapping_strategy_icon_3d_shape_cone,
                    enabled = true,
                    strategy = MappingStrategy.THREE_D_MULTI_VIEW,
                    objectShape = MappingObjectShape.CONE
                ),
                MappingStrategyItem(
                    title = "Some title",
                    subtitle = "Subtitle",
                    image = R.drawable.mapping_strategy_icon_3d_shape_cone,
                    enabled = false,
                    strategy = MappingStrategy.THREE_D_MULTI_VIEW,
                    objectShape = MappingObjectShape.CONE
                )
            )
        )
    )
    // All callbacks are no-ops, so taps and back presses do nothing in the preview.
    MappingStrategySelectionView(
        navigateBack = {},
        navigateToTips = {},
        list = list,
        onItemClick = {}
    )
}
