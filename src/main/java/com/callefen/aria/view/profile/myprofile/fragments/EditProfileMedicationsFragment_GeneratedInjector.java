/*
 * Lets an injection component populate the injected members of an EditProfileMedicationsFragment.
 */
package com.callefen.aria.view.profile.myprofile.fragments;

public interface EditProfileMedicationsFragment_GeneratedInjector {
  void injectEditProfileMedicationsFragment(
      EditProfileMedicationsFragment editProfileMedicationsFragment);
}
