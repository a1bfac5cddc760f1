/*
 * Declares the two chat feature flags, enabling chat and enabling fake chat, and exposes them as a
 * flag source named "Chat". Both flags are persisted and default to false. Their current values
 * are read through FlagProperty delegates, and getAllFlags returns both flags for the shared flags
 * code.
 */
package com.callefen.chat.model

import com.callefen.shared.flags.FlagDataSource
import com.callefen.shared.flags.model.Flag
import com.callefen.shared.flags.model.FlagProperty
import com.callefen.shared.flags.persist.FlagPersister

object ChatFeatureFlag : FlagDataSource {
    private val chatEnabledFlag = Flag(
        name = "Enable Chat",
        howStored = Flag.HowStored.Persisted,
        defaultValue = false,
        description = "turn on chat, restart after turning on to make sure it is enabled",
        {},
    )
    private val chatEnabledDelegate = FlagProperty(chatEnabledFlag)
    val chatEnabled by chatEnabledDelegate

    private val chatFakeFlag = Flag(
        name = "Enable Fake chat",
        howStored = Flag.HowStored.Persisted,
        defaultValue = false,
        description = "turn on fake chat, restart after turning on to make sure it is enabled",
        {},
    )
    private val fakeChatDelegate = FlagProperty(chatFakeFlag)
    /**
     * ChatAppModule reads this when building the chat data source, and because it defaults to
     * false the real repository is chosen.
     */
    val fakeChat by fakeChatDelegate

    /**
     * Passes straight through to the FlagDataSource implementation.
     */
    override fun setPersister(persister: FlagPersister) {
        super.setPersister(persister)
    }

    override fun getAllFlags(): List<Flag<out Any>> =
        listOf(
            chatEnabledFlag,
            chatFakeFlag,
        )
    override val name: String
        get() = "Chat"
}
