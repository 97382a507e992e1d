/*
 * Composable that takes a Hilt-provided ScannerErrorViewModel by default and emits no UI.
 */
package com.dorvonix.mapping.scanner.errorHandling

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun ScannerErrorView(
    model: ScannerErrorViewModel = hiltViewModel(),
) {
}
