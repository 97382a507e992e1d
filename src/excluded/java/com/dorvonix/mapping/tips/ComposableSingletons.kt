package com.dorvonix.mapping.tips

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import com.dorvonix.R

/**
 * Each lambda is created once and shared, so every use gets the same instance.
 */
public object ComposableSingletons {
  public object MappingTipsScreenKt {
    // Mapping tips screen with the default tips and no-op callbacks.
    internal val lambda_1: @Composable () -> Unit = {
      MappingTipsScreen(MappingTipPage.MappingTips(getMappingTips()), {}, {})
    }
  }

  public object QuestionMarkTipsKt {
    // Centered question mark icon.
    internal val lambda_1: @Composable () -> Unit = {
      Box(contentAlignment = Alignment.Center) {
        // A null description makes accessibility services skip the icon, so it has to stay purely
        // decorative.
        Image(painter = painterResource(R.drawable.ic_question_mark), contentDescription = null)
      }
    }

    // Question mark tips with a no-op callback.
    internal val lambda_2: @Composable () -> Unit = {
      QuestionMarkTips({})
    }
  }
}
