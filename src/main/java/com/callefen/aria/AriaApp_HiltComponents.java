/*
 * Defines the dependency-injection component tree for the app. SingletonC is the root.
 * ActivityRetainedC and ServiceC sit beneath it, ActivityC and ViewModelC beneath
 * ActivityRetainedC, FragmentC and ViewC beneath ActivityC, and ViewWithFragmentC beneath
 * FragmentC. A parent learns of each child through a small builder module that binds the child's
 * Builder to the matching Hilt builder interface, and Hilt's component managers fetch that builder
 * through an entry-point interface the parent implements. A component can use all bindings of its
 * ancestors but none of its siblings, and an Android class is injected by casting its component to
 * the injector interface that component implements.
 */
package com.callefen.aria;

import com.callefen.action.di.ActionModule;
import com.callefen.action.manual.ManualDataViewModel_HiltModules;
import com.callefen.action.patientdata.ActionViewModel_HiltModules;
import com.callefen.adheriumlib.di.IxrovikApiModule;
import com.callefen.adheriumlib.di.IxrovikModule;
import com.callefen.aos.sync.di.AosCoroutineModule;
import com.callefen.aos.sync.di.InhalerModule;
import com.callefen.aos.sync.di.InhalerModuleObj;
import com.callefen.aos.sync.feature.sync.schedule.InhalerSyncJobService_GeneratedInjector;
import com.callefen.aos.ui.medicine.InhalerMedicationSelectActivityViewModel_HiltModules;
import com.callefen.aos.ui.medicine.InhalerMedicationSelectActivity_GeneratedInjector;
import com.callefen.aos.ui.settings.AddDeviceFragmentViewModel_HiltModules;
import com.callefen.aos.ui.settings.AddDeviceFragment_GeneratedInjector;
import com.callefen.aos.ui.settings.AosDevicesActivity_GeneratedInjector;
import com.callefen.aos.ui.settings.DeviceDetailsFragmentViewModel_HiltModules;
import com.callefen.aos.ui.settings.DeviceDetailsFragment_GeneratedInjector;
import com.callefen.aos.ui.settings.DeviceDetailsListFragment_GeneratedInjector;
import com.callefen.aos.ui.settings.DeviceDetailsMedicationFragment_GeneratedInjector;
import com.callefen.aos.ui.settings.DeviceDetailsNameFragment_GeneratedInjector;
import com.callefen.aos.ui.settings.DeviceDetailsSpacerFragment_GeneratedInjector;
import com.callefen.aos.ui.settings.DeviceInstructionFragment_GeneratedInjector;
import com.callefen.aos.ui.settings.DeviceInstructionsFragment_GeneratedInjector;
import com.callefen.aos.ui.settings.DeviceRemoveFragmentViewModel_HiltModules;
import com.callefen.aos.ui.settings.DeviceRemoveFragment_GeneratedInjector;
import com.callefen.aos.ui.settings.DevicesActivityViewModel_HiltModules;
import com.callefen.aos.ui.settings.DevicesFragmentViewModel_HiltModules;
import com.callefen.aos.ui.settings.DevicesFragment_GeneratedInjector;
import com.callefen.aos.ui.update.DeviceUpdateFragment_GeneratedInjector;
import com.callefen.aos.ui.update.DeviceUpdateViewModel_HiltModules;
import com.callefen.aos.ui.util.BackgroundLocationPermissionDialog_GeneratedInjector;
import com.callefen.aos.ui.util.BluetoothDialog_GeneratedInjector;
import com.callefen.aos.ui.util.BluetoothPermissionDialog_GeneratedInjector;
import com.callefen.aos.ui.util.LocationDialog_GeneratedInjector;
import com.callefen.aos.ui.util.LocationPermissionDialog_GeneratedInjector;
import com.callefen.aoslib.di.InhalerApiModule;
import com.callefen.aoslib.di.InhalerLibModule;
import com.callefen.aoslib.di.InhalerLibObjModule;
import com.callefen.aria.data.di.ApiModule;
import com.callefen.aria.data.di.AriaModule;
import com.callefen.aria.data.di.DBModule;
import com.callefen.aria.data.di.DataSourceModule;
import com.callefen.aria.data.di.NetworkModule;
import com.callefen.aria.data.di.SharedPreferencesModule;
import com.callefen.aria.feature.account.AccountViewModel_HiltModules;
import com.callefen.aria.feature.dashboard.ui.DashboardTabViewModel_HiltModules;
import com.callefen.aria.feature.debug.DebugMenuUiViewModel_HiltModules;
import com.callefen.aria.feature.forcedpermission.ForcePermissionsViewModel_HiltModules;
import com.callefen.aria.feature.hub.HubUserVerificationActivity_GeneratedInjector;
import com.callefen.aria.feature.main.MainNavViewModel_HiltModules;
import com.callefen.aria.feature.main.menu.MainMenuDialogViewModel_HiltModules;
import com.callefen.aria.feature.push.service.AriaFirebaseMessagingService_GeneratedInjector;
import com.callefen.aria.feature.question.QuestionModule;
import com.callefen.aria.feature.spiro.results.MeasurementResultDetailsFragmentViewModel_HiltModules;
import com.callefen.aria.feature.spiro.results.MeasurementResultDetailsFragment_GeneratedInjector;
import com.callefen.aria.feature.spiro.results.MeasurementResultsActivityViewModel_HiltModules;
import com.callefen.aria.feature.spiro.viewresults.SpirometryHistoryResultActivity_GeneratedInjector;
import com.callefen.aria.feature.spiro.viewresults.SpirometryHistoryResultViewModel_HiltModules;
import com.callefen.aria.feature.timeline.TimeLineTabViewModel_HiltModules;
import com.callefen.aria.view.LogoutAlertDialog_GeneratedInjector;
import com.callefen.aria.view.LogoutViewModel_HiltModules;
import com.callefen.aria.view.about.AboutScreenViewModel_HiltModules;
import com.callefen.aria.view.account.create.AccountEthnicityInformationActivity_GeneratedInjector;
import com.callefen.aria.view.account.create.CreateAccountActivity_GeneratedInjector;
import com.callefen.aria.view.account.create.CreateAccountViewModel_HiltModules;
import com.callefen.aria.view.account.create.fragments.BirthDateDialogFragment_GeneratedInjector;
import com.callefen.aria.view.account.create.fragments.CountryPickerFragment_GeneratedInjector;
import com.callefen.aria.view.account.create.fragments.CountryPickerViewModel_HiltModules;
import com.callefen.aria.view.account.create.fragments.CreateAccountCustomConsentFragment_GeneratedInjector;
import com.callefen.aria.view.account.create.fragments.CreateAccountCustomConsentViewModel_HiltModules;
import com.callefen.aria.view.account.create.fragments.CreateAccountEmailFragment_GeneratedInjector;
import com.callefen.aria.view.account.create.fragments.CreateAccountEmailViewModel_HiltModules;
import com.callefen.aria.view.account.create.fragments.CreateAccountHospitalFragment_GeneratedInjector;
import com.callefen.aria.view.account.create.fragments.CreateAccountHospitalViewModel_HiltModules;
import com.callefen.aria.view.account.create.fragments.CreateAccountNameFragment_GeneratedInjector;
import com.callefen.aria.view.account.create.fragments.CreateAccountNameViewModel_HiltModules;
import com.callefen.aria.view.account.create.fragments.CreateAccountCallefenConsentFragment_GeneratedInjector;
import com.callefen.aria.view.account.create.fragments.CreateAccountPersonalInformationFragment_GeneratedInjector;
import com.callefen.aria.view.account.create.fragments.CreateAccountPersonalInformationViewModel_HiltModules;
import com.callefen.aria.view.account.create.fragments.CreateAccountPhoneFragment_GeneratedInjector;
import com.callefen.aria.view.account.create.fragments.CreateAccountPhoneViewModel_HiltModules;
import com.callefen.aria.view.account.create.fragments.CreateAccountProviderCodeFragment_GeneratedInjector;
import com.callefen.aria.view.account.create.fragments.CreateAccountProviderCodeViewModel_HiltModules;
import com.callefen.aria.view.account.create.fragments.CreateAccountSendCodeFragment_GeneratedInjector;
import com.callefen.aria.view.account.create.fragments.CreateAccountSendCodeViewModel_HiltModules;
import com.callefen.aria.view.account.create.fragments.CreateAccountSuccessFragment_GeneratedInjector;
import com.callefen.aria.view.account.create.fragments.CreateAccountValidatePhoneFragment_GeneratedInjector;
import com.callefen.aria.view.account.create.fragments.CreateAccountValidatePhoneViewModel_HiltModules;
import com.callefen.aria.view.account.create.fragments.EthnicityDialogFragment_GeneratedInjector;
import com.callefen.aria.view.account.create.fragments.GenderDialogFragment_GeneratedInjector;
import com.callefen.aria.view.di.AppModule;
import com.callefen.aria.view.login.ForgotPasswordViewModel_HiltModules;
import com.callefen.aria.view.login.LoginViewModel_HiltModules;
import com.callefen.aria.view.main.ComposeMoodDialog_GeneratedInjector;
import com.callefen.aria.view.main.MainActivity_GeneratedInjector;
import com.callefen.aria.view.main.MainViewModel_HiltModules;
import com.callefen.aria.view.main.moremenu.MoreTabViewModel_HiltModules;
import com.callefen.aria.view.profile.myprofile.EditProfileActivity_GeneratedInjector;
import com.callefen.aria.view.profile.myprofile.EditProfileViewModel_HiltModules;
import com.callefen.aria.view.profile.myprofile.MyProfileActivityViewModel_HiltModules;
import com.callefen.aria.view.profile.myprofile.fragments.EditProfileEmailFragment_GeneratedInjector;
import com.callefen.aria.view.profile.myprofile.fragments.EditProfileFvcTargetTypeFragment_GeneratedInjector;
import com.callefen.aria.view.profile.myprofile.fragments.EditProfileMedicationsFragment_GeneratedInjector;
import com.callefen.aria.view.reminders.ActivityTitleDialogFragment_GeneratedInjector;
import com.callefen.aria.view.reminders.CreateReminderFragmentViewModel_HiltModules;
import com.callefen.aria.view.reminders.CreateReminderFragment_GeneratedInjector;
import com.callefen.aria.view.reminders.EditTimeDialogFragment_GeneratedInjector;
import com.callefen.aria.view.reminders.FrequencyDialogFragment_GeneratedInjector;
import com.callefen.aria.view.reminders.RemindersActivityViewModel_HiltModules;
import com.callefen.aria.view.reminders.RemindersActivity_GeneratedInjector;
import com.callefen.aria.view.reminders.RemindersListFragmentViewModel_HiltModules;
import com.callefen.aria.view.reminders.RemindersListFragment_GeneratedInjector;
import com.callefen.aria.view.reminders.StartDateDialogFragment_GeneratedInjector;
import com.callefen.aria.view.settings.FitbitSettingsActivityViewModel_HiltModules;
import com.callefen.aria.view.settings.FitbitSettingsActivity_GeneratedInjector;
import com.callefen.aria.view.settings.SettingsActivityViewModel_HiltModules;
import com.callefen.aria.view.welcome.ForceUpdateActivity_GeneratedInjector;
import com.callefen.aria.view.welcome.SplashActivityViewModel_HiltModules;
import com.callefen.aria.view.welcome.SplashActivity_GeneratedInjector;
import com.callefen.aria.view.welcome.WelcomeActivity_GeneratedInjector;
import com.callefen.aria.view.welcome.WelcomeViewModel_HiltModules;
import com.callefen.chat.chatui.ChatViewModel_HiltModules;
import com.callefen.chat.di.ChatApiModule;
import com.callefen.chat.di.ChatAppModule;
import com.callefen.chat.di.ChatNetworkModule;
import com.callefen.chat.welcome.ChatWelcomeViewModel_HiltModules;
import com.callefen.common.util.CoroutineModule;
import com.callefen.goal.di.GoalModule;
import com.callefen.goal.ui.EditGoalViewModel_HiltModules;
import com.callefen.home.HomeViewModel_HiltModules;
import com.callefen.home.di.HomeModule;
import com.callefen.hub.admin.HubAdminViewModel_HiltModules;
import com.callefen.hub.di.HubLibModule;
import com.callefen.hub.entercode.EnterCodeViewModel_HiltModules;
import com.callefen.hub.verify.HubUserValidationUiViewModel_HiltModules;
import com.callefen.medicine.di.MedicineModule;
import com.callefen.medicine.ui.EditTreatmentPlanMedicationsActivityViewModel_HiltModules;
import com.callefen.medicine.ui.EditTreatmentPlanMedicationsActivity_GeneratedInjector;
import com.callefen.navigation.host.NavViewModel_HiltModules;
import com.callefen.question.ui.QuestionnaireViewModel_HiltModules;
import com.callefen.reward.RewardDetailViewModel_HiltModules;
import com.callefen.reward.action.attestcare.AttestCareViewModel_HiltModules;
import com.callefen.reward.action.journal.WriteJournalViewModel_HiltModules;
import com.callefen.reward.action.next.RewardNextViewModel_HiltModules;
import com.callefen.reward.action.video.WatchVideoViewModel_HiltModules;
import com.callefen.reward.welcome.RewardWelcomeViewModel_HiltModules;
import com.callefen.spirometry.measurement.di.HiltWrapper_DataModule;
import com.callefen.spirometry.measurement.di.SpirometryModule;
import com.callefen.spirometry.measurement.di.ViewModelModule;
import com.callefen.spirometry.measurement.feature.detail.SpirometryResultDetailsViewModel_HiltModules;
import com.callefen.spirometry.measurement.feature.instructions.InstructionsViewModel_HiltModules;
import com.callefen.spirometry.measurement.feature.perform.MeterContainerViewModel_HiltModules;
import com.callefen.spirometry.measurement.feature.profile.ProfileConfirmViewModel_HiltModules;
import com.callefen.spirometry.measurement.feature.profile.ProfileEditViewModel_HiltModules;
import com.callefen.spirometry.measurement.feature.result.ExitTestViewModel_HiltModules;
import com.callefen.spirometry.measurement.feature.result.SpirometryResultViewModel_HiltModules;
import com.callefen.spirometry.measurement.feature.result.test.TestResultSelectorViewModel_HiltModules;
import com.callefen.spirometry.measurement.feature.settings.SessionSettingsViewModel_HiltModules;
import com.callefen.spirometry.measurement.feature.settings.SpirometerSettingsViewModel_HiltModules;
import com.callefen.spirometry.measurement.feature.setup.permissions.PermissionsViewModel_HiltModules;
import com.callefen.spirometry.measurement.feature.setup.search.ConnectingViewModel_HiltModules;
import com.callefen.spirometry.measurement.feature.setup.search.ScanningViewModel_HiltModules;
import com.callefen.spirometry.measurement.feature.setup.select.SelectSpirometerViewModel_HiltModules;
import com.callefen.spirometry.measurement.feature.start.CheckIfHaveSpirometryViewModel_HiltModules;
import com.callefen.spirometry.measurement.feature.start.SpirometrySessionFactory;
import com.callefen.spirometry.measurement.utils.common.di.HiltWrapper_CoroutinesScopesModule;
import com.callefen.spirometry.measurement.utils.common.di.HiltWrapper_DispatchersModule;
import com.callefen.spirometrylib.details.SpirometrySessionDetailsHomeViewModel_HiltModules;
import com.callefen.spirometrylib.details.remove.RemoveSessionViewModel_HiltModules;
import com.callefen.spirometrylib.di.SpirometryLibModule;
import com.callefen.spirometrylib.di.SpirometryLibObjModule;
import com.callefen.spirometrylib.ui.NotesViewModel_HiltModules;
import com.callefen.spirometrylib.ui.SessionNotSavedViewModel_HiltModules;
import com.callefen.spirometrylib.ui.SpirometerSettingsLauncherViewModel_HiltModules;
import com.callefen.spirometrylib.ui.SpirometryViewModel_HiltModules;
import com.callefen.spirometrylib.ui.TestTypeViewModel_HiltModules;
import com.callefen.todo.all.AllTasksViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder for the nested components and modules, which Dagger reads together as one graph. A
 * subcomponent is only ever built if some parent installs the builder module that names it in its
 * subcomponents attribute.
 */
public final class AriaApp_HiltComponents {
  /**
   * The private constructor blocks instantiation, because the outer class exists only to group the
   * nested types.
   */
  private AriaApp_HiltComponents() {
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewCBuilderModule binds this Builder to ViewComponentBuilder, the type that
     * ViewComponentManager obtains from ActivityC through ViewComponentBuilderEntryPoint. The
     * empty body inherits the view setter and build() from ViewComponentBuilder, so the view must
     * be supplied before build().
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  // Two distinct BaseBottomSheetDialogFragment injectors: one from the aos ui module, one from this package.
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements AddDeviceFragment_GeneratedInjector,
      DeviceDetailsFragment_GeneratedInjector, DeviceDetailsListFragment_GeneratedInjector,
      DeviceDetailsMedicationFragment_GeneratedInjector, DeviceDetailsNameFragment_GeneratedInjector,
      DeviceDetailsSpacerFragment_GeneratedInjector, DeviceInstructionFragment_GeneratedInjector,
      DeviceInstructionsFragment_GeneratedInjector, DeviceRemoveFragment_GeneratedInjector,
      DevicesFragment_GeneratedInjector, DeviceUpdateFragment_GeneratedInjector,
      BackgroundLocationPermissionDialog_GeneratedInjector,
      com.callefen.aos.ui.util.BaseBottomSheetDialogFragment_GeneratedInjector, BluetoothDialog_GeneratedInjector,
      BluetoothPermissionDialog_GeneratedInjector, LocationDialog_GeneratedInjector,
      LocationPermissionDialog_GeneratedInjector, BaseBottomSheetDialogFragment_GeneratedInjector,
      MeasurementResultDetailsFragment_GeneratedInjector, LogoutAlertDialog_GeneratedInjector,
      BirthDateDialogFragment_GeneratedInjector, CountryPickerFragment_GeneratedInjector,
      CreateAccountCustomConsentFragment_GeneratedInjector, CreateAccountEmailFragment_GeneratedInjector,
      CreateAccountHospitalFragment_GeneratedInjector, CreateAccountNameFragment_GeneratedInjector,
      CreateAccountCallefenConsentFragment_GeneratedInjector,
      CreateAccountPersonalInformationFragment_GeneratedInjector, CreateAccountPhoneFragment_GeneratedInjector,
      CreateAccountProviderCodeFragment_GeneratedInjector, CreateAccountSendCodeFragment_GeneratedInjector,
      CreateAccountSuccessFragment_GeneratedInjector, CreateAccountValidatePhoneFragment_GeneratedInjector,
      EthnicityDialogFragment_GeneratedInjector, GenderDialogFragment_GeneratedInjector,
      ComposeMoodDialog_GeneratedInjector, EditProfileEmailFragment_GeneratedInjector,
      EditProfileFvcTargetTypeFragment_GeneratedInjector, EditProfileMedicationsFragment_GeneratedInjector,
      ActivityTitleDialogFragment_GeneratedInjector, CreateReminderFragment_GeneratedInjector,
      EditTimeDialogFragment_GeneratedInjector, FrequencyDialogFragment_GeneratedInjector,
      RemindersListFragment_GeneratedInjector, StartDateDialogFragment_GeneratedInjector, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    // FragmentCBuilderModule in ActivityC binds this Builder to FragmentComponentBuilder.
    // FragmentComponentManager fetches it through ActivityC's FragmentComponentBuilderEntryPoint,
    // passes in the fragment and builds one FragmentC per fragment, which holds @FragmentScoped
    // bindings for that fragment's lifetime. Every fragment or dialog in FragmentC's implements
    // list is injected by a cast to its injector, so a fragment whose injector is not listed fails
    // that cast at runtime. FragmentC also installs ViewWithFragmentCBuilderModule, which lets
    // views inside a fragment get their own component.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements InhalerMedicationSelectActivity_GeneratedInjector,
      AosDevicesActivity_GeneratedInjector, HubUserVerificationActivity_GeneratedInjector,
      SpirometryHistoryResultActivity_GeneratedInjector, AccountEthnicityInformationActivity_GeneratedInjector,
      CreateAccountActivity_GeneratedInjector, MainActivity_GeneratedInjector,
      EditProfileActivity_GeneratedInjector, RemindersActivity_GeneratedInjector,
      FitbitSettingsActivity_GeneratedInjector, ForceUpdateActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector, WelcomeActivity_GeneratedInjector,
      EditTreatmentPlanMedicationsActivity_GeneratedInjector, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // ActivityCBuilderModule binds this Builder to ActivityComponentBuilder, and ActivityRetainedC
    // installs that module. ActivityComponentManager reaches the Builder through
    // ActivityRetainedC's ActivityComponentBuilderEntryPoint, so an ActivityC can be built only
    // after the activity's ActivityRetainedC exists. The activity goes in through the inherited
    // setter before build().
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AboutScreenViewModel_HiltModules.KeyModule.class,
          AccountViewModel_HiltModules.KeyModule.class,
          ActionViewModel_HiltModules.KeyModule.class,
          AddDeviceFragmentViewModel_HiltModules.KeyModule.class,
          AllTasksViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AttestCareViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          ChatWelcomeViewModel_HiltModules.KeyModule.class,
          CheckIfHaveSpirometryViewModel_HiltModules.KeyModule.class,
          ConnectingViewModel_HiltModules.KeyModule.class,
          CountryPickerViewModel_HiltModules.KeyModule.class,
          CreateAccountCustomConsentViewModel_HiltModules.KeyModule.class,
          CreateAccountEmailViewModel_HiltModules.KeyModule.class,
          CreateAccountHospitalViewModel_HiltModules.KeyModule.class,
          CreateAccountNameViewModel_HiltModules.KeyModule.class,
          CreateAccountPersonalInformationViewModel_HiltModules.KeyModule.class,
          CreateAccountPhoneViewModel_HiltModules.KeyModule.class,
          CreateAccountProviderCodeViewModel_HiltModules.KeyModule.class,
          CreateAccountSendCodeViewModel_HiltModules.KeyModule.class,
          CreateAccountValidatePhoneViewModel_HiltModules.KeyModule.class,
          CreateAccountViewModel_HiltModules.KeyModule.class,
          CreateReminderFragmentViewModel_HiltModules.KeyModule.class,
          DashboardTabViewModel_HiltModules.KeyModule.class,
          DebugMenuUiViewModel_HiltModules.KeyModule.class,
          DeviceDetailsFragmentViewModel_HiltModules.KeyModule.class,
          DeviceRemoveFragmentViewModel_HiltModules.KeyModule.class,
          DeviceUpdateViewModel_HiltModules.KeyModule.class,
          DevicesActivityViewModel_HiltModules.KeyModule.class,
          DevicesFragmentViewModel_HiltModules.KeyModule.class,
          EditGoalViewModel_HiltModules.KeyModule.class,
          EditProfileViewModel_HiltModules.KeyModule.class,
          EditTreatmentPlanMedicationsActivityViewModel_HiltModules.KeyModule.class,
          EnterCodeViewModel_HiltModules.KeyModule.class,
          ExitTestViewModel_HiltModules.KeyModule.class,
          FitbitSettingsActivityViewModel_HiltModules.KeyModule.class,
          ForcePermissionsViewModel_HiltModules.KeyModule.class,
          ForgotPasswordViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          HubAdminViewModel_HiltModules.KeyModule.class,
          HubUserValidationUiViewModel_HiltModules.KeyModule.class,
          InhalerMedicationSelectActivityViewModel_HiltModules.KeyModule.class,
          InstructionsViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          LogoutViewModel_HiltModules.KeyModule.class,
          MainMenuDialogViewModel_HiltModules.KeyModule.class,
          MainNavViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          ManualDataViewModel_HiltModules.KeyModule.class,
          MeasurementResultDetailsFragmentViewModel_HiltModules.KeyModule.class,
          MeasurementResultsActivityViewModel_HiltModules.KeyModule.class,
          MeterContainerViewModel_HiltModules.KeyModule.class,
          MoreTabViewModel_HiltModules.KeyModule.class,
          MyProfileActivityViewModel_HiltModules.KeyModule.class,
          NavViewModel_HiltModules.KeyModule.class,
          com.callefen.spirometry.measurement.feature.common.NavViewModel_HiltModules.KeyModule.class,
          com.callefen.spirometry.measurement.navigation.NavViewModel_HiltModules.KeyModule.class,
          NotesViewModel_HiltModules.KeyModule.class,
          PermissionsViewModel_HiltModules.KeyModule.class,
          ProfileConfirmViewModel_HiltModules.KeyModule.class,
          ProfileEditViewModel_HiltModules.KeyModule.class,
          QuestionnaireViewModel_HiltModules.KeyModule.class,
          RemindersActivityViewModel_HiltModules.KeyModule.class,
          RemindersListFragmentViewModel_HiltModules.KeyModule.class,
          RemoveSessionViewModel_HiltModules.KeyModule.class,
          RewardDetailViewModel_HiltModules.KeyModule.class,
          RewardNextViewModel_HiltModules.KeyModule.class,
          RewardWelcomeViewModel_HiltModules.KeyModule.class,
          ScanningViewModel_HiltModules.KeyModule.class,
          SelectSpirometerViewModel_HiltModules.KeyModule.class,
          SessionNotSavedViewModel_HiltModules.KeyModule.class,
          SessionSettingsViewModel_HiltModules.KeyModule.class,
          SettingsActivityViewModel_HiltModules.KeyModule.class,
          SpirometerSettingsLauncherViewModel_HiltModules.KeyModule.class,
          SpirometerSettingsViewModel_HiltModules.KeyModule.class,
          SpirometryHistoryResultViewModel_HiltModules.KeyModule.class,
          SpirometryResultDetailsViewModel_HiltModules.KeyModule.class,
          SpirometryResultViewModel_HiltModules.KeyModule.class,
          SpirometrySessionDetailsHomeViewModel_HiltModules.KeyModule.class,
          SpirometryViewModel_HiltModules.KeyModule.class,
          SplashActivityViewModel_HiltModules.KeyModule.class,
          TestResultSelectorViewModel_HiltModules.KeyModule.class,
          TestTypeViewModel_HiltModules.KeyModule.class,
          TimeLineTabViewModel_HiltModules.KeyModule.class,
          WatchVideoViewModel_HiltModules.KeyModule.class,
          WelcomeViewModel_HiltModules.KeyModule.class,
          WriteJournalViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // ActivityRetainedCBuilderModule in SingletonC binds this Builder to
    // ActivityRetainedComponentBuilder. It is fetched through SingletonC's
    // ActivityRetainedComponentBuilderEntryPoint, so the singleton graph must exist first.
    // Activity bindings are not installed at this level but one level down in ActivityC, and
    // objects scoped here therefore cannot depend on the activity instance.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AboutScreenViewModel_HiltModules.BindsModule.class,
          AccountViewModel_HiltModules.BindsModule.class,
          ActionViewModel_HiltModules.BindsModule.class,
          AddDeviceFragmentViewModel_HiltModules.BindsModule.class,
          AllTasksViewModel_HiltModules.BindsModule.class,
          AttestCareViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          ChatWelcomeViewModel_HiltModules.BindsModule.class,
          CheckIfHaveSpirometryViewModel_HiltModules.BindsModule.class,
          ConnectingViewModel_HiltModules.BindsModule.class,
          CountryPickerViewModel_HiltModules.BindsModule.class,
          CreateAccountCustomConsentViewModel_HiltModules.BindsModule.class,
          CreateAccountEmailViewModel_HiltModules.BindsModule.class,
          CreateAccountHospitalViewModel_HiltModules.BindsModule.class,
          CreateAccountNameViewModel_HiltModules.BindsModule.class,
          CreateAccountPersonalInformationViewModel_HiltModules.BindsModule.class,
          CreateAccountPhoneViewModel_HiltModules.BindsModule.class,
          CreateAccountProviderCodeViewModel_HiltModules.BindsModule.class,
          CreateAccountSendCodeViewModel_HiltModules.BindsModule.class,
          CreateAccountValidatePhoneViewModel_HiltModules.BindsModule.class,
          CreateAccountViewModel_HiltModules.BindsModule.class,
          CreateReminderFragmentViewModel_HiltModules.BindsModule.class,
          DashboardTabViewModel_HiltModules.BindsModule.class,
          DebugMenuUiViewModel_HiltModules.BindsModule.class,
          DeviceDetailsFragmentViewModel_HiltModules.BindsModule.class,
          DeviceRemoveFragmentViewModel_HiltModules.BindsModule.class,
          DeviceUpdateViewModel_HiltModules.BindsModule.class,
          DevicesActivityViewModel_HiltModules.BindsModule.class,
          DevicesFragmentViewModel_HiltModules.BindsModule.class,
          EditGoalViewModel_HiltModules.BindsModule.class,
          EditProfileViewModel_HiltModules.BindsModule.class,
          EditTreatmentPlanMedicationsActivityViewModel_HiltModules.BindsModule.class,
          EnterCodeViewModel_HiltModules.BindsModule.class,
          ExitTestViewModel_HiltModules.BindsModule.class,
          FitbitSettingsActivityViewModel_HiltModules.BindsModule.class,
          ForcePermissionsViewModel_HiltModules.BindsModule.class,
          ForgotPasswordViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          HubAdminViewModel_HiltModules.BindsModule.class,
          HubUserValidationUiViewModel_HiltModules.BindsModule.class,
          InhalerMedicationSelectActivityViewModel_HiltModules.BindsModule.class,
          InstructionsViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          LogoutViewModel_HiltModules.BindsModule.class,
          MainMenuDialogViewModel_HiltModules.BindsModule.class,
          MainNavViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          ManualDataViewModel_HiltModules.BindsModule.class,
          MeasurementResultDetailsFragmentViewModel_HiltModules.BindsModule.class,
          MeasurementResultsActivityViewModel_HiltModules.BindsModule.class,
          MeterContainerViewModel_HiltModules.BindsModule.class,
          MoreTabViewModel_HiltModules.BindsModule.class,
          MyProfileActivityViewModel_HiltModules.BindsModule.class,
          NavViewModel_HiltModules.BindsModule.class,
          com.callefen.spirometry.measurement.feature.common.NavViewModel_HiltModules.BindsModule.class,
          com.callefen.spirometry.measurement.navigation.NavViewModel_HiltModules.BindsModule.class,
          NotesViewModel_HiltModules.BindsModule.class,
          PermissionsViewModel_HiltModules.BindsModule.class,
          ProfileConfirmViewModel_HiltModules.BindsModule.class,
          ProfileEditViewModel_HiltModules.BindsModule.class,
          QuestionnaireViewModel_HiltModules.BindsModule.class,
          RemindersActivityViewModel_HiltModules.BindsModule.class,
          RemindersListFragmentViewModel_HiltModules.BindsModule.class,
          RemoveSessionViewModel_HiltModules.BindsModule.class,
          RewardDetailViewModel_HiltModules.BindsModule.class,
          RewardNextViewModel_HiltModules.BindsModule.class,
          RewardWelcomeViewModel_HiltModules.BindsModule.class,
          ScanningViewModel_HiltModules.BindsModule.class,
          SelectSpirometerViewModel_HiltModules.BindsModule.class,
          SessionNotSavedViewModel_HiltModules.BindsModule.class,
          SessionSettingsViewModel_HiltModules.BindsModule.class,
          SettingsActivityViewModel_HiltModules.BindsModule.class,
          SpirometerSettingsLauncherViewModel_HiltModules.BindsModule.class,
          SpirometerSettingsViewModel_HiltModules.BindsModule.class,
          SpirometryHistoryResultViewModel_HiltModules.BindsModule.class,
          SpirometryResultDetailsViewModel_HiltModules.BindsModule.class,
          SpirometryResultViewModel_HiltModules.BindsModule.class,
          SpirometrySessionDetailsHomeViewModel_HiltModules.BindsModule.class,
          SpirometryViewModel_HiltModules.BindsModule.class,
          SplashActivityViewModel_HiltModules.BindsModule.class,
          TestResultSelectorViewModel_HiltModules.BindsModule.class,
          TestTypeViewModel_HiltModules.BindsModule.class,
          TimeLineTabViewModel_HiltModules.BindsModule.class,
          WatchVideoViewModel_HiltModules.BindsModule.class,
          WelcomeViewModel_HiltModules.BindsModule.class,
          WriteJournalViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // ViewModelCBuilderModule binds this Builder to ViewModelComponentBuilder. The factory passes
    // per-view-model inputs such as the SavedStateHandle through the inherited setters before
    // build(), so those values are bound only inside that one ViewModelC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements InhalerSyncJobService_GeneratedInjector,
      AriaFirebaseMessagingService_GeneratedInjector, ServiceComponent, GeneratedComponent {
    /**
     * ServiceCBuilderModule in SingletonC binds this Builder to ServiceComponentBuilder.
     * ServiceComponentManager fetches it through SingletonC's ServiceComponentBuilderEntryPoint,
     * and the service instance goes in through the inherited setter before build().
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * SingletonC installs this module, which puts ActivityRetainedC directly under the application
   * graph.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Gives SingletonC's ActivityRetainedComponentBuilderEntryPoint the concrete Builder to return
     * whenever Hilt asks for an ActivityRetainedComponentBuilder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Maps FragmentComponentBuilder to FragmentC's Builder, which FragmentComponentManager obtains
     * through ActivityC's FragmentComponentBuilderEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * SingletonC installs this module, so ServiceC is a sibling of ActivityRetainedC. Services and
   * activities share only singleton bindings.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Maps ServiceComponentBuilder to ServiceC's Builder for SingletonC's
     * ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * ActivityC installs this module, which gives views attached straight to an activity a ViewC
   * that has no fragment bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Maps ViewComponentBuilder to ViewC's Builder for ActivityC's ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module rather than ActivityC. ViewModelC therefore survives
   * activity recreation with the retained component and never sees bindings that end with the
   * activity.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Maps ViewModelComponentBuilder to ViewModelC's Builder, which the view-model factory reads
     * from the activity side when it creates a Hilt view model.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * FragmentC installs this module, placing ViewWithFragmentC under each fragment's component.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Maps ViewWithFragmentComponentBuilder to ViewWithFragmentC's Builder for FragmentC's
     * ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Takes the view through the setter inherited from ViewWithFragmentComponentBuilder and is
     * built once per view inside a fragment.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Component(
      modules = {
          ActionModule.class,
          IxrovikApiModule.class,
          IxrovikModule.class,
          AosCoroutineModule.class,
          ApiModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          AriaModule.class,
          ChatApiModule.class,
          ChatAppModule.class,
          ChatNetworkModule.class,
          CoroutineModule.class,
          DBModule.class,
          DataSourceModule.class,
          GoalModule.class,
          HiltWrapper_CoroutinesScopesModule.class,
          HiltWrapper_DataModule.class,
          HiltWrapper_DispatchersModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HomeModule.class,
          HubLibModule.class,
          InhalerApiModule.class,
          InhalerLibModule.class,
          InhalerLibObjModule.class,
          InhalerModule.class,
          InhalerModuleObj.class,
          MedicineModule.class,
          NetworkModule.class,
          QuestionModule.class,
          SharedPreferencesModule.class,
          SpirometryLibModule.class,
          SpirometryLibObjModule.class,
          SpirometryModule.class,
          ViewModelModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements AriaApp_GeneratedInjector,
      SpirometrySessionFactory.SpirometryInputHolderReceiver, SpirometrySessionFactory.SpirometryLauncherReceiver,
      SpirometrySessionFactory.SpirometrySettingsReceiver, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }
}
