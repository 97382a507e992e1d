/*
 * Declares the dependency-injection component tree Hilt builds for the app. SingletonC is the root
 * Dagger component, and each nested builder module names one child subcomponent so that a parent
 * can create its children on demand. The tree runs from SingletonC to ActivityRetainedC and
 * ServiceC, from ActivityRetainedC to ActivityC and ViewModelC, from ActivityC to FragmentC and
 * ViewC, and from FragmentC to ViewWithFragmentC. Each component carries one scope annotation,
 * lists the modules whose bindings it adds, and implements the injector and entry-point interfaces
 * that Android classes use to reach it. A child sees every binding of its ancestors, but a parent
 * never sees a child's bindings.
 */
package com.dorvonix;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.android.app.di.AuthModule;
import com.android.app.di.CloudRepositoriesModule;
import com.android.app.di.ConnectivityRepositoryModule;
import com.android.app.di.CoroutineScopesModule;
import com.android.app.di.CoroutinesDispatchersModule;
import com.android.app.di.DataSourceModules;
import com.android.app.di.InstallationRepositoryModule;
import com.android.app.di.NetworkModule;
import com.android.app.di.RepositoryModules;
import com.android.app.di.SystemServicesModule;
import com.android.app.di.UserDataRepositoryModule;
import com.android.app.di.UtilsRepositoryModule;
import com.android.app.mapping.MappingDependencies;
import com.android.app.ui.component.toolbar.ToolbarViewModel_HiltModules;
import com.android.app.ui.view.base.BaseFragment;
import com.android.app.ui.view.base.BaseFragmentV2;
import com.android.app.ui.view.base.BaseUiActivity;
import com.android.app.ui.view.base.StreamingViewModel_HiltModules;
import com.android.app.ui.view.controlcentre.ControlCentreFragment_GeneratedInjector;
import com.android.app.ui.view.controlcentre.ControlCentreViewModel_HiltModules;
import com.android.app.ui.view.controlcentre.accessories.AccessoriesFragment_GeneratedInjector;
import com.android.app.ui.view.controlcentre.accessories.AccessoriesViewModel_HiltModules;
import com.android.app.ui.view.controlcentre.alexa.AlexaLinkConfirmedActivity_GeneratedInjector;
import com.android.app.ui.view.controlcentre.alexa.AlexaLinkConfirmedViewModel_HiltModules;
import com.android.app.ui.view.controlcentre.alexa.AlexaWebViewFragment_GeneratedInjector;
import com.android.app.ui.view.controlcentre.alexa.AlexaWebViewViewModel_HiltModules;
import com.android.app.ui.view.createeffect.CreateEffectActivity_GeneratedInjector;
import com.android.app.ui.view.createeffect.CreateEffectViewModel_HiltModules;
import com.android.app.ui.view.createeffect.gifimporter.GifImporterActivity_GeneratedInjector;
import com.android.app.ui.view.createeffect.gifimporter.GifImporterViewModel_HiltModules;
import com.android.app.ui.view.createeffect.handdrawing.HandDrawingActivity_GeneratedInjector;
import com.android.app.ui.view.createeffect.handdrawing.HandDrawingViewModel_HiltModules;
import com.android.app.ui.view.createeffect.wizard.EffectWizardActivity_GeneratedInjector;
import com.android.app.ui.view.createeffect.wizard.EffectWizardViewModel_HiltModules;
import com.android.app.ui.view.devices.DevicesInstallationFragment_GeneratedInjector;
import com.android.app.ui.view.devices.DevicesViewModel_HiltModules;
import com.android.app.ui.view.devices.info.DeviceInfoFragment_GeneratedInjector;
import com.android.app.ui.view.devices.info.DeviceInfoViewModel_HiltModules;
import com.android.app.ui.view.devices.info.ObjectDetailFragment_GeneratedInjector;
import com.android.app.ui.view.devices.info.ObjectDetailViewModel_HiltModules;
import com.android.app.ui.view.devices.installations.SelectInstallationBottomSheet_GeneratedInjector;
import com.android.app.ui.view.devices.replace.ReplaceDeviceFragment_GeneratedInjector;
import com.android.app.ui.view.devices.settings.DeviceAdvancedSettingsFragment_GeneratedInjector;
import com.android.app.ui.view.dialog.AlertDialogFragment_GeneratedInjector;
import com.android.app.ui.view.dialog.BaseDialogFragment_GeneratedInjector;
import com.android.app.ui.view.dialog.ColorDialogFragment_GeneratedInjector;
import com.android.app.ui.view.dialog.DebugInfoDialogFragment_GeneratedInjector;
import com.android.app.ui.view.dialog.InputDialogFragment_GeneratedInjector;
import com.android.app.ui.view.dialog.ListDialogFragment_GeneratedInjector;
import com.android.app.ui.view.dialog.ProgressDialogFragment_GeneratedInjector;
import com.android.app.ui.view.dialog.TimerDialogFragment_GeneratedInjector;
import com.android.app.ui.view.dialog.TitleDialogFragment_GeneratedInjector;
import com.android.app.ui.view.gallery.GalleryFragment_GeneratedInjector;
import com.android.app.ui.view.gallery.GalleryViewModel_HiltModules;
import com.android.app.ui.view.gallery.detail.DetailFragment_GeneratedInjector;
import com.android.app.ui.view.gallery.detail.DetailViewModel_HiltModules;
import com.android.app.ui.view.gallery.detail.HorizontalGalleryFragment_GeneratedInjector;
import com.android.app.ui.view.gallery.detail.HorizontalGalleryViewModel_HiltModules;
import com.android.app.ui.view.gallery.explore.ExploreFragment_GeneratedInjector;
import com.android.app.ui.view.gallery.explore.ExploreViewModel_HiltModules;
import com.android.app.ui.view.gallery.playlist.AddPlaylistEffectFragment_GeneratedInjector;
import com.android.app.ui.view.gallery.playlist.PlaylistFragment_GeneratedInjector;
import com.android.app.ui.view.gallery.playlist.PlaylistViewModel_HiltModules;
import com.android.app.ui.view.group.GroupsActivity_GeneratedInjector;
import com.android.app.ui.view.group.create.CreateGroupDevicesFragment_GeneratedInjector;
import com.android.app.ui.view.group.create.CreateGroupDevicesViewModel_HiltModules;
import com.android.app.ui.view.group.scenetype.CreateGroupSceneTypeFragment_GeneratedInjector;
import com.android.app.ui.view.group.type.CreateGroupTypeFragment_GeneratedInjector;
import com.android.app.ui.view.installations.changeroles.ChangeRolesViewModel_HiltModules;
import com.android.app.ui.view.installations.changeroles.SelectRolesBottomSheet_GeneratedInjector;
import com.android.app.ui.view.installations.create.CreateInstallationFragment_GeneratedInjector;
import com.android.app.ui.view.installations.create.CreateInstallationViewModel_HiltModules;
import com.android.app.ui.view.installations.details.InstallationDetailFragment_GeneratedInjector;
import com.android.app.ui.view.installations.details.InstallationDetailViewModel_HiltModules;
import com.android.app.ui.view.installations.shareinstallation.ShareInstallationFragment_GeneratedInjector;
import com.android.app.ui.view.installations.shareinstallation.ShareInstallationViewModel_HiltModules;
import com.android.app.ui.view.layout.LayoutFragment_GeneratedInjector;
import com.android.app.ui.view.layout.LayoutViewModel_HiltModules;
import com.android.app.ui.view.login.LoginActivity_GeneratedInjector;
import com.android.app.ui.view.login.LoginUpdatesFragment_GeneratedInjector;
import com.android.app.ui.view.login.LoginViewModel_HiltModules;
import com.android.app.ui.view.login.signin.SignInFragment_GeneratedInjector;
import com.android.app.ui.view.login.signin.SignInViewModel_HiltModules;
import com.android.app.ui.view.login.signup.SignUpFragment_GeneratedInjector;
import com.android.app.ui.view.login.signup.SignUpViewModel_HiltModules;
import com.android.app.ui.view.main.MainMenuActivity_GeneratedInjector;
import com.android.app.ui.view.main.MainViewModel_HiltModules;
import com.android.app.ui.view.onboarding.AddExistingDeviceFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.BluFiAssociationFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.BluFitoLocalWiFiAssociationFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.ConfigureActivity_GeneratedInjector;
import com.android.app.ui.view.onboarding.ErrorMessageFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.FinishOnboardingFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.LedsNumberFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.NetworkChooserFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.NetworkSettingsFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.OnBoardingActivity_GeneratedInjector;
import com.android.app.ui.view.onboarding.OnBoardingLoadingDevicesFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.OnBoardingMappingFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.OnBoardingMappingViewModel_HiltModules;
import com.android.app.ui.view.onboarding.OnBoardingViewModel_HiltModules;
import com.android.app.ui.view.onboarding.SquaresOnBoardingViewModel_HiltModules;
import com.android.app.ui.view.onboarding.DorvonixDeviceFoundFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.DorvonixMusicAssociationFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.DorvonixMusicNetworkChooserFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.DorvonixSquaresAddMorePanelsFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.DorvonixSquaresMappingSetupsFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.DorvonixSquaresPhysicalSetupFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.WaitForNetworkUpdateFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.WiFiAssociationFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.WrongNetworkMessageFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.changename.OnBoardingNameFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.changename.OnBoardingNameViewModel_HiltModules;
import com.android.app.ui.view.onboarding.changewifipassword.ChangeWiFiDirectPasswordFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.changewifipassword.ChangeWiFiPasswordViewModel_HiltModules;
import com.android.app.ui.view.onboarding.devicetypeselector.DeviceTypeSelectorFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.devicetypeselector.DeviceTypeSelectorViewModel_HiltModules;
import com.android.app.ui.view.onboarding.share.OnBoardingSharePermissionFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.share.OnBoardingSharePermissionViewModel_HiltModules;
import com.android.app.ui.view.onboarding.share.OnBoardingShareRequestResultFragment_GeneratedInjector;
import com.android.app.ui.view.onboarding.share.OnBoardingShareRequestResultViewModel_HiltModules;
import com.android.app.ui.view.onboarding.share.OnBoardingShareResetFragment_GeneratedInjector;
import com.android.app.ui.view.scene.SceneActivity_GeneratedInjector;
import com.android.app.ui.view.scene.SceneViewModel_HiltModules;
import com.android.app.ui.view.settings.SettingsActivity_GeneratedInjector;
import com.android.app.ui.view.splash.SplashScreenActivity_GeneratedInjector;
import com.android.app.ui.view.splash.SplashScreenViewModel_HiltModules;
import com.android.app.ui.widget.wizard.FxPreview_GeneratedInjector;
import com.android.app.ui.widget.wizard.SDPatternMenuWidget_GeneratedInjector;
import com.dorvonix.common.UIModule;
import com.dorvonix.database.DaosModule;
import com.dorvonix.database.DatabaseModule;
import com.dorvonix.device.network.DeviceApiModule;
import com.dorvonix.device.network.DeviceNetworkModule;
import com.dorvonix.di.ApiModule;
import com.dorvonix.di.BluetoothModule;
import com.dorvonix.di.DeviceDataRepositoryModule;
import com.dorvonix.di.DeviceRepositoryModule;
import com.dorvonix.di.FrameworkModule;
import com.dorvonix.di.ManagerModule;
import com.dorvonix.di.NavigationModule;
import com.dorvonix.di.TimberModule;
import com.dorvonix.di.ToolsModule;
import com.dorvonix.feature.device.replace.ui.ReplaceDeviceViewModel_HiltModules;
import com.dorvonix.feature.device.settings.ui.AdvancedSettingsViewModel_HiltModules;
import com.dorvonix.feature.oobe.ui.carousel.CarouselViewModel_HiltModules;
import com.dorvonix.feature.oobe.ui.join.JoinAndLoginViewModel_HiltModules;
import com.dorvonix.feature.oobe.ui.welcome.WelcomeViewModel_HiltModules;
import com.dorvonix.feature.settings.ui.SettingsViewModel_HiltModules;
import com.dorvonix.features.forceupdate.ForceUpdateViewModel_HiltModules;
import com.dorvonix.features.onboarding.finishonboarding.FinishOnboardingViewModel_HiltModules;
import com.dorvonix.features.onboarding.multionboarding.deviceslist.DevicesListToOnboardingViewModel_HiltModules;
import com.dorvonix.features.onboarding.reset.permissions.ResetDeviceHelpViewModel_HiltModules;
import com.dorvonix.features.updatefirmware.UpdateFirmwareViewModel_HiltModules;
import com.dorvonix.main.NewMainActivity_GeneratedInjector;
import com.dorvonix.main.NewMainViewModel_HiltModules;
import com.dorvonix.mapping.NewMappingActivity_GeneratedInjector;
import com.dorvonix.mapping.NewMappingViewModel_HiltModules;
import com.dorvonix.mapping.activityindicator.ReconstructionInProgressViewModel_HiltModules;
import com.dorvonix.mapping.camerafeed.CameraFeedViewModel_HiltModules;
import com.dorvonix.mapping.dependencies.MappingModule;
import com.dorvonix.mapping.incremental.IncrementalMappingViewModel_HiltModules;
import com.dorvonix.mapping.layoutPreview.LayoutPreviewViewModel_HiltModules;
import com.dorvonix.mapping.scanner.acquisitionControls.ScannerAcquisitionControlsViewModel_HiltModules;
import com.dorvonix.mapping.scanner.cameraOptions.CameraOptionsViewModel_HiltModules;
import com.dorvonix.mapping.scanner.closeButton.ScannerCloseButtonViewModel_HiltModules;
import com.dorvonix.mapping.scanner.controlPanel.ScannerControlPanelViewModel_HiltModules;
import com.dorvonix.mapping.scanner.countdown.CountdownViewModel_HiltModules;
import com.dorvonix.mapping.scanner.errorHandling.ScannerErrorViewModel_HiltModules;
import com.dorvonix.mapping.scanner.message.ScannerMessageViewModel_HiltModules;
import com.dorvonix.mapping.scanner.overlays.AlphaOverlayViewModel_HiltModules;
import com.dorvonix.mapping.scanner.overlays.ScannerObjectOverlayViewModel_HiltModules;
import com.dorvonix.mapping.scanner.screen.ScannerScreenViewModel_HiltModules;
import com.dorvonix.mapping.scanner.softwareStabilizerIndicator.SoftwareStabilizerIndicatorViewModel_HiltModules;
import com.dorvonix.mapping.scanner.strategySelection.MappingStrategySelectedViewModel_HiltModules;
import com.dorvonix.mapping.scanner.tips.FeedbackLegendTipViewModel_HiltModules;
import com.dorvonix.mapping.scanner.tips.ScannerTipsViewModel_HiltModules;
import com.dorvonix.mapping.scanner.vibrationsIndicator.VibrationsIndicatorViewModel_HiltModules;
import com.dorvonix.mapping.strategyselection.MappingStrategySelectionViewModel_HiltModules;
import com.dorvonix.mapping.tips.MappingTipsViewModel_HiltModules;
import com.dorvonix.mapping.ui.base.MappingPopupDisplayViewModel_HiltModules;
import com.dorvonix.services.pushnotification.service.PushNotificationService_GeneratedInjector;
import com.dorvonix.ui.components.bottomsheets.TwBottomSheetBase_GeneratedInjector;
import com.dorvonix.ui.components.interoperability.OverlayDisplayerViewModel_HiltModules;
import com.dorvonix.utility.UtilityModule;
import com.dorvonix.utils.ErrorsModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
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
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * Holder for the component types: it keeps no state, and every member is a nested type that Dagger
 * reads through its annotations.
 */
public final class DorvonixApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; only its nested types are used.
   */
  private DorvonixApplication_HiltComponents() {
  }

  /**
   * Installed only in SingletonC, this module is what makes ServiceC a child of the root: the
   * subcomponents attribute makes ServiceC.Builder injectable inside SingletonC.
   * DisableInstallInCheck lets Hilt accept a module with no InstallIn annotation, because this
   * module is attached by being listed in a component's modules instead.
   */
  @dagger.Module(
      subcomponents = DorvonixApplication_HiltComponents.ServiceC.class
  )
  @DisableInstallInCheck
  abstract interface ServiceCBuilderModule {
    /**
     * Exposes the concrete ServiceC.Builder as Hilt's general ServiceComponentBuilder, the type
     * SingletonC returns through the ServiceComponentManager.ServiceComponentBuilderEntryPoint it
     * implements. Without this binding that entry point has nothing to return, and Dagger rejects
     * the graph.
     */
    @Binds
    ServiceComponentBuilder bind(DorvonixApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Listed in SingletonC's modules, so the single root component can build many ActivityRetainedC
   * instances, each one outliving configuration changes of its activity.
   */
  @dagger.Module(
      subcomponents = DorvonixApplication_HiltComponents.ActivityRetainedC.class
  )
  @DisableInstallInCheck
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Binds the concrete builder to ActivityRetainedComponentBuilder, the type SingletonC hands
     * out through the HiltWrapper ActivityRetainedComponentBuilderEntryPoint it implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        DorvonixApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than in SingletonC, which places ActivityC under the
   * retained component. An activity's graph can therefore use retained-scoped and singleton
   * bindings, and a fresh ActivityC can be built for each new activity instance while the retained
   * parent is kept.
   */
  @dagger.Module(
      subcomponents = DorvonixApplication_HiltComponents.ActivityC.class
  )
  @DisableInstallInCheck
  abstract interface ActivityCBuilderModule {
    /**
     * ActivityRetainedC exposes this builder through
     * ActivityComponentManager.ActivityComponentBuilderEntryPoint, so the manager first obtains
     * the retained component and then asks it for an ActivityC.
     */
    @Binds
    ActivityComponentBuilder bind(DorvonixApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC, not its child.
   * ViewModel bindings can depend on retained and singleton bindings, but they cannot see
   * activity-scoped or fragment-scoped ones.
   */
  @dagger.Module(
      subcomponents = DorvonixApplication_HiltComponents.ViewModelC.class
  )
  @DisableInstallInCheck
  abstract interface ViewModelCBuilderModule {
    /**
     * Lets the ViewModel factory request a ViewModelComponentBuilder and build one ViewModelC for
     * each ViewModel it creates.
     */
    @Binds
    ViewModelComponentBuilder bind(DorvonixApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each ViewC is built from an activity's component and serves views
   * whose context is that activity.
   */
  @dagger.Module(
      subcomponents = DorvonixApplication_HiltComponents.ViewC.class
  )
  @DisableInstallInCheck
  abstract interface ViewCBuilderModule {
    /**
     * ActivityC implements ViewComponentManager.ViewComponentBuilderEntryPoint, and this binding
     * is what that entry point returns. Removing the binding leaves the entry point unsatisfied.
     */
    @Binds
    ViewComponentBuilder bind(DorvonixApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes every FragmentC a child of the hosting activity's
   * component. Fragments can therefore inject the same activity-scoped objects as the activity and
   * its other fragments.
   */
  @dagger.Module(
      subcomponents = DorvonixApplication_HiltComponents.FragmentC.class
  )
  @DisableInstallInCheck
  abstract interface FragmentCBuilderModule {
    /**
     * ActivityC hands this builder out through
     * FragmentComponentManager.FragmentComponentBuilderEntryPoint whenever a fragment asks for its
     * component.
     */
    @Binds
    FragmentComponentBuilder bind(DorvonixApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed only in FragmentC, so ViewWithFragmentC exists only beneath a fragment. It can use
   * fragment-scoped bindings that ViewC, which hangs off ActivityC, cannot reach.
   */
  @dagger.Module(
      subcomponents = DorvonixApplication_HiltComponents.ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Returned through the ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint that
     * FragmentC implements.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        DorvonixApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Child of SingletonC for Android services; each ServiceScoped binding is created once per
   * ServiceC. It implements only PushNotificationService_GeneratedInjector, so that is the one
   * service this component injects, and a new injected service needs its injector added here. It
   * installs no modules, so it sees the root's bindings plus ServiceScoped classes that have
   * injectable constructors. Like every component here it implements GeneratedComponent, the
   * marker Hilt's EntryPoints helper uses to cast a component directly to an entry-point
   * interface.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements PushNotificationService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Empty because the builder supertype already declares what Dagger needs. For
     * ServiceComponentBuilder that is the service instance and a build method; every nested
     * Builder below follows the same pattern with its own supertype.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Each KeyModule here adds the name of one ViewModel class to the key set that
   * HiltViewModelFactory consults. If a requested class is among the keys, the factory builds that
   * ViewModel through a ViewModelC; otherwise it falls back to the default factory. The keys live
   * here rather than in ViewModelC because the factory must check them before any ViewModelC
   * exists. This MappingModule is the one under com.dorvonix.mapping.dependencies, not the
   * com.dorvonix.di module of the same simple name that SingletonC installs.
   */
  @Subcomponent(
      modules = {
          AccessoriesViewModel_HiltModules.KeyModule.class,
          AdvancedSettingsViewModel_HiltModules.KeyModule.class,
          AlexaLinkConfirmedViewModel_HiltModules.KeyModule.class,
          AlexaWebViewViewModel_HiltModules.KeyModule.class,
          AlphaOverlayViewModel_HiltModules.KeyModule.class,
          CameraFeedViewModel_HiltModules.KeyModule.class,
          CameraOptionsViewModel_HiltModules.KeyModule.class,
          CarouselViewModel_HiltModules.KeyModule.class,
          ChangeRolesViewModel_HiltModules.KeyModule.class,
          ChangeWiFiPasswordViewModel_HiltModules.KeyModule.class,
          ControlCentreViewModel_HiltModules.KeyModule.class,
          CountdownViewModel_HiltModules.KeyModule.class,
          CreateEffectViewModel_HiltModules.KeyModule.class,
          CreateGroupDevicesViewModel_HiltModules.KeyModule.class,
          CreateInstallationViewModel_HiltModules.KeyModule.class,
          DetailViewModel_HiltModules.KeyModule.class,
          DeviceInfoViewModel_HiltModules.KeyModule.class,
          DeviceTypeSelectorViewModel_HiltModules.KeyModule.class,
          DevicesListToOnboardingViewModel_HiltModules.KeyModule.class,
          DevicesViewModel_HiltModules.KeyModule.class,
          EffectWizardViewModel_HiltModules.KeyModule.class,
          ExploreViewModel_HiltModules.KeyModule.class,
          FeedbackLegendTipViewModel_HiltModules.KeyModule.class,
          FinishOnboardingViewModel_HiltModules.KeyModule.class,
          ForceUpdateViewModel_HiltModules.KeyModule.class,
          GalleryViewModel_HiltModules.KeyModule.class,
          GifImporterViewModel_HiltModules.KeyModule.class,
          HandDrawingViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HorizontalGalleryViewModel_HiltModules.KeyModule.class,
          IncrementalMappingViewModel_HiltModules.KeyModule.class,
          InstallationDetailViewModel_HiltModules.KeyModule.class,
          JoinAndLoginViewModel_HiltModules.KeyModule.class,
          LayoutPreviewViewModel_HiltModules.KeyModule.class,
          LayoutViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MappingModule.class,
          MappingPopupDisplayViewModel_HiltModules.KeyModule.class,
          MappingStrategySelectedViewModel_HiltModules.KeyModule.class,
          MappingStrategySelectionViewModel_HiltModules.KeyModule.class,
          MappingTipsViewModel_HiltModules.KeyModule.class,
          NewMainViewModel_HiltModules.KeyModule.class,
          NewMappingViewModel_HiltModules.KeyModule.class,
          ObjectDetailViewModel_HiltModules.KeyModule.class,
          OnBoardingMappingViewModel_HiltModules.KeyModule.class,
          OnBoardingNameViewModel_HiltModules.KeyModule.class,
          OnBoardingSharePermissionViewModel_HiltModules.KeyModule.class,
          OnBoardingShareRequestResultViewModel_HiltModules.KeyModule.class,
          OnBoardingViewModel_HiltModules.KeyModule.class,
          OverlayDisplayerViewModel_HiltModules.KeyModule.class,
          PlaylistViewModel_HiltModules.KeyModule.class,
          ReconstructionInProgressViewModel_HiltModules.KeyModule.class,
          ReplaceDeviceViewModel_HiltModules.KeyModule.class,
          ResetDeviceHelpViewModel_HiltModules.KeyModule.class,
          ScannerAcquisitionControlsViewModel_HiltModules.KeyModule.class,
          ScannerCloseButtonViewModel_HiltModules.KeyModule.class,
          ScannerControlPanelViewModel_HiltModules.KeyModule.class,
          ScannerErrorViewModel_HiltModules.KeyModule.class,
          ScannerMessageViewModel_HiltModules.KeyModule.class,
          ScannerObjectOverlayViewModel_HiltModules.KeyModule.class,
          ScannerScreenViewModel_HiltModules.KeyModule.class,
          ScannerTipsViewModel_HiltModules.KeyModule.class,
          SceneViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          ShareInstallationViewModel_HiltModules.KeyModule.class,
          SignInViewModel_HiltModules.KeyModule.class,
          SignUpViewModel_HiltModules.KeyModule.class,
          SoftwareStabilizerIndicatorViewModel_HiltModules.KeyModule.class,
          SplashScreenViewModel_HiltModules.KeyModule.class,
          SquaresOnBoardingViewModel_HiltModules.KeyModule.class,
          StreamingViewModel_HiltModules.KeyModule.class,
          ToolbarViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          UpdateFirmwareViewModel_HiltModules.KeyModule.class,
          VibrationsIndicatorViewModel_HiltModules.KeyModule.class,
          WelcomeViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Obtained from SingletonC. Because the component is ActivityRetainedScoped, a retained
    // binding keeps one instance for the life of this component, not for the life of one activity
    // object. The lifecycle entry point it implements exposes the ActivityRetainedLifecycle bound
    // by the lifecycle module listed above, so the manager can signal when the retained component
    // is finished.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * One ActivityC exists for each activity instance, as a child of ActivityRetainedC. It
   * implements one injector per injectable activity, so an activity missing from this list cannot
   * be injected through this component. The two HiltWrapper activity modules add activity-level
   * bindings and the default ViewModel factory wiring.
   * DefaultViewModelFactories.ActivityEntryPoint and the ActivityCreatorEntryPoint let that wiring
   * reach the ViewModel keys and a ViewModelComponentBuilder from the retained parent.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements AlexaLinkConfirmedActivity_GeneratedInjector,
      CreateEffectActivity_GeneratedInjector,
      GifImporterActivity_GeneratedInjector,
      HandDrawingActivity_GeneratedInjector,
      EffectWizardActivity_GeneratedInjector,
      GroupsActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      MainMenuActivity_GeneratedInjector,
      ConfigureActivity_GeneratedInjector,
      OnBoardingActivity_GeneratedInjector,
      SceneActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      SplashScreenActivity_GeneratedInjector,
      NewMainActivity_GeneratedInjector,
      NewMappingActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityComponentBuilder takes the activity before build, so each ActivityC is tied to the
    // activity it was built for. ActivityScoped bindings are then shared by that activity, its
    // fragments and its views, but never across activities.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Each BindsModule maps one ViewModel class to a provider in the map that
   * HiltViewModelFactory.ViewModelFactoriesEntryPoint exposes. The factory looks up the requested
   * class there once the key check in ActivityRetainedC succeeds. These names pair one-to-one with
   * the KeyModule list in ActivityRetainedC, so a ViewModel added to one list needs its
   * counterpart in the other. Otherwise the factory either finds a key with no provider or holds a
   * provider it never reaches.
   */
  @Subcomponent(
      modules = {
          AccessoriesViewModel_HiltModules.BindsModule.class,
          AdvancedSettingsViewModel_HiltModules.BindsModule.class,
          AlexaLinkConfirmedViewModel_HiltModules.BindsModule.class,
          AlexaWebViewViewModel_HiltModules.BindsModule.class,
          AlphaOverlayViewModel_HiltModules.BindsModule.class,
          CameraFeedViewModel_HiltModules.BindsModule.class,
          CameraOptionsViewModel_HiltModules.BindsModule.class,
          CarouselViewModel_HiltModules.BindsModule.class,
          ChangeRolesViewModel_HiltModules.BindsModule.class,
          ChangeWiFiPasswordViewModel_HiltModules.BindsModule.class,
          ControlCentreViewModel_HiltModules.BindsModule.class,
          CountdownViewModel_HiltModules.BindsModule.class,
          CreateEffectViewModel_HiltModules.BindsModule.class,
          CreateGroupDevicesViewModel_HiltModules.BindsModule.class,
          CreateInstallationViewModel_HiltModules.BindsModule.class,
          DetailViewModel_HiltModules.BindsModule.class,
          DeviceInfoViewModel_HiltModules.BindsModule.class,
          DeviceTypeSelectorViewModel_HiltModules.BindsModule.class,
          DevicesListToOnboardingViewModel_HiltModules.BindsModule.class,
          DevicesViewModel_HiltModules.BindsModule.class,
          EffectWizardViewModel_HiltModules.BindsModule.class,
          ExploreViewModel_HiltModules.BindsModule.class,
          FeedbackLegendTipViewModel_HiltModules.BindsModule.class,
          FinishOnboardingViewModel_HiltModules.BindsModule.class,
          ForceUpdateViewModel_HiltModules.BindsModule.class,
          GalleryViewModel_HiltModules.BindsModule.class,
          GifImporterViewModel_HiltModules.BindsModule.class,
          HandDrawingViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HorizontalGalleryViewModel_HiltModules.BindsModule.class,
          IncrementalMappingViewModel_HiltModules.BindsModule.class,
          InstallationDetailViewModel_HiltModules.BindsModule.class,
          JoinAndLoginViewModel_HiltModules.BindsModule.class,
          LayoutPreviewViewModel_HiltModules.BindsModule.class,
          LayoutViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MappingPopupDisplayViewModel_HiltModules.BindsModule.class,
          MappingStrategySelectedViewModel_HiltModules.BindsModule.class,
          MappingStrategySelectionViewModel_HiltModules.BindsModule.class,
          MappingTipsViewModel_HiltModules.BindsModule.class,
          NewMainViewModel_HiltModules.BindsModule.class,
          NewMappingViewModel_HiltModules.BindsModule.class,
          ObjectDetailViewModel_HiltModules.BindsModule.class,
          OnBoardingMappingViewModel_HiltModules.BindsModule.class,
          OnBoardingNameViewModel_HiltModules.BindsModule.class,
          OnBoardingSharePermissionViewModel_HiltModules.BindsModule.class,
          OnBoardingShareRequestResultViewModel_HiltModules.BindsModule.class,
          OnBoardingViewModel_HiltModules.BindsModule.class,
          OverlayDisplayerViewModel_HiltModules.BindsModule.class,
          PlaylistViewModel_HiltModules.BindsModule.class,
          ReconstructionInProgressViewModel_HiltModules.BindsModule.class,
          ReplaceDeviceViewModel_HiltModules.BindsModule.class,
          ResetDeviceHelpViewModel_HiltModules.BindsModule.class,
          ScannerAcquisitionControlsViewModel_HiltModules.BindsModule.class,
          ScannerCloseButtonViewModel_HiltModules.BindsModule.class,
          ScannerControlPanelViewModel_HiltModules.BindsModule.class,
          ScannerErrorViewModel_HiltModules.BindsModule.class,
          ScannerMessageViewModel_HiltModules.BindsModule.class,
          ScannerObjectOverlayViewModel_HiltModules.BindsModule.class,
          ScannerScreenViewModel_HiltModules.BindsModule.class,
          ScannerTipsViewModel_HiltModules.BindsModule.class,
          SceneViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          ShareInstallationViewModel_HiltModules.BindsModule.class,
          SignInViewModel_HiltModules.BindsModule.class,
          SignUpViewModel_HiltModules.BindsModule.class,
          SoftwareStabilizerIndicatorViewModel_HiltModules.BindsModule.class,
          SplashScreenViewModel_HiltModules.BindsModule.class,
          SquaresOnBoardingViewModel_HiltModules.BindsModule.class,
          StreamingViewModel_HiltModules.BindsModule.class,
          ToolbarViewModel_HiltModules.BindsModule.class,
          UpdateFirmwareViewModel_HiltModules.BindsModule.class,
          VibrationsIndicatorViewModel_HiltModules.BindsModule.class,
          WelcomeViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // A fresh ViewModelC is built for each ViewModel the factory creates. ViewModelScoped bindings
    // are therefore shared among one ViewModel's dependencies but never between two ViewModels,
    // even two of the same class.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Serves views created with an activity context; FxPreview and SDPatternMenuWidget are the views
   * it injects. Its ViewScoped instances last as long as the component built for that single view.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements FxPreview_GeneratedInjector,
      SDPatternMenuWidget_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    /**
     * ViewComponentBuilder takes the view instance before build, and the parent is the hosting
     * activity's ActivityC, so injected views share that activity's scoped objects.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of ActivityC; every fragment and bottom sheet that asks for injection must appear among
   * these injectors. Through DefaultViewModelFactories.FragmentEntryPoint a fragment gets the same
   * ViewModel factory wiring as its activity, so ViewModels scoped to a fragment can also be built
   * by Hilt. The only module it installs is the builder module for ViewWithFragmentC.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  @FragmentScoped
  public abstract static class FragmentC implements ControlCentreFragment_GeneratedInjector,
      AccessoriesFragment_GeneratedInjector,
      AlexaWebViewFragment_GeneratedInjector,
      DevicesInstallationFragment_GeneratedInjector,
      DeviceInfoFragment_GeneratedInjector,
      ObjectDetailFragment_GeneratedInjector,
      SelectInstallationBottomSheet_GeneratedInjector,
      ReplaceDeviceFragment_GeneratedInjector,
      DeviceAdvancedSettingsFragment_GeneratedInjector,
      AlertDialogFragment_GeneratedInjector,
      BaseDialogFragment_GeneratedInjector,
      ColorDialogFragment_GeneratedInjector,
      DebugInfoDialogFragment_GeneratedInjector,
      InputDialogFragment_GeneratedInjector,
      ListDialogFragment_GeneratedInjector,
      ProgressDialogFragment_GeneratedInjector,
      TimerDialogFragment_GeneratedInjector,
      TitleDialogFragment_GeneratedInjector,
      GalleryFragment_GeneratedInjector,
      DetailFragment_GeneratedInjector,
      HorizontalGalleryFragment_GeneratedInjector,
      ExploreFragment_GeneratedInjector,
      AddPlaylistEffectFragment_GeneratedInjector,
      PlaylistFragment_GeneratedInjector,
      CreateGroupDevicesFragment_GeneratedInjector,
      CreateGroupSceneTypeFragment_GeneratedInjector,
      CreateGroupTypeFragment_GeneratedInjector,
      SelectRolesBottomSheet_GeneratedInjector,
      CreateInstallationFragment_GeneratedInjector,
      InstallationDetailFragment_GeneratedInjector,
      ShareInstallationFragment_GeneratedInjector,
      LayoutFragment_GeneratedInjector,
      LoginUpdatesFragment_GeneratedInjector,
      SignInFragment_GeneratedInjector,
      SignUpFragment_GeneratedInjector,
      AddExistingDeviceFragment_GeneratedInjector,
      BluFiAssociationFragment_GeneratedInjector,
      BluFitoLocalWiFiAssociationFragment_GeneratedInjector,
      ErrorMessageFragment_GeneratedInjector,
      FinishOnboardingFragment_GeneratedInjector,
      LedsNumberFragment_GeneratedInjector,
      NetworkChooserFragment_GeneratedInjector,
      NetworkSettingsFragment_GeneratedInjector,
      OnBoardingLoadingDevicesFragment_GeneratedInjector,
      OnBoardingMappingFragment_GeneratedInjector,
      DorvonixDeviceFoundFragment_GeneratedInjector,
      DorvonixMusicAssociationFragment_GeneratedInjector,
      DorvonixMusicNetworkChooserFragment_GeneratedInjector,
      DorvonixSquaresAddMorePanelsFragment_GeneratedInjector,
      DorvonixSquaresMappingSetupsFragment_GeneratedInjector,
      DorvonixSquaresPhysicalSetupFragment_GeneratedInjector,
      WaitForNetworkUpdateFragment_GeneratedInjector,
      WiFiAssociationFragment_GeneratedInjector,
      WrongNetworkMessageFragment_GeneratedInjector,
      OnBoardingNameFragment_GeneratedInjector,
      ChangeWiFiDirectPasswordFragment_GeneratedInjector,
      DeviceTypeSelectorFragment_GeneratedInjector,
      OnBoardingSharePermissionFragment_GeneratedInjector,
      OnBoardingShareRequestResultFragment_GeneratedInjector,
      OnBoardingShareResetFragment_GeneratedInjector,
      TwBottomSheetBase_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // FragmentComponentBuilder takes the fragment instance, so FragmentScoped bindings live
    // exactly as long as the component made for that fragment. For example, two fragments in one
    // activity get separate fragment-scoped instances but share the activity's ActivityScoped
    // ones.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of FragmentC for views whose context wraps a fragment. It implements no view injector,
   * so neither view injected by ViewC is injected here. It carries ViewScoped like ViewC, which
   * Dagger allows because neither component is an ancestor of the other.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * ViewWithFragmentComponentBuilder takes the view, and the fragment's component supplies the
     * parent bindings.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Root of the tree, created once for the application: Singleton bindings from these modules are
   * shared app-wide and by every descendant. ApiModule and NetworkModule each appear twice, once
   * imported and once fully qualified, and the di MappingModule is qualified because the imported
   * one belongs to ActivityRetainedC; these are all distinct modules. Installing the two builder
   * modules makes it the parent of ActivityRetainedC and ServiceC only. The base-class entry
   * points let BaseFragment, BaseFragmentV2 and BaseUiActivity pull root bindings, and
   * DorvonixApplication_GeneratedInjector injects the application itself.
   */
  @Component(
      modules = {
          ApiModule.class,
          com.dorvonix.network.ApiModule.class,
          ApplicationContextModule.class,
          AuthModule.class,
          BluetoothModule.class,
          CloudRepositoriesModule.class,
          ConnectivityRepositoryModule.class,
          CoroutineScopesModule.class,
          CoroutinesDispatchersModule.class,
          DaosModule.class,
          DataSourceModules.class,
          DatabaseModule.class,
          DeviceApiModule.class,
          DeviceDataRepositoryModule.class,
          DeviceNetworkModule.class,
          DeviceRepositoryModule.class,
          ErrorsModule.class,
          FrameworkModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          InstallationRepositoryModule.class,
          ManagerModule.class,
          MappingDependencies.class,
          com.dorvonix.di.MappingModule.class,
          NavigationModule.class,
          NetworkModule.class,
          com.dorvonix.network.NetworkModule.class,
          RepositoryModules.class,
          SystemServicesModule.class,
          TimberModule.class,
          ToolsModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          UIModule.class,
          UserDataRepositoryModule.class,
          UtilityModule.class,
          UtilsRepositoryModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements BaseFragment.BaseFragmentEntryPoint,
      BaseFragmentV2.BaseFragmentV2EntryPoint,
      BaseUiActivity.BaseUiActivityEntryPoint,
      DorvonixApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
