/*
 * Builds a fixed result summary once, at construction, from the interpreter's latest test data and
 * the session parameters in the input holder. The screen reads state and timerFlow, and its
 * buttons call the methods below. Exit, details and tutorial go through the route navigator, while
 * continue, add and done go to the interactor. Because state is computed only in init, later
 * interpreter changes appear only in a newly created view model.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.lifecycle.ViewModel
import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor
import com.callefen.spirometry.measurement.feature.detail.SpirometryResultDetailsRoute
import com.callefen.spirometry.measurement.feature.instructions.InstructionsNoBottomRoute
import com.callefen.spirometry.measurement.feature.result.calc.NextAction
import com.callefen.spirometry.measurement.feature.result.calc.SpirometryTestInterpreter
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder
import com.callefen.spirometry.measurement.navigation.RouteNavigator
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class SpirometryResultViewModel @Inject constructor(routeNavigator: RouteNavigator, interactor: SpirometryInteractor, input: SpirometryInputHolder, interpreter: SpirometryTestInterpreter) : ViewModel() {
   private val routeNavigator: RouteNavigator = routeNavigator
   private val interactor: SpirometryInteractor = interactor
   val timerFlow: Flow<Int> = interactor.waitTimerFlow
   /**
    * Assigned once in init and never reassigned.
    */
   val state: UiState

   init {
      val mostRecentErrors = interpreter.mostRecentErrors
      // isGood is true only when the most recent test had no errors.
      val isGood = mostRecentErrors.isEmpty()
      val lastTestWasFailure = interpreter.lastTestWasFailure
      val parameters = input.spirometryInput.parameters
      val description = interpreter.getDescription(parameters.disposeOfTurbineInstruction)
      // Missing readings fall back to zero, so the state never holds null; a null FEV1 gives
      // fev1Actual 0.0F.
      val fev1Actual = interpreter.mostRecentFev1 ?: 0.0F
      val fev1Percentage = interpreter.mostRecentFev1PercentagePoints ?: 0
      val fvcActual = interpreter.mostRecentFvc ?: 0.0F
      val fvcPercentage = interpreter.mostRecentFvcPercentagePoints ?: 0
      val nextAction = interpreter.nextAction
      // Tutorial is offered only when errors exist and tips are enabled; two errors with showTips
      // false gives false.
      val showTutorial = !isGood && parameters.showTips
      // The set drops duplicate tipText values while keeping first-seen order, so two errors
      // sharing one tip yield one entry; it is empty when tips are off.
      val tips: LinkedHashSet<Int> = if (input.spirometryInput.parameters.showTips) {
         LinkedHashSet(mostRecentErrors.map { it.tipText })
      } else {
         LinkedHashSet()
      }
      val blindedTestSummary = parameters.blindedTestSummary
      // Details are blinded either by parameter or because the interpreter has no tests to show.
      val blindedSessionDetails = parameters.blindedSessionDetails || interpreter.noTestsForDetails
      val showAddButton = parameters.showAddTestButton
      // The failure warning needs both a failed last test and showErrorOnBadTest.
      val lastTestFailure = lastTestWasFailure && parameters.showErrorOnBadTest

      this.state = UiState(description, fev1Actual, fev1Percentage, fvcActual, fvcPercentage, nextAction, showTutorial, tips, blindedTestSummary, blindedSessionDetails, showAddButton, lastTestFailure)
      Timber.d("Results isGood=" + isGood + " results=" + this.state)
   }

   fun exitTest() {
      routeNavigator.navigateTo(ExitTestRoute.route)
   }

   /**
    * Issues the same interactor.addTest call as addTest.
    */
   fun continueTest() {
      this.interactor.addTest()
   }

   fun addTest() {
      this.interactor.addTest()
   }

   /**
    * Ends the session through the interactor rather than the route navigator.
    */
   fun done() {
      this.interactor.exit()
   }

   fun showDetails() {
      routeNavigator.navigateTo(SpirometryResultDetailsRoute.route)
   }

   fun showTutorial() {
      routeNavigator.navigateTo(InstructionsNoBottomRoute.route)
   }

   /**
    * init passes all twelve fields, so the defaults on the last four apply only to other callers.
    */
   data class UiState(
      val description: Int,
      val fev1Actual: Float,
      val fev1Percentage: Int,
      val fvcActual: Float,
      val fvcPercentage: Int,
      val nextAction: NextAction,
      val showTutorial: Boolean,
      val tips: LinkedHashSet<Int>,
      val blindedTestSummary: Boolean = false,
      val blindedSessionDetails: Boolean = false,
      val showAddButton: Boolean = true,
      val lastTestFailure: Boolean = false
   ) {
      /**
       * Recomputed on each read; true only when nextAction is CONTINUE.
       */
      val showQuit: Boolean
         get() {
            return this.nextAction == NextAction.CONTINUE
         }
   }
}
