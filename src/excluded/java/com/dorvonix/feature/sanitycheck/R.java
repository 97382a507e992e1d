package com.dorvonix.feature.sanitycheck;

public final class R {
    private R() {
    }
}
