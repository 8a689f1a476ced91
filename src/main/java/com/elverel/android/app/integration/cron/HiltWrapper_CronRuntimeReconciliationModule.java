/*
 * Dagger module that declares nothing itself and only includes CronRuntimeReconciliationModule for
 * the graph.
 */
package com.elverel.android.app.integration.cron;

@dagger.Module(includes = {
    CronRuntimeReconciliationModule.class
})
@SuppressWarnings("ProtoFieldNullability")
public final class HiltWrapper_CronRuntimeReconciliationModule {
}
