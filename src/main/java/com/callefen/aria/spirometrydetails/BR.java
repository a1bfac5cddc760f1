/*
 * Fixed integer ids, zero through two, for three named variables.
 */
package com.callefen.aria.spirometrydetails;

public class BR {
  public static final int _all = 0;

  public static final int fragment = 1;

  public static final int viewModel = 2;
}
