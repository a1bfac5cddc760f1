/*
 * Lets an injection component fill in an EditProfileActivity's injected members.
 */
package com.callefen.aria.view.profile.myprofile;

public interface EditProfileActivity_GeneratedInjector {
  void injectEditProfileActivity(EditProfileActivity editProfileActivity);
}
