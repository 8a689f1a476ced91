/*
 * Declares the Dagger entry point that fills a ContainerBridgeService's injected fields.
 */
package com.elverel.android.core.runtime.container;

public interface ContainerBridgeService_GeneratedInjector {
    void injectContainerBridgeService(com.elverel.android.core.runtime.container.ContainerBridgeService service);
}
