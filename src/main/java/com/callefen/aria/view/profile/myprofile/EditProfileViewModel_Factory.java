/*
 * Builds EditProfileViewModel instances for dependency injection. Every get() queries the stored
 * EditProfileInteractor provider and passes the result to newInstance, which calls the
 * constructor, so each get() yields a new view model. create() and the public constructor are
 * equivalent ways to make the factory.
 */
package com.callefen.aria.view.profile.myprofile;

import com.callefen.aria.domain.interactor.EditProfileInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  private final Provider<EditProfileInteractor> editProfileInteractorProvider;

  public EditProfileViewModel_Factory(
      Provider<EditProfileInteractor> editProfileInteractorProvider) {
    this.editProfileInteractorProvider = editProfileInteractorProvider;
  }

  @Override
  public EditProfileViewModel get() {
    return newInstance(editProfileInteractorProvider.get());
  }

  public static EditProfileViewModel_Factory create(
      Provider<EditProfileInteractor> editProfileInteractorProvider) {
    return new EditProfileViewModel_Factory(editProfileInteractorProvider);
  }

  public static EditProfileViewModel newInstance(EditProfileInteractor editProfileInteractor) {
    return new EditProfileViewModel(editProfileInteractor);
  }
}
