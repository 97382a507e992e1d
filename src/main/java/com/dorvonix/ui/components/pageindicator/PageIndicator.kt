/*
 * Draws a centred row of 8 dp circles, one for each pager page, and highlights the dot of the
 * pager's current page.
 */
package com.dorvonix.ui.components.pageindicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing

/**
 * One dot per page of the pager; the current page's dot is opaque.
 */
@Composable
fun PageIndicator(state: PagerState, modifier: Modifier = Modifier) {
    // fillMaxWidth with Center arrangement keeps the dots centred whatever the page count.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
        // A pager with zero pages draws an empty row. Padding comes before clip and background, so
        // each dot's DSSpacing.XS margins stay unpainted and neighbouring dots sit twice XS apart.
        repeat(state.pageCount) { page ->
            Box(
                modifier = Modifier
                    .padding(horizontal = DSSpacing.XS)
                    .clip(CircleShape)
                    .background(if (state.currentPage == page) DSColor.white else DSColor.whiteAlpha32)
                    .size(8.dp)
            )
        }
    }
}
