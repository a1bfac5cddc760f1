/*
 * Integer ids for binding variables; InnerBrLookup in DataBinderMapperImpl maps these numbers back
 * to names.
 */
package com.callefen.aos.sync;

/**
 * 
 * DataBinding-ViewModelId Lookup.
 * 
 */
@SuppressWarnings("All")
public class BR {
  public static final int _all = 0;

  public static final int fragment = 1;

  public static final int viewModel = 2;
}
