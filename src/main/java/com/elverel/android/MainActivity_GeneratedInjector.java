/*
 * Declares the hook the activity component uses to inject MainActivity.
 */
package com.elverel.android;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
