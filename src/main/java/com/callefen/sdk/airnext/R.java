package com.callefen.sdk.airnext;

/**
 * @suppress
 */
public final class R {
  private R() {
  }

  public static final class raw {
    public static int airnext_dfu_10_1_app_1_44_release_complete = 2131820544;

    private raw() {
    }
  }
}
