package com.dorvonix.start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/* Steps through the app's Compose screens, read and tapped through their semantics as a person would. */

/** Every view under [view], itself included. */
fun View.allViews(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

/** The merged semantics nodes of every Compose root shown by [activity]. */
fun Activity.composeNodes(): List<SemanticsNode> =
    window.decorView.allViews().filterIsInstance<RootForTest>()
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

/** The texts [activity] shows in Compose. */
fun Activity.composeTexts(): List<String> =
    composeNodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** Taps the first clickable Compose node whose text contains [text] (ignoring case); whether there was one. */
fun Activity.tapText(text: String): Boolean {
    val node = composeNodes().firstOrNull { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text, ignoreCase = true) }
    } ?: return false
    return node.config[SemanticsActions.OnClick].action?.invoke() ?: false
}
