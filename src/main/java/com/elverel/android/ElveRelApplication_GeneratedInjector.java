package com.elverel.android;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Implemented by SingletonC. This is how ElveRelApplication's fields get filled.
 */
@OriginatingElement(topLevelClass = ElveRelApplication.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface ElveRelApplication_GeneratedInjector {
  void injectElveRelApplication(ElveRelApplication elveRelApplication);
}
