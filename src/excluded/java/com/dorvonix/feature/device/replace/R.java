package com.dorvonix.feature.device.replace;

public final class R {
    private R() {}
}
