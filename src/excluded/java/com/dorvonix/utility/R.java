package com.dorvonix.utility;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black=2131099683;

        private color() {
        }
    }

    public static final class style {
        public static int DialogStyleError=2132083013;
        public static int MyDialogStyle=2132083052;
        public static int YourDialogTheme=2132083921;

        private style() {
        }
    }
}
