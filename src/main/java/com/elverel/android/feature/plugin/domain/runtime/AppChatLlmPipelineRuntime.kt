package com.elverel.android.feature.plugin.domain.runtime

/** The app chat's LLM pipeline as the scheduled-task runtime holds it; the app chat's plugin runtime is one. */
interface AppChatLlmPipelineRuntime
