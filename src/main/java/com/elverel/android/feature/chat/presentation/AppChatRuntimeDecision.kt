/*
 * Either Continue, a single shared object, or Skip carrying a reason.
 */
package com.elverel.android.feature.chat.presentation

sealed interface AppChatRuntimeDecision {
  object Continue : AppChatRuntimeDecision

  data class Skip(val reason: String) : AppChatRuntimeDecision
}
