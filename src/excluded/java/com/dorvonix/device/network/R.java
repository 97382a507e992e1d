package com.dorvonix.device.network;

public final class R {
  private R() {
  }
}
