package com.elverel.android.feature.cron.runtime

/** Answers a "remind me" request the model left unanswered by creating the scheduled task; the cron runtime implements it. */
interface ScheduledTaskIntentFallbackResponder
