/*
 * Records the item as sent, then asks the view model whether a picture can be taken.
 */
package com.android.app.ui.view.mapping

internal class TcpResponseSuccessAction(
    private val model: MappingViewModel,
    private val item: String
) : () -> Unit {
    override fun invoke() {
        model.tcpRenderCountSend.add(item)
        model.takePictureIfReady()
    }
}
