/*
 * Builds the ordered list of pages for account creation, profile creation, profile completion or
 * single-field editing, and publishes it as a UiModel through LiveData; navigation requests go out
 * separately as one-shot UiEvents. setParameters must run first, because it sets the lateinit
 * fieldToEdit and profileMissingData that initFragmentList, loadPages and
 * buildIncompleteProfileFragmentList read, and it resets or initializes the interactor's temporary
 * profile. Both list builders write into the shared fragmentList: loadPages clears it first, while
 * initFragmentList only appends. Page instances in phoneList and fragmentProfileList are created
 * once per view model and reused wherever they are added.
 */
package com.callefen.aria.view.account.create

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.callefen.aria.BaseViewModel
import com.callefen.aria.domain.interactor.CreateAccountInteractor
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.model.ProviderConfig
import com.callefen.aria.view.account.create.fragments.CountryPickerFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountBaseFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountCustomConsentFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountEmailFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountHospitalFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountNameFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountCallefenConsentFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountPersonalInformationFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountPhoneFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountProviderCodeFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountSendCodeFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountSuccessFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountValidatePhoneFragment
import com.callefen.aria.view.login.LoginViewModel
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import javax.inject.Inject

class CreateAccountViewModel @Inject constructor(private val createAccountInteractor: CreateAccountInteractor) : BaseViewModel() {

    /**
     * Set only by setParameters; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fieldToEdit: FieldToEdit
        private set
    /**
     * Also set only by setParameters and read by both list builders, so neither may run before it.
     */
    lateinit var profileMissingData: LoginViewModel.ProfileMissingData
        private set
    /**
     * Stays CREATE_ACCOUNT until setParameters replaces it.
     */
    private var launcherType = CreateAccountLauncherType.CREATE_ACCOUNT
    /**
     * Backing list shared by initFragmentList and loadPages; initFragmentList publishes this same
     * object, so a later loadPages clear also changes that published list.
     */
    private val fragmentList :  MutableList<Fragment> = mutableListOf()

    private val publishUiEvent = EventEmitter<UiEvent>()
    val observeUiEvent = publishUiEvent as EventSource<UiEvent>

    /**
     * Starts with an empty page list so observers always receive a non-null model.
     */
    private val publishUiModel = MutableLiveData(UiModel())
    val observeUiModel = publishUiModel as LiveData<UiModel>

    /**
     * Falls back to an empty string when the interactor has no base consent URL.
     */
    val currentConsent : String
    get() {
        return createAccountInteractor.baseConsentUrl ?: ""
    }

    /**
     * Reads straight through to the interactor, so it can be null until a temp profile exists.
     */
    val currentProfile : Profile?
    get() {
        return createAccountInteractor.tempProfile
    }

    /**
     * CREATE_ACCOUNT clears the interactor's temp profile; every other launcher type calls
     * initTempProfile instead.
     */
    fun setParameters(launcherType: CreateAccountLauncherType, profileMissingData: LoginViewModel.ProfileMissingData, fieldToEdit: FieldToEdit) {
        this.launcherType = launcherType
        this.profileMissingData = profileMissingData
        this.fieldToEdit = fieldToEdit

        if (launcherType == CreateAccountLauncherType.CREATE_ACCOUNT){
            createAccountInteractor.clearTempProfile()
        } else {
            createAccountInteractor.initTempProfile()
        }
    }

    val launchType: CreateAccountLauncherType
        get() = this.launcherType

    /**
     * Adds the three phone pages when the phone number is missing, then the name page when the
     * first name is missing, and always ends with the success page. Example: phone missing, name
     * present gives Phone, SendCode, ValidatePhone, Success.
     */
    private fun buildIncompleteProfileFragmentList() : List<Fragment> {
        val incompleteFragments : MutableList<Fragment> = mutableListOf()

        //add phone fragments
        if (profileMissingData.phoneNumberMissing){
            incompleteFragments.addAll(phoneList)
        }

        //add name fragment
        if (profileMissingData.firstNameMissing){
            incompleteFragments.add(CreateAccountNameFragment.newInstance())
        }

        //Add success page
        incompleteFragments.add(CreateAccountSuccessFragment.newInstance())

        return incompleteFragments
    }

    /**
     * EDIT_FIELD gets the page for that field plus success, and the five personal fields share one
     * page. Otherwise CREATE_ACCOUNT starts with the country picker, and the provider code page
     * follows unless consent is present, the launcher is PROFILE_INCOMPLETE and the provider code
     * is present, in which case the missing-data pages follow. Example: PROFILE_INCOMPLETE with
     * consent present and provider code missing yields only ProviderCode.
     */
    fun initFragmentList(){
        if (launcherType == CreateAccountLauncherType.EDIT_FIELD){
            when(fieldToEdit){
                FieldToEdit.NAME -> fragmentList.add(CreateAccountNameFragment.newInstance())
                FieldToEdit.PHONE -> fragmentList.addAll(phoneList)
                FieldToEdit.WEIGHT,
                FieldToEdit.HEIGHT,
                FieldToEdit.BIRTHDAY,
                FieldToEdit.GENDER,
                FieldToEdit.ETHNICITY -> fragmentList.add(CreateAccountPersonalInformationFragment.newInstance())
            }
            fragmentList.add(CreateAccountSuccessFragment.newInstance())
        }else {
            if (launcherType == CreateAccountLauncherType.CREATE_ACCOUNT) {
                //add country picker
                fragmentList.add(CountryPickerFragment.newInstance())
            }
            //add provider code
            if (!profileMissingData.consentMissing){
                if (launcherType == CreateAccountLauncherType.PROFILE_INCOMPLETE && !profileMissingData.providerCodeMissing) {
                    fragmentList.addAll(buildIncompleteProfileFragmentList())
                } else {
                    fragmentList.add(CreateAccountProviderCodeFragment.newInstance())
                }
            } else {
                fragmentList.add(CreateAccountProviderCodeFragment.newInstance())
            }
        }
        // Publishes fragmentList itself rather than a copy.
        publishUiModel.value = UiModel(fragmentList = fragmentList)
    }

    /**
     * Created once at construction, so every flow that includes phone pages adds these same three
     * instances.
     */
    private val phoneList= listOf<CreateAccountBaseFragment>(
        CreateAccountPhoneFragment.newInstance(),
        CreateAccountSendCodeFragment.newInstance(),
        CreateAccountValidatePhoneFragment.newInstance()
    )

    /**
     * Name, demographics and success pages shared by the CREATE_ACCOUNT and CREATE_PROFILE
     * branches of loadPages.
     */
    private val fragmentProfileList = listOf<CreateAccountBaseFragment>(
        CreateAccountNameFragment.newInstance(),
        CreateAccountPersonalInformationFragment.newInstance(),
        CreateAccountSuccessFragment.newInstance())

    /**
     * Rebuilds the list from scratch. Provider-driven consent pages and the hospital page come
     * before the launcher-specific tail. Example: CREATE_ACCOUNT with both consent flags gives
     * ProviderCode, CallefenConsent, CustomConsent, Hospital, Email, Phone, SendCode,
     * ValidatePhone, Name, PersonalInformation, Success, which is 11 pages; with skip = 1 the 10
     * pages from CallefenConsent on are published. A skip larger than the list size makes takeLast
     * get a negative count, which throws IllegalArgumentException.
     */
    fun loadPages(providerConfig: ProviderConfig, skip: Int = 0){
        fragmentList.clear()

        //Account and profile creation start with the provider code page
        if (launcherType == CreateAccountLauncherType.CREATE_ACCOUNT || launcherType == CreateAccountLauncherType.CREATE_PROFILE){
            fragmentList.add(CreateAccountProviderCodeFragment.newInstance())
        }

        //Add consent pages
        if (providerConfig.featureValues.requireSharecodeCallefenConsent) {
            fragmentList.add(CreateAccountCallefenConsentFragment.newInstance())
        }
        if (providerConfig.featureValues.requireSharecodeSiteConsent) {
            fragmentList.add(CreateAccountCustomConsentFragment.newInstance())
        }

        //Add hospital page
        fragmentList.add(CreateAccountHospitalFragment.newInstance())

        when (launcherType) {
            CreateAccountLauncherType.CREATE_ACCOUNT -> {
                //add email
                fragmentList.add(CreateAccountEmailFragment.newInstance())
                //add phone
                fragmentList.addAll(phoneList)
                //add name and demographics
                fragmentList.addAll(fragmentProfileList)
            }
            CreateAccountLauncherType.CREATE_PROFILE -> {
                //add phone
                fragmentList.addAll(phoneList)
                //add name and demographics
                fragmentList.addAll(fragmentProfileList)
            }
            CreateAccountLauncherType.PROFILE_INCOMPLETE -> {
                //Add what fragments needed as determined before
                fragmentList.addAll(buildIncompleteProfileFragmentList())
            }
            else -> {}
        }

        //Publish the list without its first skip pages
        val currentList = fragmentList.takeLast((fragmentList.size) - skip).toMutableList()
        // This list is a copy, so the next loadPages clear does not alter what observers hold.
        publishUiModel.value = UiModel(fragmentList = currentList)
    }

    /**
     * Each of these three methods only emits an event; the observer decides how to move between
     * pages or leave.
     */
    fun nextPage() {
        publishUiEvent.emit(UiEvent.NextPage)
    }

    fun returnToMain(){
        publishUiEvent.emit(UiEvent.ReturnToMain)
    }

    fun close(){
        publishUiEvent.emit(UiEvent.Close)
    }

    sealed class UiEvent{
        object NextPage : UiEvent()
        object ReturnToMain : UiEvent()
        object Close : UiEvent()
    }

    /**
     * None of the builders here sets profileEthnicity, so it keeps its empty default.
     */
    data class UiModel(val fragmentList: List<Fragment> = mutableListOf(), val profileEthnicity : String = "")
}
