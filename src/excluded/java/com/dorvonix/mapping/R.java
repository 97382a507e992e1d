package com.dorvonix.mapping;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 0x7f060023;

    public static int purple_200 = 0x7f060389;

    public static int purple_500 = 0x7f06038a;

    public static int purple_700 = 0x7f06038b;

    public static int teal_200 = 0x7f0603a1;

    public static int teal_700 = 0x7f0603a2;

    public static int white = 0x7f0603a9;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 0x7f080176;

    public static int ic_launcher_foreground = 0x7f080177;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100000;

    public static int ic_launcher_round = 0x7f100002;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f14008e;
  }

  public static final class style {
    private style() {}

    public static int Theme_Mapping = 0x7f15028a;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f170000;

    public static int data_extraction_rules = 0x7f170001;
  }
}
