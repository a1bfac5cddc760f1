/*
 * Lets an injection component populate the injected members of an
 * EditProfileFvcTargetTypeFragment.
 */
package com.callefen.aria.view.profile.myprofile.fragments;

public interface EditProfileFvcTargetTypeFragment_GeneratedInjector {
  void injectEditProfileFvcTargetTypeFragment(
      EditProfileFvcTargetTypeFragment editProfileFvcTargetTypeFragment);
}
