/*
 * Builds GeofenceMessageDeliveryPortAdapter instances around a ScheduledMessageDeliveryPort taken
 * from an injected provider. get() resolves that port on every call and passes it to
 * newInstance(), which calls the adapter constructor, so each request yields a new adapter.
 */
package com.elverel.android.app.integration.geofence;

import com.elverel.android.feature.cron.runtime.ScheduledMessageDeliveryPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GeofenceMessageDeliveryPortAdapter_Factory implements Factory<GeofenceMessageDeliveryPortAdapter> {
  private final Provider<ScheduledMessageDeliveryPort> scheduledMessageDeliveryPortProvider;

  private GeofenceMessageDeliveryPortAdapter_Factory(
      Provider<ScheduledMessageDeliveryPort> scheduledMessageDeliveryPortProvider) {
    this.scheduledMessageDeliveryPortProvider = scheduledMessageDeliveryPortProvider;
  }

  @Override
  public GeofenceMessageDeliveryPortAdapter get() {
    return newInstance(scheduledMessageDeliveryPortProvider.get());
  }

  public static GeofenceMessageDeliveryPortAdapter_Factory create(
      Provider<ScheduledMessageDeliveryPort> scheduledMessageDeliveryPortProvider) {
    return new GeofenceMessageDeliveryPortAdapter_Factory(scheduledMessageDeliveryPortProvider);
  }

  public static GeofenceMessageDeliveryPortAdapter newInstance(
      ScheduledMessageDeliveryPort scheduledMessageDeliveryPort) {
    // The adapter wraps the scheduled-message delivery port it is given, and no null check is
    // needed because a constructor cannot return null.
    return new GeofenceMessageDeliveryPortAdapter(scheduledMessageDeliveryPort);
  }
}
