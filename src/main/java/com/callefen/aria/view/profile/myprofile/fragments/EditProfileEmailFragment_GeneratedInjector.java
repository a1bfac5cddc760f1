/*
 * Lets an injection component fill in an EditProfileEmailFragment's injected members.
 */
package com.callefen.aria.view.profile.myprofile.fragments;

public interface EditProfileEmailFragment_GeneratedInjector {
  void injectEditProfileEmailFragment(EditProfileEmailFragment editProfileEmailFragment);
}
