package com.elverel.android.feature.plugin.runtime

/** Carries out the host actions (send, reply, open) that an external plugin asks for; the plugin runtime implements it. */
interface ExternalPluginHostActionExecutor
