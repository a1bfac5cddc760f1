package com.callefen.aria;

/**
 * Constant values for Data Binding.
 */
public class BR {
  /**
   * These are compile-time constants and get inlined into their users. Changing a value requires
   * rebuilding every class that reads it.
   */
  public static final int _all = 0;

  public static final int fragment = 1;

  public static final int viewModel = 2;
}
