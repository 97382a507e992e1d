/*
 * Shows a bottom sheet of swipeable tip pages, each an image above centered text, followed by a
 * page indicator when there are several pages and a full-width button that runs the close callback
 * from the supplied data. PagedInfoBottomSheet sizes a horizontal pager from value.list and hands
 * each list entry to TipsContentPage. The single pager state is shared by the pager and the
 * indicator so both track the same page.
 */
package com.dorvonix.ui.components.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvonix.R
import com.dorvonix.models.bottomsheet.PagedInfoBottomSheetData
import com.dorvonix.models.bottomsheet.TipsBottomSheetDataContent
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.theme.font.openSandSansFamily
import com.dorvonix.ui.components.buttons.DorvonixButtonPrimary
import com.dorvonix.ui.components.pageindicator.PageIndicator
import com.dorvonix.ui.components.utils.Spacer24
import com.dorvonix.ui.components.utils.Spacer36

@Composable
fun PagedInfoBottomSheet(
    value: PagedInfoBottomSheetData,
) {

    // The page count lambda returns value.list.size, so there is one page per entry and the pager
    // starts on the first; an empty list gives no pages and no indicator, leaving only the button.
    val state = rememberPagerState(
        initialPage = 0,
    ) {
        value.list.size
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 24.dp,
                vertical = 0.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        HorizontalPager(
            state = state,
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
        ) {
            // The pager passes the page index as it, which stays below value.list.size because
            // that is the page count.
            TipsContentPage(value.list[it])
        }

        // The indicator is only useful when there is more than one page
        if (value.list.size > 1) {
            // Receives the same state as the pager, so it follows the page the user swipes to.
            PageIndicator(state = state)
            Spacer24()
        }

        // The data's onCloseBottomSheet is passed as the click handler, so the caller decides what
        // closing does.
        DorvonixButtonPrimary(
            text = stringResource(id = R.string.got_it),
            modifier = Modifier.fillMaxWidth(),
            onClick = value.onCloseBottomSheet,
        )
        Spacer36()
    }
}

@Composable
private fun TipsContentPage(
    data: TipsBottomSheetDataContent,
) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // A null contentDescription keeps screen readers off the image, leaving the text below to
        // carry the page's content.
        Image(
            painter = painterResource(id = data.imageResource),
            contentDescription = null,
        )

        Spacer24()

        Text(
            text = data.text,
            fontSize = 14.sp,
            fontFamily = openSandSansFamily,
            textAlign = TextAlign.Center,
        )

    }

}

@Composable
@Preview
private fun TipsPreview() {
    DorvonixAppTheme {
    }

}
