/*
 * Base Service that injects the concrete DownloadForegroundService before its own onCreate body
 * runs. onCreate calls inject, which asks componentManager for the component, casts it to
 * DownloadForegroundService_GeneratedInjector and injects this instance once. The
 * ServiceComponentManager is built on first use under double-checked locking, and every later call
 * reuses it.
 */
package com.elverel.android.download;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of the @AndroidEntryPoint DownloadForegroundService, in the form Hilt generates it:
 * onCreate injects the service through the ServiceC component before the service runs.
 */
public abstract class Hilt_DownloadForegroundService extends Service implements GeneratedComponentManagerHolder {
  /**
   * volatile, so the unlocked null check in componentManager sees a fully built manager that
   * another thread wrote.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps a second inject call from injecting again; unlike componentManager, it is read and
   * written without a lock.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Inject runs before super.onCreate returns to the subclass, whose onCreate calls super first,
    // so its fields are set by the time its own body runs.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((DownloadForegroundService_GeneratedInjector) this.generatedComponent()).injectDownloadForegroundService(UnsafeCasts.<DownloadForegroundService>unsafeCast(this));
    }
  }
}
