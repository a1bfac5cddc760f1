/*
 * Turns navigation requests into NavigationCommand values published on a StateFlow, and passes
 * snackbar messages and dialogs to observers through shared flows. Each public navigation method
 * wraps its argument in a command and hands it to navigate, which runs on a scope bound to the
 * injected main dispatcher. Commands flagged clearCommand are replaced by Idle after a yield, so
 * an equal command later changes the StateFlow again. Error snackbars go through logError, which
 * reports the exception and builds the ErrorDetails shown to the user.
 */
package com.callefen.navigation

import androidx.annotation.StringRes
import com.callefen.common.util.CoroutineModule
import com.callefen.common.util.reporter.ErrorReporter
import com.callefen.question.network.ErrorMessageLookup
import com.callefen.translation.R
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import retrofit2.HttpException

@Singleton
class RouteNavigator @Inject constructor(
    @CoroutineModule.MainDispatcher private val dispatcher: CoroutineDispatcher
) {
    private val _command = MutableStateFlow<NavigationCommand>(NavigationCommand.Root)
    val command: StateFlow<NavigationCommand> = _command
    /**
     * Every read and write of lastCommand and lastCommandTime happens in coroutines launched on
     * this scope.
     */
    private val mScope = CoroutineScope(dispatcher)
    private var lastCommand: NavigationCommand = NavigationCommand.Root
    private var lastCommandTime: Long = 0L
    private val commandInterval = 500L

    private val _snackbarData =
        MutableSharedFlow<SnackbarMessage>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)
    val snackbarData: SharedFlow<SnackbarMessage> = _snackbarData

    /**
     * With no buffer, showDialog suspends until every subscriber takes the dialog; with none
     * subscribed it returns at once and the dialog is lost.
     */
    private val publishDialog = MutableSharedFlow<DialogData>()
    val observeDialog: SharedFlow<DialogData> = publishDialog

    fun popTo(route: String) = navigate(NavigationCommand.PopTo(route))

    fun navigateTo(route: NavRouteForActivity) = navigate(NavigationCommand.NavigateToActivity(route))

    fun navigateTo(route: NavRoute) = navigate(NavigationCommand.NavigateTo(route))

    fun navigateToReplacing(route: NavRoute) = navigate(NavigationCommand.NavigateTo(route, replaceCurrent = true))

    fun navigateUp() = navigate(NavigationCommand.Up)

    fun navigateUpTwice() = navigate(NavigationCommand.UpTwice)

    fun navigateTab(route: NavRoute) = navigate(NavigationCommand.Tab(route))

    fun navigateToExternalUrl(url: String) = navigate(NavigationCommand.Url(url))

    fun exit() = navigate(NavigationCommand.Exit)

    suspend fun showDialog(dialog: DialogData) = publishDialog.emit(dialog)

    suspend fun showErrorSnackbar(exception: Throwable, @StringRes title: Int = R.string.empty_string, @StringRes body: Int? = null) {
        val errorDetail = logError(exception, body)
        val message = SnackbarMessage(title = title, detail = errorDetail)
        _snackbarData.emit(message)
    }

    // Ignores a repeat of the same command arriving within commandInterval
    private fun navigate(command: NavigationCommand) {
        mScope.launch {
            val currentTimeMillis = System.currentTimeMillis()
            // Starting from time 0 lets the first command pass; for example, Up at 1000 ms and Up
            // again at 1300 ms is dropped, but a different command at 1300 ms passes.
            if (currentTimeMillis - lastCommandTime >= commandInterval || lastCommand != command) {
                lastCommand = command
                _command.value = command
                lastCommandTime = currentTimeMillis
                if (command.clearCommand) {
                    // Lets collectors see the command before Idle overwrites it, since StateFlow
                    // keeps only the latest value.
                    yield()
                    _command.value = NavigationCommand.Idle
                }
            }
        }
    }

    /**
     * Reports the exception with its correlation id and returns the details to display.
     */
    fun logError(exceptionThatCouldBeHttp: Throwable, @StringRes body: Int? = null): ErrorDetails {
        // A new reporter is built on each call.
        val errorReporter = ErrorReporter()
        val errorDetails = ErrorMessageLookup.error(exceptionThatCouldBeHttp)
        val exception = NuvoException(exceptionThatCouldBeHttp)
        errorReporter.key("correlation", errorDetails.correlation)
        // A body resource from the caller replaces the looked-up kind of error.
        val kindOfError = body ?: errorDetails.kindOfError
        val display = ErrorDetails(
            kindOfError,
            errorDetails.correlationForDisplay,
            exceptionThatCouldBeHttp,
            exceptionThatCouldBeHttp is HttpException
        )
        // The wrapped exception is logged with the raw correlation and the display details.
        errorReporter.logException(exception, "correlation: ${errorDetails.correlation} $display")
        return display
    }
}
