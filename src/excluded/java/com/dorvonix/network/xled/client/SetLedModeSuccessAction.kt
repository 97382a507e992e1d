package com.dorvonix.network.xled.client

/**
 * Notifies the listener once the led mode has been set.
 */
internal class SetLedModeSuccessAction(
    private val listener: NetworkClient.GenericResponseListener?,
) : () -> Unit {
    override fun invoke() {
        // With a null listener, setting the mode finishes without notifying anyone.
        listener?.onSuccess()
    }
}
