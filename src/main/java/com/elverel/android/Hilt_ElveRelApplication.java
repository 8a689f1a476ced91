/*
 * Owns an ApplicationComponentManager whose supplier builds the singleton component around an
 * ApplicationContextModule of this application. componentManager and generatedComponent hand out
 * that component, and hiltInternalInject casts it to ElveRelApplication_GeneratedInjector to fill
 * the subclass's fields.
 */
package com.elverel.android;

import android.app.Application;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of ElveRelApplication: builds the singleton graph and injects the application once,
 * in onCreate.
 */
public abstract class Hilt_ElveRelApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerElveRelApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_ElveRelApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injects before super.onCreate, so when the subclass's onCreate body runs after its own super
    // call, its fields are already set.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag turns repeat calls into no-ops, so the fields are injected one time.
    if (!injected) {
      injected = true;
      ((ElveRelApplication_GeneratedInjector) generatedComponent()).injectElveRelApplication(UnsafeCasts.<ElveRelApplication>unsafeCast(this));
    }
  }
}
