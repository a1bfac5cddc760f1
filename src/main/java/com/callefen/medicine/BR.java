/*
 * Declares three fixed int constants, numbered 0 to 2, one per name.
 */
package com.callefen.medicine;

public class BR {
  public static final int _all = 0;

  public static final int fragment = 1;

  public static final int viewModel = 2;
}
