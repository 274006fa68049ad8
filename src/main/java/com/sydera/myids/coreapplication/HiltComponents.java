package com.sydera.myids.coreapplication;

import com.sydera.myids.contacts.presentation.ui.fragments.ContactsExchangeSearchComponent;
import com.sydera.myids.contacts.presentation.ui.fragments.ContactsFragmentInjector;
import com.sydera.myids.contacts.presentation.viewmodel.ExchangeContactViewModelModule;
import com.sydera.myids.home.main.AncillaryActivityInjector;
import com.sydera.myids.home.main.HomeActivityInjector;
import com.sydera.myids.onboarding.ui.UpdateDeviceNumberActivityEntryPoint;
import com.sydera.myids.onboarding.ui.UpdateDeviceNumberFragmentEntryPoint;
import com.sydera.myids.onboarding.ui.UpdateDeviceOTPScreenFragmentEntryPoint;
import com.sydera.myids.onboarding.viewmodels.UpdateDeviceNumberViewModelModule;
import com.sydera.myids.onboarding.viewmodels.UpdateDeviceOTPViewModelModule;

import app.di.AppModule;
import app.di.AppModule2;
import app.di.ContactsModule;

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
 * Holds the app's Dagger component tree. The singleton component is the root, with
 * activity-retained and service subcomponents under it. Activities sit under activity-retained,
 * fragments and views under activities, and view-with-fragment under fragments. The private
 * constructor keeps this a namespace only.
 */
public final class HiltComponents {
  private HiltComponents() {
  }

  @Module(
      subcomponents = HiltComponents.ViewWithFragmentSubcomponent.class
  )
  @DisableInstallInCheck
  interface ViewWithFragmentBindsModule {
    @Binds
    ViewWithFragmentComponentBuilder bindViewWithFragmentBuilder(
        ViewWithFragmentSubcomponent.ViewWithFragmentSubcomponentBuilder builder);
  }

  /**
   * Listed in ActivitySubcomponent, so fragment components are children of the activity component.
   */
  @Module(
      subcomponents = HiltComponents.FragmentSubcomponent.class
  )
  @DisableInstallInCheck
  interface FragmentBindsModule {
    @Binds
    FragmentComponentBuilder bindFragmentBuilder(
        FragmentSubcomponent.FragmentSubcomponentBuilder builder);
  }

  @Module(
      subcomponents = HiltComponents.ViewSubcomponent.class
  )
  @DisableInstallInCheck
  interface ViewBindsModule {
    @Binds
    ViewComponentBuilder bindViewBuilder(
        ViewSubcomponent.ViewSubcomponentBuilder builder);
  }

  /**
   * Listed in ActivityRetainedSubcomponent, so ViewModel components are children of the retained
   * component and not of any activity.
   */
  @Module(
      subcomponents = HiltComponents.ViewModelSubcomponent.class
  )
  @DisableInstallInCheck
  interface ViewModelBindsModule {
    @Binds
    ViewModelComponentBuilder bindViewModelBuilder(
        ViewModelSubcomponent.ViewModelSubcomponentBuilder builder);
  }

  @Module(
      subcomponents = HiltComponents.ActivitySubcomponent.class
  )
  @DisableInstallInCheck
  interface ActivityBindsModule {
    @Binds
    ActivityComponentBuilder bindActivityBuilder(
        ActivitySubcomponent.ActivitySubcomponentBuilder builder);
  }

  @Module(
      subcomponents = HiltComponents.ActivityRetainedSubcomponent.class
  )
  @DisableInstallInCheck
  interface ActivityRetainedBindsModule {
    @Binds
    ActivityRetainedComponentBuilder bindActivityRetainedBuilder(
        ActivityRetainedSubcomponent.ActivityRetainedSubcomponentBuilder builder);
  }

  @Module(
      subcomponents = HiltComponents.ServiceSubcomponent.class
  )
  @DisableInstallInCheck
  interface ServiceBindsModule {
    @Binds
    ServiceComponentBuilder bindServiceBuilder(
        ServiceSubcomponent.ServiceSubcomponentBuilder builder);
  }

  /**
   * Parent is FragmentSubcomponent, which lists ViewWithFragmentBindsModule. It is not a child of
   * ViewSubcomponent.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentSubcomponent implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface ViewWithFragmentSubcomponentBuilder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level entry points must be implemented here. Callers cast this component to those
   * interfaces, and a missing one fails that cast at runtime.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentBindsModule.class,
          androidx.hilt.lifecycle.d_2.b_2.class
      }
  )
  @FragmentScoped
  public abstract static class FragmentSubcomponent implements ContactsExchangeSearchComponent, ContactsFragmentInjector, 
      UpdateDeviceNumberFragmentEntryPoint, 
      UpdateDeviceOTPScreenFragmentEntryPoint, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface FragmentSubcomponentBuilder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewSubcomponent implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface ViewSubcomponentBuilder extends ViewComponentBuilder {
    }
  }

  /**
   * Each ViewModel's BindingModule goes here, and its KeyModule goes in
   * ActivityRetainedSubcomponent. A new ViewModel needs both halves, or the Hilt factory cannot
   * find or build it.
   */
  @Subcomponent(
      modules = {
          ExchangeContactViewModelModule.ExchangeContactBindingModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          UpdateDeviceNumberViewModelModule.UpdateDeviceNumberBindingModule.class, 
          UpdateDeviceOTPViewModelModule.UpdateDeviceOTPBindingModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelSubcomponent implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface ViewModelSubcomponentBuilder extends ViewModelComponentBuilder {
    }
  }

  /**
   * AncillaryActivityInjector and HomeActivityInjector must stay in this list.
   * Hilt_AncillaryActivity and Hilt_HomeActivity cast their component to them in injectActivity.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentBindsModule.class,
          ViewBindsModule.class,
          androidx.hilt.lifecycle.d_2.a_2.class
      }
  )
  @ActivityScoped
  public abstract static class ActivitySubcomponent implements AncillaryActivityInjector, 
      HomeActivityInjector, 
      UpdateDeviceNumberActivityEntryPoint,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface ActivitySubcomponentBuilder extends ActivityComponentBuilder {
    }
  }

  /**
   * A retained component lives across configuration changes of one activity. Bindings scoped here
   * therefore outlive each activity instance.
   */
  @Subcomponent(
      modules = {
          ExchangeContactViewModelModule.ExchangeContactKeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ActivityBindsModule.class,
          ViewModelBindsModule.class, 
          UpdateDeviceNumberViewModelModule.UpdateDeviceNumberKeyModule.class,
          UpdateDeviceOTPViewModelModule.UpdateDeviceOTPKeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedSubcomponent implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface ActivityRetainedSubcomponentBuilder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceSubcomponent implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface ServiceSubcomponentBuilder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ContactsModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          AppModule2.class,
          ActivityRetainedBindsModule.class,
          ServiceBindsModule.class
      }
  )
  @Singleton
  public abstract static class ApplicationSingletonComponent implements MyIDsApplicationInjector, 
  HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
  ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }
}
