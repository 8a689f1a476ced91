package com.elverel.android.feature.qq.domain

import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.persona.domain.model.PersonaProfile
import com.elverel.android.feature.provider.domain.model.ProviderProfile

/** Which bot answers on a QQ account, the persona it speaks as, and the providers a bot command changes. */
interface QqPlatformConfigPort {
    /** The bot whose bound QQ uins hold [selfUin], or null when none is bound to it. */
    fun botFor(selfUin: String): BotProfile?

    fun persona(personaId: String): PersonaProfile?

    fun personas(): List<PersonaProfile>

    /** Writes a provider a bot command changed (its model or API key). */
    fun saveProvider(profile: ProviderProfile)
}
