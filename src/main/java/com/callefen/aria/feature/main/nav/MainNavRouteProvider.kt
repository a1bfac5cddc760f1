/*
 * Collects the app's navigation destinations from several feature modules into one provider. Its
 * commands block runs against a NavigationCommandProvider.Builder and registers each destination
 * by kind: composable routes through register, activity destinations through registerActivity and
 * bottom sheets through registerBottomSheet. The four tab routes come from the companion's
 * tabRoutes list, which is public, so the tab set is written down in one place.
 */
package com.callefen.aria.feature.main.nav

import com.callefen.aoslib.initializer.AosDevicesActivityRoute
import com.callefen.aria.feature.account.ConsentRoute
import com.callefen.aria.feature.account.NameEditRoute
import com.callefen.aria.feature.account.SendPhoneRoute
import com.callefen.aria.feature.account.SuccessRoute
import com.callefen.aria.feature.account.UserPhoneRoute
import com.callefen.aria.feature.account.ValidatePhoneRoute
import com.callefen.aria.feature.debug.DebugMenuRoute
import com.callefen.aria.feature.forcedpermission.ForcedPermissionRoute
import com.callefen.aria.feature.forcedpermission.ForcedPermissionRouteBg
import com.callefen.aria.feature.main.menu.MainMenuDialogRoute
import com.callefen.aria.feature.spiro.SpirometryOldDetailsRoute
import com.callefen.aria.view.login.ForgotPasswordRoute
import com.callefen.aria.view.login.LoginRoute
import com.callefen.aria.view.main.FitbitActivityRoute
import com.callefen.aria.view.main.WelcomeActivityRoute
import com.callefen.aria.view.welcome.WelcomeRoute
import com.callefen.chat.chatui.ChatRoute
import com.callefen.chat.welcome.ChatWelcomeRoute
import com.callefen.home.HomeRoute
import com.callefen.hub.admin.HubAdminRoute
import com.callefen.hub.entercode.EnterCodeRoute
import com.callefen.hub.help.NeedHelpRoute
import com.callefen.hub.verify.BirthDateRoute
import com.callefen.hub.verify.HubValidationRoute
import com.callefen.navigation.NavRoute
import com.callefen.navigation.host.NavigationCommandProvider
import com.callefen.spirometrylib.ui.TestTypeRoute

/**
 * Holds no state of its own; everything it offers is the commands lambda.
 */
class MainNavRouteProvider : NavigationCommandProvider {

    /**
     * This is only a lambda value, so nothing is registered until the holder of the provider
     * invokes it on a Builder. Tab routes go first, in tabRoutes order, then the other screens,
     * then activities, then bottom sheets.
     */
    override val commands: NavigationCommandProvider.Builder.() -> Unit = {
        tabRoutes.forEach { route -> register(route) }
        register(ForcedPermissionRouteBg)
        register(ForcedPermissionRoute)
        register(MainMenuDialogRoute)
        register(ConsentRoute)
        register(NameEditRoute)
        register(UserPhoneRoute)
        register(ValidatePhoneRoute)
        register(SendPhoneRoute)
        register(SuccessRoute)
        register(QuestionRoute)
        register(MyProfileRoute)
        register(DebugMenuRoute)
        register(AboutRoute)
        register(SettingsRoute)
        register(WelcomeRoute)
        register(LoginRoute)
        register(HubAdminRoute)
        register(EnterCodeRoute)
        register(NeedHelpRoute)
        register(HubValidationRoute)
        register(ChatRoute)
        register(ForgotPasswordRoute)
        register(TestTypeRoute)

        // registering activities
        registerActivity(RemindersRoute)
        registerActivity(WelcomeActivityRoute)
        registerActivity(FitbitActivityRoute)
        registerActivity(AosDevicesActivityRoute)
        registerActivity(SpirometryOldDetailsRoute)

        // nav bottom sheets
        registerBottomSheet(MoodQuestionRoute)
        registerBottomSheet(BirthDateRoute)
        registerBottomSheet(ChatWelcomeRoute)
    }

    companion object {
        /**
         * Order is Home, Dashboard, History, More. A route added to this list is registered by the
         * forEach in commands without needing its own register call.
         */
        val tabRoutes: List<NavRoute> = listOf(
            HomeRoute,
            DashboardRoute,
            HistoryRoute,
            MoreRoute
        )
    }
}
