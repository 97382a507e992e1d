/*
 * Captures every argument of one DorvonixButtonRecompose call so that the same button can be drawn
 * again later. The constructor stores the twelve values in final fields. Each invoke hands them
 * back unchanged to ButtonsKt.DorvonixButtonRecompose, together with the Composer and Integer that
 * arrive as its two arguments. Nothing is reassigned after construction, so repeated invocations
 * always redraw with identical inputs.
 */
package com.dorvonix.ui.components.buttons;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback that re-invokes the button composable with its captured arguments.
 */
public final class ButtonContentLambda implements Function2 {
  public final String label;

  public final Modifier modifier;

  public final PaddingValues contentPadding;

  public final Integer iconResId;

  /**
   * The three colors are held as raw long values and are forwarded as they are, without
   * conversion.
   */
  public final long containerColor;

  public final long contentColor;

  public final long borderColor;

  public final boolean enabled;

  public final boolean selected;

  public final Function0 onClick;

  public final int $changed;

  public final int $default;

  public ButtonContentLambda(final String label, final Modifier modifier,
      final PaddingValues contentPadding, final Integer iconResId, final long containerColor,
      final long contentColor, final long borderColor, final boolean enabled,
      final boolean selected, final Function0 onClick, final int $changed, final int $default) {
    super();
    this.label = label;
    this.modifier = modifier;
    this.contentPadding = contentPadding;
    this.iconResId = iconResId;
    this.containerColor = containerColor;
    this.contentColor = contentColor;
    this.borderColor = borderColor;
    this.enabled = enabled;
    this.selected = selected;
    this.onClick = onClick;
    this.$changed = $changed;
    this.$default = $default;
  }

  /**
   * The interface is implemented without type parameters, so p1 and p2 arrive as Object. A caller
   * passing anything other than a Composer and an Integer gets a ClassCastException from the casts
   * below.
   */
  @Override
  public final Object invoke(final Object p1, final Object p2) {
    // The argument order must match the DorvonixButtonRecompose signature; several adjacent
    // parameters share a type, so a swap would still compile.
    return ButtonsKt.DorvonixButtonRecompose(label, modifier, contentPadding, iconResId,
        containerColor, contentColor, borderColor, enabled, selected, onClick, $changed, $default, (Composer) p1, (Integer) p2);
  }
}
