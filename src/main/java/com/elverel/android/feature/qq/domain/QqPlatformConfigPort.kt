package com.elverel.android.feature.qq.domain

import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.persona.domain.model.PersonaProfile

/** Which bot answers on a QQ account, and the persona it speaks as. */
interface QqPlatformConfigPort {
    /** The bot whose bound QQ uins hold [selfUin], or null when none is bound to it. */
    fun botFor(selfUin: String): BotProfile?

    fun persona(personaId: String): PersonaProfile?
}
