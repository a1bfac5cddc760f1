/*
 * Backs the chat welcome screen. It exposes the welcome text from app start data, records chat
 * confirmation through ChatFirstTimeRepository, and navigates up.
 */
package com.callefen.chat.welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.navigation.RouteNavigator
import com.callefen.start.appstart.AppStartRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class ChatWelcomeViewModel @Inject constructor(
        private val chatRepo: ChatFirstTimeRepository,
        private val navigator: RouteNavigator,
        private val appStart: AppStartRepository
) : ViewModel() {

    val welcomeText: String
        get() = appStart.getText().chatWelcome

    fun confirmUseChat(){
        viewModelScope.launch {
            chatRepo.confirmUseChat()
        }
        // Navigates up right away, without waiting for the launched write to finish.
        back()
    }

    fun back(){
        navigator.navigateUp()
    }
}
