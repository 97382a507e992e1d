/*
 * Renders a vertical list of mapping tips, each a row pairing an image with localized text, both
 * given as Android resource ids by MappingTipItem entries. MappingTips walks the list in order and
 * hands each entry's ids to the private row composable, which lays out image, spacer and text.
 */
package com.dorvonix.mapping.tips.pages

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvonix.designSystem.DSColor
import com.dorvonix.mapping.tips.MappingTipItem
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.theme.font.openSandSansFamily
import com.dorvonix.ui.components.utils.Spacer24

@Composable
fun MappingTips(list: List<MappingTipItem>) {
    val tips = list
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Center
    ) {
        // Tips appear in list order, and an empty list gives an empty Column.
        tips.forEach {
            MappingTip(it.imageResource, it.text)
        }
    }
}

@Composable
private fun MappingTip(imageResource: Int, textResource: Int) {
    Row(
        modifier = Modifier.padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each image gets the same slot of 30% of the row width, so the texts start aligned
        // whatever the image size.
        Box(modifier = Modifier.fillMaxWidth(0.3F), contentAlignment = Alignment.Center) {
            // A null description marks the image as decorative for accessibility, so the text
            // alone carries the meaning.
            Image(painter = painterResource(id = imageResource), contentDescription = null)
        }
        Spacer24()
        Text(
            text = stringResource(id = textResource),
            color = DSColor.textPrimary,
            fontSize = 14.sp,
            fontFamily = openSandSansFamily,
        )
    }
}

@Preview
@Composable
private fun Preview() = DorvonixAppTheme {
    Surface(color = Color.Black) {
        MappingTips(
            listOf(
                MappingTipItem.AvoidReflections,
                MappingTipItem.AvoidVibrations,
                MappingTipItem.CheckLightConditions,
            )
        )
    }
}
