/*
 * A sealed page type whose one case holds the list of tips to show.
 */
package com.dorvonix.mapping.tips

public sealed class MappingTipPage {
  public data class MappingTips(public val tips: List<MappingTipItem>) : MappingTipPage()
}
