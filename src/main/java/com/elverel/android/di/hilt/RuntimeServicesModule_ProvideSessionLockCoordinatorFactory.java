/*
 * Supplies the SessionLockCoordinator by calling RuntimeServicesModule's provide method and
 * rejecting a null result.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.core.runtime.session.SessionLockCoordinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RuntimeServicesModule_ProvideSessionLockCoordinatorFactory implements Factory<SessionLockCoordinator> {
  @Override
  public SessionLockCoordinator get() {
    return provideSessionLockCoordinator();
  }

  public static RuntimeServicesModule_ProvideSessionLockCoordinatorFactory create() {
    // The factory holds no state, so one shared instance serves every create() call.
    return InstanceHolder.INSTANCE;
  }

  public static SessionLockCoordinator provideSessionLockCoordinator() {
    // Each call builds a new coordinator; the @Singleton on the module method is what makes the
    // component keep one.
    return Preconditions.checkNotNullFromProvides(RuntimeServicesModule.INSTANCE.provideSessionLockCoordinator());
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder on first access, so the factory is built lazily and once.
     */
    static final RuntimeServicesModule_ProvideSessionLockCoordinatorFactory INSTANCE = new RuntimeServicesModule_ProvideSessionLockCoordinatorFactory();
  }
}
