/*
 * Declares the Dagger component tree the app injects from. ApplicationComponent is the singleton
 * root, with ActivityRetainedComponent and ServiceComponent below it. ActivityComponent and
 * ViewModelComponent sit below the retained component, FragmentComponent and ViewComponent below
 * the activity, and ViewWithFragmentComponent below the fragment. Each parent reaches a child
 * through a small binds module that names the child in its subcomponents list and binds the
 * child's Builder to the matching Hilt builder type. Hilt's component managers pull those builders
 * out through the entry-point interfaces each component implements, walking down the tree as each
 * application, activity, fragment or view is created.
 */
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

import androidx.hilt.lifecycle.ViewModelFactoryModules;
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
 * Only a namespace for the nested modules and components; the private constructor keeps it from
 * being instantiated.
 */
public final class HiltComponents {
  private HiltComponents() {
  }

  /**
   * Listed in FragmentComponent; DisableInstallInCheck lets it be placed by hand in a modules list
   * instead of carrying an InstallIn annotation.
   */
  @Module(
      subcomponents = HiltComponents.ViewWithFragmentComponent.class
  )
  @DisableInstallInCheck
  interface ViewWithFragmentBindsModule {
    /**
     * Exposes the child's own Builder as Hilt's ViewWithFragmentComponentBuilder, the type
     * FragmentComponent hands out through ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Binds
    ViewWithFragmentComponentBuilder bindViewWithFragmentBuilder(
        ViewWithFragmentComponent.Builder builder);
  }

  /**
   * Listed in ActivityComponent, so fragment components are children of the activity component.
   */
  @Module(
      subcomponents = HiltComponents.FragmentComponent.class
  )
  @DisableInstallInCheck
  interface FragmentBindsModule {
    /**
     * FragmentComponentManager gets this builder through the FragmentComponentBuilderEntryPoint
     * that ActivityComponent implements.
     */
    @Binds
    FragmentComponentBuilder bindFragmentBuilder(
        FragmentComponent.Builder builder);
  }

  /**
   * Listed in ActivityComponent, so plain view components are children of the activity component,
   * not of any fragment.
   */
  @Module(
      subcomponents = HiltComponents.ViewComponent.class
  )
  @DisableInstallInCheck
  interface ViewBindsModule {
    @Binds
    ViewComponentBuilder bindViewBuilder(
        ViewComponent.Builder builder);
  }

  /**
   * Listed in ActivityRetainedComponent, so ViewModel components are children of the retained
   * component and not of any activity.
   */
  @Module(
      subcomponents = HiltComponents.ViewModelComponent.class
  )
  @DisableInstallInCheck
  interface ViewModelBindsModule {
    /**
     * Child components inherit their parent's bindings, so ActivityComponent, below the retained
     * component, can also supply this builder.
     */
    @Binds
    ViewModelComponentBuilder bindViewModelBuilder(
        ViewModelComponent.Builder builder);
  }

  /**
   * Listed in ActivityRetainedComponent; ActivityComponentManager fetches this builder through the
   * ActivityComponentBuilderEntryPoint that the retained component implements.
   */
  @Module(
      subcomponents = HiltComponents.ActivityComponent.class
  )
  @DisableInstallInCheck
  interface ActivityBindsModule {
    @Binds
    ActivityComponentBuilder bindActivityBuilder(
        ActivityComponent.Builder builder);
  }

  /**
   * Listed in ApplicationComponent, whose ActivityRetainedComponentBuilderEntryPoint is how the
   * retained component gets built from the root.
   */
  @Module(
      subcomponents = HiltComponents.ActivityRetainedComponent.class
  )
  @DisableInstallInCheck
  interface ActivityRetainedBindsModule {
    @Binds
    ActivityRetainedComponentBuilder bindActivityRetainedBuilder(
        ActivityRetainedComponent.Builder builder);
  }

  /**
   * Listed in ApplicationComponent; ServiceComponentManager builds service components through the
   * root's ServiceComponentBuilderEntryPoint.
   */
  @Module(
      subcomponents = HiltComponents.ServiceComponent.class
  )
  @DisableInstallInCheck
  interface ServiceBindsModule {
    @Binds
    ServiceComponentBuilder bindServiceBuilder(
        ServiceComponent.Builder builder);
  }

  /**
   * Parent is FragmentComponent, which lists ViewWithFragmentBindsModule. It is not a child of
   * ViewComponent.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentComponent implements dagger.hilt.android.components.ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Extending Hilt's builder type lets the Binds method in ViewWithFragmentBindsModule accept
     * this builder; each Builder below follows the same pattern with its own binds module.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level injection methods come from the interfaces listed on this class, so an
   * injectable fragment's interface must appear here or its fragment cannot reach its injector.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentBindsModule.class,
          ViewModelFactoryModules.FragmentModule.class
      }
  )
  @FragmentScoped
  public abstract static class FragmentComponent implements ContactsExchangeSearchComponent, ContactsFragmentInjector, 
      UpdateDeviceNumberFragmentEntryPoint, 
      UpdateDeviceOTPScreenFragmentEntryPoint, dagger.hilt.android.components.FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * No modules of its own, so it offers only what ActivityComponent and its ancestors bind.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewComponent implements dagger.hilt.android.components.ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Each ViewModel's BindingModule goes here, and its KeyModule goes in
   * ActivityRetainedComponent. A new ViewModel needs both halves, or the Hilt factory cannot
   * find or build it.
   */
  @Subcomponent(
      modules = {
          ExchangeContactViewModelModule.ViewModelBindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          UpdateDeviceNumberViewModelModule.UpdateDeviceNumberBindsModule.class, 
          UpdateDeviceOTPViewModelModule.UpdateDeviceOTPBindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Each built instance holds its own ViewModelScoped bindings, so scoped objects are shared
    // within one ViewModel's graph and not across ViewModels.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * AncillaryActivityInjector and HomeActivityInjector are the interfaces the two activity base
   * classes cast this component to in injectActivity; FragmentBindsModule and ViewBindsModule make
   * fragment and view components its children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentBindsModule.class,
          ViewBindsModule.class,
          ViewModelFactoryModules.ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityComponent implements AncillaryActivityInjector, 
      HomeActivityInjector, 
      UpdateDeviceNumberActivityEntryPoint,
      dagger.hilt.android.components.ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Holds each ViewModel's KeyModule; ActivityRetainedScoped objects here survive activity
   * recreation, and ViewModelBindsModule makes ViewModelComponent its child.
   */
  @Subcomponent(
      modules = {
          ExchangeContactViewModelModule.ViewModelKeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ActivityBindsModule.class,
          ViewModelBindsModule.class, 
          UpdateDeviceNumberViewModelModule.UpdateDeviceNumberKeyModule.class,
          UpdateDeviceOTPViewModelModule.UpdateDeviceOTPKeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedComponent implements dagger.hilt.android.components.ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service components get no modules of their own and see only the bindings of the root.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceComponent implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * The root, one instance per application, holding every Singleton binding from the app modules;
   * ApplicationContextModule supplies the application Context, and the two builder entry points
   * let Hilt's managers open retained and service components beneath it.
   */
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
  public abstract static class ApplicationComponent implements MyIDsApplicationInjector, 
  HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
  ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }
}
