/*
 * Assembles RuntimeAssetStateOwner from seven collaborators: a Context, a container runtime
 * installer, a command runner, a download manager port, a SherpaOnnx asset service, a runtime
 * logger and the TTS voice asset port. create stores one provider per collaborator. get resolves
 * all seven in the constructor's parameter order and passes them to newInstance, which calls the
 * constructor. Nothing is cached, so every get yields a separate owner.
 */
package com.elverel.android.feature.voiceasset.data;

import android.content.Context;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.core.runtime.audio.SherpaOnnxAssetService;
import com.elverel.android.core.runtime.container.CommandRunner;
import com.elverel.android.core.runtime.container.ContainerRuntimeInstallerPort;
import com.elverel.android.download.DownloadManagerPort;
import com.elverel.android.feature.voiceasset.api.TtsVoiceAssetPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RuntimeAssetStateOwner_Factory implements Factory<RuntimeAssetStateOwner> {
  /**
   * Resolved fresh on every get, like the six providers below; none of them is read during
   * construction.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<ContainerRuntimeInstallerPort> containerRuntimeInstallerProvider;

  private final Provider<CommandRunner> commandRunnerProvider;

  private final Provider<DownloadManagerPort> downloadManagerProvider;

  private final Provider<SherpaOnnxAssetService> sherpaOnnxAssetServiceProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  /**
   * TtsVoiceAssetPort is the last argument, so the owner depends on the voice asset port interface
   * rather than on a concrete repository type.
   */
  private final Provider<TtsVoiceAssetPort> ttsVoiceAssetPortProvider;

  private RuntimeAssetStateOwner_Factory(Provider<Context> appContextProvider,
      Provider<ContainerRuntimeInstallerPort> containerRuntimeInstallerProvider,
      Provider<CommandRunner> commandRunnerProvider,
      Provider<DownloadManagerPort> downloadManagerProvider,
      Provider<SherpaOnnxAssetService> sherpaOnnxAssetServiceProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider,
      Provider<TtsVoiceAssetPort> ttsVoiceAssetPortProvider) {
    this.appContextProvider = appContextProvider;
    this.containerRuntimeInstallerProvider = containerRuntimeInstallerProvider;
    this.commandRunnerProvider = commandRunnerProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.sherpaOnnxAssetServiceProvider = sherpaOnnxAssetServiceProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
    this.ttsVoiceAssetPortProvider = ttsVoiceAssetPortProvider;
  }

  @Override
  public RuntimeAssetStateOwner get() {
    // All seven providers are queried left to right; if any one throws, the values already
    // resolved are discarded and no owner is created.
    return newInstance(appContextProvider.get(), containerRuntimeInstallerProvider.get(), commandRunnerProvider.get(), downloadManagerProvider.get(), sherpaOnnxAssetServiceProvider.get(), runtimeLoggerProvider.get(), ttsVoiceAssetPortProvider.get());
  }

  public static RuntimeAssetStateOwner_Factory create(Provider<Context> appContextProvider,
      Provider<ContainerRuntimeInstallerPort> containerRuntimeInstallerProvider,
      Provider<CommandRunner> commandRunnerProvider,
      Provider<DownloadManagerPort> downloadManagerProvider,
      Provider<SherpaOnnxAssetService> sherpaOnnxAssetServiceProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider,
      Provider<TtsVoiceAssetPort> ttsVoiceAssetPortProvider) {
    return new RuntimeAssetStateOwner_Factory(appContextProvider, containerRuntimeInstallerProvider, commandRunnerProvider, downloadManagerProvider, sherpaOnnxAssetServiceProvider, runtimeLoggerProvider, ttsVoiceAssetPortProvider);
  }

  /**
   * This parameter order is the single contract shared by get and the constructor. Adding a
   * dependency means changing create, the constructor, the fields, get and this signature
   * together.
   */
  public static RuntimeAssetStateOwner newInstance(Context appContext,
      ContainerRuntimeInstallerPort containerRuntimeInstaller, CommandRunner commandRunner,
      DownloadManagerPort downloadManager, SherpaOnnxAssetService sherpaOnnxAssetService,
      RuntimeLogger runtimeLogger, TtsVoiceAssetPort ttsVoiceAssetPort) {
    return new RuntimeAssetStateOwner(appContext, containerRuntimeInstaller, commandRunner, downloadManager, sherpaOnnxAssetService, runtimeLogger, ttsVoiceAssetPort);
  }
}
