/*
 * Declares one injection method for a CountryPickerFragment instance.
 */
package com.callefen.aria.view.account.create.fragments;

public interface CountryPickerFragment_GeneratedInjector {
  void injectCountryPickerFragment(CountryPickerFragment countryPickerFragment);
}
