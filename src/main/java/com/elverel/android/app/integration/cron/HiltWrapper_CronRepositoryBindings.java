/*
 * Dagger module with no bindings of its own that only pulls in CronRepositoryBindings.
 */
package com.elverel.android.app.integration.cron;

@dagger.Module(includes = {
    CronRepositoryBindings.class
})
@SuppressWarnings("ProtoFieldNullability")
public final class HiltWrapper_CronRepositoryBindings {
}
