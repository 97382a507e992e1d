package com.dorvonix.lognetwork;

public final class R {
  private R() {}
}
