/*
 * Declares the dependency-injection component tree for the application under Dagger and Hilt.
 * SingletonC is the root. Through the builder modules at the bottom it owns ServiceC and
 * ActivityRetainedC. ActivityRetainedC owns ActivityC and ViewModelC, ActivityC owns FragmentC and
 * ViewC, and FragmentC owns ViewWithFragmentC. Each child sees every binding of its ancestors.
 * Each builder module binds a child's Builder to the Hilt builder type that component managers ask
 * for, so a child can only be created once its parent exists.
 */
package com.elverel.android;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.elverel.android.app.integration.bot.HiltWrapper_BotRepositoryBindings;
import com.elverel.android.app.integration.chat.HiltWrapper_ChatViewModelRuntimeBindingsAdapterModule;
import com.elverel.android.app.integration.config.HiltWrapper_ConfigRepositoryBindings;
import com.elverel.android.app.integration.config.HiltWrapper_ConfigTransactionBindings;
import com.elverel.android.app.integration.cron.HiltWrapper_CronRepositoryBindings;
import com.elverel.android.app.integration.cron.HiltWrapper_CronRuntimeReconciliationModule;
import com.elverel.android.app.integration.db.HiltWrapper_DatabaseModule;
import com.elverel.android.app.integration.download.HiltWrapper_DownloadManagerBootstrapModule;
import com.elverel.android.app.integration.geofence.HiltWrapper_GeofenceRepositoryBindings;
import com.elverel.android.app.integration.persona.HiltWrapper_PersonaRepositoryBindings;
import com.elverel.android.app.integration.profile.HiltWrapper_ProfileReferenceCheckerBindings;
import com.elverel.android.app.integration.provider.HiltWrapper_ProviderRepositoryBindings;
import com.elverel.android.app.integration.qq.HiltWrapper_QqContainerBridgeStatePortModule;
import com.elverel.android.app.integration.resource.HiltWrapper_ResourceRepositoryBindings;
import com.elverel.android.core.runtime.audio.HiltWrapper_SilkAudioEncoderModule;
import com.elverel.android.core.runtime.container.ContainerBridgeService_GeneratedInjector;
import com.elverel.android.di.hilt.HiltWrapper_AppDispatchersModule;
import com.elverel.android.di.hilt.HiltWrapper_BackupModule;
import com.elverel.android.di.hilt.HiltWrapper_ChatViewModelRuntimeBindingsModule;
import com.elverel.android.di.hilt.HiltWrapper_PluginHostCapabilityModule;
import com.elverel.android.di.hilt.HiltWrapper_PluginProvisioningModule;
import com.elverel.android.di.hilt.HiltWrapper_PluginRuntimeModule;
import com.elverel.android.di.hilt.HiltWrapper_PluginRuntimeObservationModule;
import com.elverel.android.di.hilt.HiltWrapper_QqPhase24PortModule;
import com.elverel.android.di.hilt.HiltWrapper_QqRepositoryPortModule;
import com.elverel.android.di.hilt.HiltWrapper_RepositoryPortModule;
import com.elverel.android.di.hilt.HiltWrapper_RuntimeCacheModule;
import com.elverel.android.di.hilt.HiltWrapper_RuntimeLoggingModule;
import com.elverel.android.di.hilt.HiltWrapper_RuntimeNetworkModule;
import com.elverel.android.di.hilt.HiltWrapper_RuntimeServicesModule;
import com.elverel.android.di.hilt.HiltWrapper_SearchRuntimeModule;
import com.elverel.android.di.hilt.presentation.HiltWrapper_PluginViewModelBindingsModule;
import com.elverel.android.di.hilt.presentation.HiltWrapper_QqViewModelBindingsModule;
import com.elverel.android.di.hilt.presentation.HiltWrapper_SettingsBackupPresentationModule;
import com.elverel.android.di.hilt.presentation.HiltWrapper_VoiceAssetPresentationCompatModule;
import com.elverel.android.di.hilt.runtime.HiltWrapper_AudioRuntimeModule;
import com.elverel.android.di.hilt.runtime.HiltWrapper_ContainerRuntimeModule;
import com.elverel.android.di.hilt.runtime.HiltWrapper_CronRuntimeServicesModule;
import com.elverel.android.di.hilt.runtime.HiltWrapper_LlmRuntimeModule;
import com.elverel.android.di.hilt.runtime.HiltWrapper_PluginRuntimeServicesModule;
import com.elverel.android.di.hilt.runtime.HiltWrapper_RuntimeContextServicesModule;
import com.elverel.android.di.hilt.runtime.HiltWrapper_RuntimeSecretSessionBindsModule;
import com.elverel.android.di.hilt.runtime.HiltWrapper_RuntimeSecretSessionProvidesModule;
import com.elverel.android.download.DownloadForegroundService_GeneratedInjector;
import com.elverel.android.download.DownloadManagerModule;
import com.elverel.android.feature.cron.runtime.CronJobWorker_HiltModule;
import com.elverel.android.feature.geofence.runtime.GeofenceTransitionReceiver_GeneratedInjector;
import com.elverel.android.feature.geofence.runtime.GeofenceTransitionWorker_HiltModule;
import com.elverel.android.feature.geofence.runtime.HiltWrapper_GeofenceRuntimeBindings;
import com.elverel.android.feature.provider.runtime.HiltWrapper_ProviderRuntimeModule;
import com.elverel.android.feature.qq.data.HiltWrapper_QqDataBootstrapModule;
import com.elverel.android.feature.qq.presentation.HiltWrapper_QqPresentationBindingsModule;
import com.elverel.android.feature.qq.runtime.HiltWrapper_QqRuntimeServicesModule;
import com.elverel.android.feature.resource.presentation.ResourceCenterViewModel_HiltModules;
import com.elverel.android.feature.voiceasset.data.HiltWrapper_VoiceAssetDataModule;
import com.elverel.android.ui.config.geofence.ConfigGeofenceBindingViewModel_HiltModules;
import com.elverel.android.ui.settings.AssetScreenBindingsViewModel_HiltModules;
import com.elverel.android.ui.settings.CronJobsViewModel_HiltModules;
import com.elverel.android.ui.settings.GeofenceRulesViewModel_HiltModules;
import com.elverel.android.ui.settings.RuntimeAssetViewModel_HiltModules;
import com.elverel.android.ui.settings.SettingsBackupViewModel_HiltModules;
import com.elverel.android.ui.viewmodel.BotViewModel_HiltModules;
import com.elverel.android.ui.viewmodel.BridgeViewModel_HiltModules;
import com.elverel.android.ui.viewmodel.ChatViewModel_HiltModules;
import com.elverel.android.ui.viewmodel.ConfigViewModel_HiltModules;
import com.elverel.android.ui.viewmodel.ConversationViewModel_HiltModules;
import com.elverel.android.ui.viewmodel.PersonaViewModel_HiltModules;
import com.elverel.android.ui.viewmodel.PluginViewModel_HiltModules;
import com.elverel.android.ui.viewmodel.ProviderViewModel_HiltModules;
import com.elverel.android.ui.viewmodel.QQLoginViewModel_HiltModules;
import com.elverel.android.ui.viewmodel.RuntimeCacheViewModel_HiltModules;
import com.elverel.android.ui.viewmodel.RuntimeLogViewModel_HiltModules;
import com.elverel.android.update.AppUpdateViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Serves only as a container for the nested components and modules and has no state or behaviour
 * of its own.
 */
public final class ElveRelApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated.
   */
  private ElveRelApplication_HiltComponents() {
  }

  /**
   * Root component, created once per process for the application; every module listed here adds
   * bindings visible to all subcomponents. The cron and geofence worker modules, together with the
   * worker factory module, let WorkManager workers be built from this graph. Listing
   * ActivityRetainedCBuilderModule and ServiceCBuilderModule is what attaches those two children.
   * Both the jakarta and javax Singleton annotations are applied, so bindings scoped with either
   * are accepted. Its injector interfaces let the application object and the geofence transition
   * receiver be injected straight from the root.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          CronJobWorker_HiltModule.class,
          GeofenceTransitionWorker_HiltModule.class,
          DownloadManagerModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_AppDispatchersModule.class,
          HiltWrapper_AudioRuntimeModule.class,
          HiltWrapper_BackupModule.class,
          HiltWrapper_BotRepositoryBindings.class,
          HiltWrapper_ChatViewModelRuntimeBindingsAdapterModule.class,
          HiltWrapper_ChatViewModelRuntimeBindingsModule.class,
          HiltWrapper_ConfigRepositoryBindings.class,
          HiltWrapper_ConfigTransactionBindings.class,
          HiltWrapper_ContainerRuntimeModule.class,
          HiltWrapper_CronRepositoryBindings.class,
          HiltWrapper_CronRuntimeReconciliationModule.class,
          HiltWrapper_CronRuntimeServicesModule.class,
          HiltWrapper_DatabaseModule.class,
          HiltWrapper_DownloadManagerBootstrapModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_GeofenceRepositoryBindings.class,
          HiltWrapper_GeofenceRuntimeBindings.class,
          HiltWrapper_LlmRuntimeModule.class,
          HiltWrapper_PersonaRepositoryBindings.class,
          HiltWrapper_PluginHostCapabilityModule.class,
          HiltWrapper_PluginProvisioningModule.class,
          HiltWrapper_PluginRuntimeModule.class,
          HiltWrapper_PluginRuntimeObservationModule.class,
          HiltWrapper_PluginRuntimeServicesModule.class,
          HiltWrapper_PluginViewModelBindingsModule.class,
          HiltWrapper_ProfileReferenceCheckerBindings.class,
          HiltWrapper_ProviderRepositoryBindings.class,
          HiltWrapper_ProviderRuntimeModule.class,
          HiltWrapper_QqContainerBridgeStatePortModule.class,
          HiltWrapper_QqDataBootstrapModule.class,
          HiltWrapper_QqPhase24PortModule.class,
          HiltWrapper_QqPresentationBindingsModule.class,
          HiltWrapper_QqRepositoryPortModule.class,
          HiltWrapper_QqRuntimeServicesModule.class,
          HiltWrapper_QqViewModelBindingsModule.class,
          HiltWrapper_RepositoryPortModule.class,
          HiltWrapper_ResourceRepositoryBindings.class,
          HiltWrapper_RuntimeCacheModule.class,
          HiltWrapper_RuntimeContextServicesModule.class,
          HiltWrapper_RuntimeLoggingModule.class,
          HiltWrapper_RuntimeNetworkModule.class,
          HiltWrapper_RuntimeSecretSessionBindsModule.class,
          HiltWrapper_RuntimeSecretSessionProvidesModule.class,
          HiltWrapper_RuntimeServicesModule.class,
          HiltWrapper_SearchRuntimeModule.class,
          HiltWrapper_SettingsBackupPresentationModule.class,
          HiltWrapper_SilkAudioEncoderModule.class,
          HiltWrapper_VoiceAssetDataModule.class,
          HiltWrapper_VoiceAssetPresentationCompatModule.class,
          HiltWrapper_WorkerFactoryModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements ElveRelApplication_GeneratedInjector,
      GeofenceTransitionReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Service-level component, child of the root. It declares no modules, so the container bridge
   * service and the download foreground service it injects draw every dependency from bindings
   * inherited from SingletonC. It carries no scope annotation of its own.
   */
  @Subcomponent
  public abstract static class ServiceC implements ContainerBridgeService_GeneratedInjector,
      DownloadForegroundService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Bound as ServiceComponentBuilder by ServiceCBuilderModule, which is how the service
     * component manager creates a component for each service it injects.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Component that outlives configuration changes of an activity, child of the root;
   * ActivityRetainedScoped bindings get one instance here, shared by its activities and view
   * models. Each KeyModule registers one view model class with the view model factory, while the
   * matching BindsModule, which supplies the instance, lives in ViewModelC. Both lists cover the
   * same nineteen view models, so keep them paired when adding or removing one. The lifecycle and
   * saved-state modules give descendants the retained lifecycle and a SavedStateHandle.
   */
  @Subcomponent(
      modules = {
          AppUpdateViewModel_HiltModules.KeyModule.class,
          AssetScreenBindingsViewModel_HiltModules.KeyModule.class,
          BotViewModel_HiltModules.KeyModule.class,
          BridgeViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          ConfigGeofenceBindingViewModel_HiltModules.KeyModule.class,
          ConfigViewModel_HiltModules.KeyModule.class,
          ConversationViewModel_HiltModules.KeyModule.class,
          CronJobsViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          GeofenceRulesViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          PersonaViewModel_HiltModules.KeyModule.class,
          PluginViewModel_HiltModules.KeyModule.class,
          ProviderViewModel_HiltModules.KeyModule.class,
          QQLoginViewModel_HiltModules.KeyModule.class,
          ResourceCenterViewModel_HiltModules.KeyModule.class,
          RuntimeAssetViewModel_HiltModules.KeyModule.class,
          RuntimeCacheViewModel_HiltModules.KeyModule.class,
          RuntimeLogViewModel_HiltModules.KeyModule.class,
          SettingsBackupViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Used by the activity-retained component manager, through the root's builder entry point, to
    // create this component.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-activity component, child of ActivityRetainedC. It injects MainActivity and exposes the
   * default view model factories and the creator entry point that the activity's view model
   * factory needs. It also hands out builders for fragment and view components.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Reached via ActivityCBuilderModule in the parent, so an activity component can only be built
    // from an existing retained component.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component created for each view model, child of ActivityRetainedC and therefore able to inject
   * retained-scope objects and the SavedStateHandle. Each BindsModule maps one view model to its
   * provider. HiltViewModelFactory reads that map through the factories entry point when a view
   * model is requested.
   */
  @Subcomponent(
      modules = {
          AppUpdateViewModel_HiltModules.BindsModule.class,
          AssetScreenBindingsViewModel_HiltModules.BindsModule.class,
          BotViewModel_HiltModules.BindsModule.class,
          BridgeViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          ConfigGeofenceBindingViewModel_HiltModules.BindsModule.class,
          ConfigViewModel_HiltModules.BindsModule.class,
          ConversationViewModel_HiltModules.BindsModule.class,
          CronJobsViewModel_HiltModules.BindsModule.class,
          GeofenceRulesViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          PersonaViewModel_HiltModules.BindsModule.class,
          PluginViewModel_HiltModules.BindsModule.class,
          ProviderViewModel_HiltModules.BindsModule.class,
          QQLoginViewModel_HiltModules.BindsModule.class,
          ResourceCenterViewModel_HiltModules.BindsModule.class,
          RuntimeAssetViewModel_HiltModules.BindsModule.class,
          RuntimeCacheViewModel_HiltModules.BindsModule.class,
          RuntimeLogViewModel_HiltModules.BindsModule.class,
          SettingsBackupViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound under ViewModelComponentBuilder, the type the view model factory uses to start a new
    // component for each view model it creates.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Component for views attached directly to an activity. It declares no modules and exposes only
   * the framework interfaces, so such views receive only bindings inherited from the activity and
   * its ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound by ViewCBuilderModule inside ActivityC, so it is always built from an activity's
     * component.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Per-fragment component, child of ActivityC. It implements no injector for a specific fragment,
   * only the default view model factory entry point and the builder entry point for views that sit
   * inside a fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements GeneratedComponent, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint {
    /**
     * Handed out by FragmentCBuilderModule, so fragments get their component from the hosting
     * activity's component.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views created inside a fragment. Like ViewC it adds no bindings, but its parent
   * is FragmentC, so such views also see fragment-level bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements GeneratedComponent,
      ViewWithFragmentComponent {
    /**
     * Bound by ViewWithFragmentCBuilderModule, which is installed in FragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installed in FragmentC; the subcomponents attribute makes ViewWithFragmentC its child and
   * makes the child's Builder injectable there.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Exposes the concrete Builder under the Hilt builder type, which the view component manager
     * requests through FragmentC's entry point.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, attaching FragmentC beneath the activity.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Lets the fragment component manager, via ActivityC's entry point, obtain a builder without
     * knowing the concrete type.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, attaching ViewC beneath the activity.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Read through ActivityC's view component builder entry point.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so view model components share retained-scope instances rather
   * than per-activity ones.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * The type bound here is what HiltViewModelFactory asks for when it must build a view model's
     * component.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, placing each activity component under the retained component
   * that survives its recreation.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Obtained by the activity component manager through ActivityRetainedC's builder entry point.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in the root, attaching ActivityRetainedC directly below SingletonC.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Reached through the root's activity-retained builder entry point.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in the root, so services hang directly off SingletonC with no activity in between.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Reached through the root's ServiceComponentBuilderEntryPoint by the service component
     * manager.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
