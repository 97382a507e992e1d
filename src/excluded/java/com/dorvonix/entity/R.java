package com.dorvonix.entity;

public final class R {
    private R() {}

    public static final class color {

        private color() {}

        public static int colorCircleLed = 0x7f060051;
        public static int colorPrimary = 0x7f060066;
    }

    public static final class dimen {

        private dimen() {}

        public static int gif_import_box_corners = 0x7f0700ec;
        public static int layout_bounding_box_not_square_margin = 0x7f0700fb;
        public static int layout_bounding_box_padding = 0x7f0700fc;
    }
}
