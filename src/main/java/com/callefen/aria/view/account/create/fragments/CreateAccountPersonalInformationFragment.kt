/*
 * Runs the personal-data step of account creation, or edits one profile field, using two view
 * models scoped to the activity. Text watchers parse the height and weight fields and push the
 * numbers into the personal-information view model. That view model sends back a UI model, which
 * sets the checkboxes, visibility and button state, and one-shot events, which move to the next
 * page or show errors. When the unit system in the model changes, the watchers and input filters
 * are torn down and attached again for the new height fields.
 */
package com.callefen.aria.view.account.create.fragments

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import com.google.android.material.textfield.TextInputLayout
import com.callefen.aria.R
import com.callefen.aria.data.mapper.ProductNameMapper
import com.callefen.aria.data.units.UnitsType
import com.callefen.aria.databinding.FragmentCreateAccountPersonalDataBinding
import com.callefen.aria.domain.ext.StringFormatter
import com.callefen.aria.view.account.create.AccountEthnicityInformationActivity
import com.callefen.aria.view.account.create.CreateAccountLauncherType
import com.callefen.aria.view.account.create.CreateAccountViewModel
import com.callefen.aria.view.account.create.FieldToEdit
import com.callefen.aria.view.account.create.fragments.CreateAccountPersonalInformationViewModel.PersonalDataField
import com.callefen.aria.widgets.DecimalDigitsInputFilter
import com.callefen.aria.widgets.PopupWindow
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.zhuinden.liveevent.LiveEvent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreateAccountPersonalInformationFragment :
    Hilt_CreateAccountPersonalInformationFragment(CreateAccountFragmentId.PERSONAL_DATA) {

    companion object {
        fun newInstance() = CreateAccountPersonalInformationFragment()
    }

    /**
     * Assigned in onCreateView; the watchers and handlers read it, so they must not run before the
     * view is created.
     */
    private lateinit var binding: FragmentCreateAccountPersonalDataBinding
    private val viewModel: CreateAccountPersonalInformationViewModel by activityViewModels()
    private val activityViewModel: CreateAccountViewModel by activityViewModels()

    /**
     * True when the screen is launched in EDIT_FIELD mode, so the first UI model rebuilds the edit
     * texts even if the units have not changed; handleUiModel then resets it to false.
     */
    private var isInitEdit = false

    /**
     * Starts disabled; handleUiModel enables it while the model is loading, so back presses are
     * swallowed while a request is in progress.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // no-op
        }
    }

    private val stringFormatter: StringFormatter by lazy {
        StringFormatter(requireActivity(), ProductNameMapper())
    }

    /**
     * Unit system whose watchers are currently attached. It starts as metric, so onCreateView
     * attaches the centimetre watcher first, and handleUiModel switches when the model disagrees.
     */
    private var isMetric = true

    private val heightCmTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // no-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // no-op
        }

        // Clearing the layout error on every edit removes the range-error state once the user
        // types. The comma is replaced with a dot, but the text is parsed as an Int, so "1.5"
        // fails to parse and, like empty text, sends 0.
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                binding.accountHeightCmLayout.error = null
                val value = it.toString().replace(',', '.').toIntOrNull() ?: 0
                viewModel.updateHeightMetric(value)
            }
        }
    }

    private val heightFtTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // no-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // no-op
        }

        // Feet and inches are always sent as a pair, so the current inches text is read here. For
        // example, "5" with inches "11" calls updateHeightImperial(5, 11), and "5" with empty
        // inches calls it with (5, 0).
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                binding.accountHeightFtLayout.error = null
                val valueFt = it.toString().toIntOrNull() ?: 0
                val valueIn = binding.accountHeightInEdittext.text.toString().toIntOrNull() ?: 0
                viewModel.updateHeightImperial(valueFt, valueIn)
            }
        }
    }

    private val heightInTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // no-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // no-op
        }

        // Mirror of the feet watcher: it reads the feet field's current text and combines it with
        // the new inches value.
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                binding.accountHeightInLayout.error = null
                val valueFt = binding.accountHeightFtEdittext.text.toString().toIntOrNull() ?: 0
                val valueIn = it.toString().toIntOrNull() ?: 0
                viewModel.updateHeightImperial(valueFt, valueIn)
            }
        }
    }

    private val weightTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // no-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // no-op
        }

        // A decimal comma is accepted, so "72,5" becomes 72.5. Empty or unparsable text sends 0.0.
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                binding.accountWeightLayout.error = null
                val value = it.toString().replace(',', '.').toDoubleOrNull() ?: 0.0
                viewModel.updateWeight(value)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreateAccountPersonalDataBinding.inflate(inflater, container, false)
        // Read before the observers are registered so that the first UI model delivered sees the
        // flag.
        isInitEdit = activityViewModel.launchType == CreateAccountLauncherType.EDIT_FIELD

        // Events are delivered once through LiveEvent, bound to the view lifecycle, so a Success
        // is not replayed to a recreated view and does not advance the page twice.
        LiveEvent(viewModel.observeUiEvent, viewLifecycleOwner) { event ->
            handleUiEvent(event = event)
        }

        viewModel.observeUiModel.observe(viewLifecycleOwner) { model ->
            handleUiModel(model = model)
        }

        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        setupViewVisibility()
        setupListeners()
        setupEditTexts(isMetric)
        return binding.root
    }

    /**
     * Only in EDIT_FIELD mode: it tells the view model which field is being edited and leaves only
     * that field's group visible. In other modes the layout's default visibility is kept. For
     * HEIGHT, both unit variants are made visible here, and handleUiModel then hides the variant
     * that does not match the units.
     */
    private fun setupViewVisibility() {
        if (activityViewModel.launchType == CreateAccountLauncherType.EDIT_FIELD) {
            viewModel.onlyEdit(activityViewModel.fieldToEdit)
            binding.accountGenderLayout.visibility =
                if (FieldToEdit.GENDER == activityViewModel.fieldToEdit) View.VISIBLE else View.GONE
            binding.accountEthnicityLayout.visibility =
                if (FieldToEdit.ETHNICITY == activityViewModel.fieldToEdit) View.VISIBLE else View.GONE
            binding.ethnicityWhy.visibility =
                if (FieldToEdit.ETHNICITY == activityViewModel.fieldToEdit) View.VISIBLE else View.GONE
            binding.accountBirthdateLayout.visibility =
                if (FieldToEdit.BIRTHDAY == activityViewModel.fieldToEdit) View.VISIBLE else View.GONE
            binding.accountHeightCmLayout.visibility =
                if (FieldToEdit.HEIGHT == activityViewModel.fieldToEdit) View.VISIBLE else View.GONE
            binding.accountHeightFtLayout.visibility =
                if (FieldToEdit.HEIGHT == activityViewModel.fieldToEdit) View.VISIBLE else View.GONE
            binding.accountHeightInLayout.visibility =
                if (FieldToEdit.HEIGHT == activityViewModel.fieldToEdit) View.VISIBLE else View.GONE
            binding.heightCmFtCheckbox.visibility =
                if (FieldToEdit.HEIGHT == activityViewModel.fieldToEdit) View.VISIBLE else View.GONE
            binding.heightCmInCheckbox.visibility =
                if (FieldToEdit.HEIGHT == activityViewModel.fieldToEdit) View.VISIBLE else View.GONE
            binding.weightUnits.visibility =
                if (FieldToEdit.WEIGHT == activityViewModel.fieldToEdit) View.VISIBLE else View.GONE
            binding.accountWeightLayout.visibility =
                if (FieldToEdit.WEIGHT == activityViewModel.fieldToEdit) View.VISIBLE else View.GONE
        }
    }

    /**
     * A checked unit checkbox means metric and an unchecked one means imperial. The two height
     * checkboxes both call updateSettings, while weight has its own updateSettingsWeight, so
     * height and weight units are kept separately.
     */
    private fun setupListeners() {
        binding.heightCmInCheckbox.setOnClickListener {
            AnalyticsHelper.trackTap("heightUnitsFt")
            val units = if (binding.heightCmInCheckbox.isChecked) {
                UnitsType.METRIC
            } else {
                UnitsType.IMPERIAL
            }
            viewModel.updateSettings(units)
        }

        binding.heightCmFtCheckbox.setOnClickListener {
            AnalyticsHelper.trackTap("heightUnitsIn")
            val units = if (binding.heightCmFtCheckbox.isChecked) {
                UnitsType.METRIC
            } else {
                UnitsType.IMPERIAL
            }
            viewModel.updateSettings(units)
        }

        binding.weightUnits.setOnClickListener {
            AnalyticsHelper.trackTap("weightUnits")
            val units = if (binding.weightUnits.isChecked) {
                UnitsType.METRIC
            } else {
                UnitsType.IMPERIAL
            }
            viewModel.updateSettingsWeight(units)
        }

        binding.ethnicityWhy.setOnClickListener {
            AnalyticsHelper.trackTap("ethnicityInfo")
            AccountEthnicityInformationActivity.start(requireActivity())
        }

        binding.accountEdittextEthnicity.setOnClickListener {
            AnalyticsHelper.trackTap("ethnicitySelect")
            // Focus is taken off the numeric fields before each picker dialog opens, so no height
            // or weight field keeps focus behind the dialog.
            clearFocuses()
            val dialog = EthnicityDialogFragment.newInstance()
            dialog.show(requireActivity().supportFragmentManager, "custom")
        }

        binding.accountEdittextGender.setOnClickListener {
            AnalyticsHelper.trackTap("genderSelect")
            clearFocuses()
            val dialog = GenderDialogFragment.newInstance()
            dialog.show(requireActivity().supportFragmentManager, "custom")
        }

        binding.accountEdittextBirthdate.setOnClickListener {
            AnalyticsHelper.trackTap("dateOfBirth")
            clearFocuses()
            val dialog = BirthDateDialogFragment.newInstance()
            dialog.show(requireActivity().supportFragmentManager, "custom")
        }

        binding.personalPrimaryButton.setOnClickListener {
            AnalyticsHelper.trackTapContinue()
            // Submits only when checkRangeErrors returns false. EDIT_FIELD mode updates the
            // existing profile, and any other launch type creates a new one.
            if (!viewModel.checkRangeErrors()) {
                if (activityViewModel.launchType == CreateAccountLauncherType.EDIT_FIELD) {
                    viewModel.updateProfile()
                } else {
                    viewModel.createProfile()
                }
            }
        }
    }

    /**
     * Only the watchers for the active height units are attached, so typing in the hidden unit
     * fields never reaches the view model. The weight watcher is attached in both modes.
     */
    private fun setupEditTexts(isMetric: Boolean) {
        // Set the input filter for the height (cm) EditText
        binding.accountHeightCmEdittext.filters =
            arrayOf<InputFilter>(DecimalDigitsInputFilter(3, 0))

        // Set the input filter for the height (ft) EditText
        binding.accountHeightFtEdittext.filters =
            arrayOf<InputFilter>(DecimalDigitsInputFilter(1, 0))

        // Set the input filter for the height (in) EditText
        binding.accountHeightInEdittext.filters =
            arrayOf<InputFilter>(DecimalDigitsInputFilter(2, 0))

        // Set the input filter for the weight EditText
        binding.accountEdittextWeight.filters =
            arrayOf<InputFilter>(DecimalDigitsInputFilter(3, 2))

        // Set the text watchers for the EditTexts (metric)
        if (isMetric) {
            binding.accountHeightCmEdittext.addTextChangedListener(heightCmTextWatcher)
        } else {
            // Set the text watchers for the EditTexts (imperial)
            binding.accountHeightFtEdittext.addTextChangedListener(heightFtTextWatcher)
            binding.accountHeightInEdittext.addTextChangedListener(heightInTextWatcher)
        }

        // Set the weight text watcher
        binding.accountEdittextWeight.addTextChangedListener(weightTextWatcher)
    }

    /**
     * All four watchers are removed whatever was attached, because removing a watcher that is not
     * registered has no effect. Removing them first matters: setupEditTexts adds the same watcher
     * objects again, and adding one twice would make each edit update the view model twice.
     */
    private fun clearEditTexts() {
        // Clear the text watchers for the EditTexts
        binding.accountHeightCmEdittext.removeTextChangedListener(heightCmTextWatcher)
        binding.accountHeightFtEdittext.removeTextChangedListener(heightFtTextWatcher)
        binding.accountHeightInEdittext.removeTextChangedListener(heightInTextWatcher)
        binding.accountEdittextWeight.removeTextChangedListener(weightTextWatcher)

        // Clear the input filters for the EditTexts
        binding.accountHeightCmEdittext.filters = arrayOf()
        binding.accountHeightFtEdittext.filters = arrayOf()
        binding.accountHeightInEdittext.filters = arrayOf()
        binding.accountEdittextWeight.filters = arrayOf()
    }

    /**
     * Every layout's error is cleared first, so only the fields named here stay marked. A
     * single-space error puts the layout into its error state without error text, and the layout's
     * second child is hidden. Focus is requested on the first layout and then the second, so for
     * feet/inches the inches field ends up focused. The range is shown in a popup. Because of the
     * !!, this throws if the fragment is not attached to an activity.
     */
    private fun showRangeError(
        textInputLayout1: TextInputLayout,
        textInputLayout2: TextInputLayout?,
        minValue: String,
        maxValue: String
    ) {
        clearRangeErrors()
        textInputLayout1.error = " "
        textInputLayout1.getChildAt(1)?.visibility = View.GONE
        textInputLayout1.requestFocus()
        textInputLayout2?.error = " "
        textInputLayout2?.getChildAt(1)?.visibility = View.GONE
        textInputLayout2?.requestFocus()

        PopupWindow.newInstance(this).show(
            "",
            String.format(
                activity?.applicationContext!!.getString(R.string.error_message_range),
                minValue,
                maxValue
            )
        )
    }

    private fun clearRangeErrors() {
        binding.accountHeightCmLayout.error = null
        binding.accountHeightFtLayout.error = null
        binding.accountHeightInLayout.error = null
        binding.accountWeightLayout.error = null
    }

    private fun clearFocuses() {
        binding.accountHeightCmEdittext.clearFocus()
        binding.accountHeightFtEdittext.clearFocus()
        binding.accountHeightInEdittext.clearFocus()
        binding.accountEdittextWeight.clearFocus()
    }

    /**
     * Success advances the activity's pager. Error shows the event's string form under the general
     * error header. RangeError maps the field to its layouts: feet and inches are marked together,
     * and fields without a numeric input are ignored.
     */
    private fun handleUiEvent(event: CreateAccountPersonalInformationViewModel.UiEvent) {
        when (event) {
            is CreateAccountPersonalInformationViewModel.UiEvent.Success -> {
                activityViewModel.nextPage()
            }

            is CreateAccountPersonalInformationViewModel.UiEvent.Error -> {
                PopupWindow.newInstance(this).show(
                    getString(R.string.error_general_header),
                    event.toString()
                )
            }

            is CreateAccountPersonalInformationViewModel.UiEvent.RangeError -> {
                when (event.field) {
                    PersonalDataField.HEIGHT_CM ->
                        showRangeError(
                            binding.accountHeightCmLayout,
                            null,
                            event.minValue,
                            event.maxValue
                        )

                    PersonalDataField.HEIGHT_FT_IN ->
                        showRangeError(
                            binding.accountHeightFtLayout,
                            binding.accountHeightInLayout,
                            event.minValue,
                            event.maxValue
                        )

                    PersonalDataField.WEIGHT ->
                        showRangeError(
                            binding.accountWeightLayout,
                            null,
                            event.minValue,
                            event.maxValue
                        )

                    else -> {
                        // no-op
                    }
                }
            }
        }
    }

    /**
     * Called on every emission, so the birthdate, gender and ethnicity texts and all checkbox
     * states are written again each time. The two height checkboxes follow the same metricUnits
     * flag, and the weight checkbox follows its own flag.
     */
    private fun handleUiModel(model: CreateAccountPersonalInformationViewModel.UiModel) {
        backPressedCallback.isEnabled = model.loading
        binding.personalPrimaryButton.isEnabled = model.enabled
        binding.personalPrimaryButton.loading = model.loading
        binding.accountEdittextBirthdate.setText(model.profile.prettyBirthdate)
        binding.accountEdittextGender.setText(stringFormatter.format(model.profile.sex))
        binding.accountEdittextEthnicity.setText(stringFormatter.format(model.profile.ethnicity))
        binding.heightCmInCheckbox.isChecked = model.metricUnits
        binding.heightCmFtCheckbox.isChecked = model.metricUnits
        binding.weightUnits.isChecked = model.metricUnitsWeight

        // Skipped when editing a field other than height, so the height views stay GONE as
        // setupViewVisibility left them. INVISIBLE rather than GONE keeps the space of the hidden
        // unit variant.
        if (activityViewModel.fieldToEdit == FieldToEdit.HEIGHT ||
            activityViewModel.launchType != CreateAccountLauncherType.EDIT_FIELD
        ) {
            binding.accountHeightCmLayout.visibility =
                if (model.metricUnits) View.VISIBLE else View.INVISIBLE
            binding.accountHeightInLayout.visibility =
                if (model.metricUnits) View.INVISIBLE else View.VISIBLE
            binding.accountHeightFtLayout.visibility =
                if (model.metricUnits) View.INVISIBLE else View.VISIBLE
            binding.heightCmFtCheckbox.visibility =
                if (model.metricUnits) View.INVISIBLE else View.VISIBLE
        }

        // Rebuilds the inputs only when the units change or on the first edit-mode model. For
        // example, if the model switches from metric to imperial, isMetric becomes false, the
        // errors and watchers are cleared, and the feet and inches watchers are attached.
        // Emissions that keep the same units leave the watchers untouched.
        if (isMetric != model.metricUnits || isInitEdit) {
            isMetric = model.metricUnits
            isInitEdit = false
            clearRangeErrors()
            clearEditTexts()
            setupEditTexts(isMetric)

            // Focus moves to the active height field unless the user is typing a weight, so a
            // model update does not pull the cursor out of the weight field.
            if (!binding.accountEdittextWeight.isFocused)
                if (isMetric)
                    binding.accountHeightCmLayout.requestFocus()
                else
                    binding.accountHeightFtLayout.requestFocus()
        }
    }
}
