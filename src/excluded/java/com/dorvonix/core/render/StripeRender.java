/*
 * Base type for LED stripe renderers, which draw a Stripe or raw RGB bytes and release their view
 * in destroy.
 */
package com.dorvonix.core.render;

import com.dorvonix.model.MicFilters;
import com.dorvonix.model.Stripe;

public abstract class StripeRender {

    public abstract void render(Stripe stripe);

    public abstract void renderBytes(byte[] rgbData);

    public abstract void destroy();

    /**
     * By default the mic filters are ignored and only the stripe is drawn.
     */
    public void render(Stripe stripe, MicFilters micFilters) {
        render(stripe);
    }
}
