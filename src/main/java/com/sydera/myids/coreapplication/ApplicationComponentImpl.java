/*
 * Builds the dependency graph for the application and for each nested scope: activity-retained,
 * activity, fragment, view, view-with-fragment, service and view model. Setup runs Builder.build,
 * then the constructor, then initialize, which fills five lazily created, cached root providers.
 * Each child component is made by a builder that holds references to its parents, and it reaches
 * root bindings through those references instead of copying them. View models are created through
 * the activity component's factory. That factory pairs the view model keys with a new
 * ViewModelComponentBuilderImpl, and the built ViewModelComponentImpl exposes a name-to-provider
 * map.
 */
package com.sydera.myids.coreapplication;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.sydera.myids.contacts.data.manager.GalContactImporter;
import com.sydera.myids.contacts.domain.usecase.CheckIsGALExistInLocalUseCase;
import com.sydera.myids.contacts.domain.usecase.SearchDirContactUseCase;
import com.sydera.myids.contacts.presentation.ui.fragments.ContactsExchangeSearchFragment;
import com.sydera.myids.contacts.presentation.ui.fragments.ContactsExchangeSearchFragment_MembersInjector;
import com.sydera.myids.contacts.presentation.ui.fragments.ContactsFragment;
import com.sydera.myids.contacts.presentation.viewmodel.ExchangeContactViewModel;
import com.sydera.myids.contacts.presentation.viewmodel.ViewModelKeyFactory;
import com.sydera.myids.home.main.AncillaryActivity;
import com.sydera.myids.home.main.HomeActivity;
import com.sydera.myids.onboarding.ui.UpdateDeviceNumberActivity;
import com.sydera.myids.onboarding.ui.UpdateDeviceNumberFragment;
import com.sydera.myids.onboarding.ui.UpdateDeviceOTPScreenFragment;
import com.sydera.myids.onboarding.viewmodels.UpdateDeviceNumberKey_Factory;
import com.sydera.myids.onboarding.viewmodels.UpdateDeviceNumberViewModel;
import com.sydera.myids.onboarding.viewmodels.UpdateDeviceOTPKey_Factory;
import com.sydera.myids.onboarding.viewmodels.UpdateDeviceOTPViewModel;
import com.sydera.myids.util.FilterPresenter;

import app.di.AppModule;
import app.di.AppModule2;
import app.di.ContactManagerFactory;
import app.di.ContactSyncUseCaseFactory;
import app.di.ContactUseCaseFactory;
import app.di.ContactsModule;
import app.di.ContextHelperFactory;
import app.di.MyIDsApplicationFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root component. It holds the three modules and five DoubleCheck providers, so each root binding
 * is built at most once and shared by every child component that reads these fields.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationComponentImpl extends HiltComponents.ApplicationComponent {
  // Supplies both the Context used by provideApplication and provideUtil and the Application
  // passed to the view model constructors and the view model factory.
  private final ApplicationContextModule contextModule;

  // Passed to the MyIDsApplication and FilterPresenter factory calls. The Builder creates a
  // default AppModule when none is given.
  private final AppModule applicationModule;

  // Shared by the GalContactImporter, SearchDirContactUseCase and CheckIsGALExistInLocalUseCase
  // factories. The Builder creates a default ContactsModule when none is given.
  private final ContactsModule repositoryModule;

  // Self reference handed to every nested provider and builder, so the whole tree points back to
  // this one root instance.
  private final ApplicationComponentImpl applicationComponentImpl = this;

  // Cached MyIDsApplication. provideUtil reads it, so the first FilterPresenter request also
  // builds this binding if it has not been built yet.
  private Provider<MyIDsApplication> applicationProvider;

  private Provider<FilterPresenter> utilProvider;

  // Cached importer. provideContactsUseCase pulls it, so the search use case and any other holder
  // of this provider share one importer.
  private Provider<GalContactImporter> contactsManagerProvider;

  // Read by every ExchangeContactViewModel. Because the provider is cached, all of them receive
  // the same SearchDirContactUseCase instance.
  private Provider<SearchDirContactUseCase> contactsUseCaseProvider;

  private Provider<CheckIsGALExistInLocalUseCase> exchangeUseCaseProvider;

  // The modules are stored before initialize runs. The providers read contextModule,
  // applicationModule and repositoryModule from these fields only when get() is called, so these
  // fields must hold values before the first get().
  private ApplicationComponentImpl(ContactsModule repositoryModuleParam,
      AppModule applicationModuleParam, ApplicationContextModule contextModuleParam) {
    this.contextModule = contextModuleParam;
    this.applicationModule = applicationModuleParam;
    this.repositoryModule = repositoryModuleParam;
    initialize(repositoryModuleParam, applicationModuleParam, contextModuleParam);

  }

  // The only way to create this component, since the constructor is private. Build it through
  // Builder.build().
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ContactsModule repositoryModuleParam,
      final AppModule applicationModuleParam, final ApplicationContextModule contextModuleParam) {
    // Each id selects a branch in SwitchingProvider.get(): 0 FilterPresenter, 1 MyIDsApplication,
    // 2 SearchDirContactUseCase, 3 GalContactImporter, 4 CheckIsGALExistInLocalUseCase.
    // DoubleCheck caches the first result, so each binding is one instance per component. The
    // order of these assignments does not matter, because nothing is built until get() is called.
    // All five must still be assigned before the first get().
    this.applicationProvider = DoubleCheck.provider(new SwitchingProvider<MyIDsApplication>(applicationComponentImpl, 1));
    this.utilProvider = DoubleCheck.provider(new SwitchingProvider<FilterPresenter>(applicationComponentImpl, 0));
    this.contactsManagerProvider = DoubleCheck.provider(new SwitchingProvider<GalContactImporter>(applicationComponentImpl, 3));
    this.contactsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SearchDirContactUseCase>(applicationComponentImpl, 2));
    this.exchangeUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<CheckIsGALExistInLocalUseCase>(applicationComponentImpl, 4));
  }

  // The body is empty, so the call from the application's onCreate sets no fields.
  @Override
  public void injectMyIDsApplication(MyIDsApplication myIDsApplication) {
  }

  // Returns a new builder on each call. Each build() then makes a separate retained component with
  // its own lifecycle.
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilderImpl(applicationComponentImpl);
  }

  // Returns a new builder on each call. service() must be called before build(), or build() fails.
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilderImpl(applicationComponentImpl);
  }

  // Combines the application module with the Context from contextModule. It is reached only
  // through applicationProvider, so it runs at most once.
  private MyIDsApplication provideApplication() {
    return MyIDsApplicationFactory.provideApplication(applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
  }

  // Needs the MyIDsApplication binding. Calling applicationProvider.get() here builds it on
  // demand, which is why the provider order in initialize does not matter.
  private FilterPresenter provideUtil() {
    return ContextHelperFactory.provideContextHelper(applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule), applicationProvider.get());
  }

  // Pulls the cached importer. The first call of this method therefore also creates the
  // GalContactImporter through case 3.
  private SearchDirContactUseCase provideContactsUseCase() {
    return ContactSyncUseCaseFactory.provideContactSyncUseCase(repositoryModule, contactsManagerProvider.get());
  }

  // One Provider class serves all five root bindings. The id fixed at construction selects which
  // factory method get() runs, and DoubleCheck caching sits around each instance.
  private static final class SwitchingProvider<T extends Object> implements Provider<T> {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final int id;

    SwitchingProvider(ApplicationComponentImpl applicationComponentImpl, int id) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // The ids are only meaningful against the assignments in initialize. Adding a binding needs
      // a new case here and a matching provider field there.
      switch (id) {
        case 0: // com.sydera.myids.util.FilterPresenter 
        return (T) applicationComponentImpl.provideUtil();

        case 1: // com.sydera.myids.coreapplication.MyIDsApplication 
        return (T) applicationComponentImpl.provideApplication();

        case 2: // com.sydera.myids.contacts.domain.usecase.SearchDirContactUseCase 
        return (T) applicationComponentImpl.provideContactsUseCase();

        case 3: // com.sydera.myids.contacts.data.manager.GalContactImporter 
        // Needs only the repository module and no other binding, so it calls the factory directly
        // instead of going through a helper.
        return (T) ContactManagerFactory.provideContactManager(applicationComponentImpl.repositoryModule);

        case 4: // com.sydera.myids.contacts.domain.usecase.CheckIsGALExistInLocalUseCase 
        return (T) ContactUseCaseFactory.provideContactUseCase(applicationComponentImpl.repositoryModule);

        // Any id outside 0 to 4 fails fast with the bad id as the error message. initialize only
        // creates ids 0 to 4.
        default: throw new AssertionError(id);
      }
    }
  }

  // Collects the Service that seeds a ServiceComponentImpl. Each instance belongs to the root that
  // created it.
  private static final class ServiceComponentBuilderImpl implements HiltComponents.ServiceComponent.Builder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private Service service;

    private ServiceComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ServiceComponentBuilderImpl service(Service service) {
      // A null service is rejected here, when it is set, rather than later in build().
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public HiltComponents.ServiceComponent build() {
      // Fails if service() was never called. A component cannot be built without its Service.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(applicationComponentImpl, service);
    }
  }

  // Needs no seed object, so build() can be called straight away and each call makes a fresh
  // retained component.
  private static final class ActivityRetainedComponentBuilderImpl implements HiltComponents.ActivityRetainedComponent.Builder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ActivityRetainedComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public HiltComponents.ActivityRetainedComponent build() {
      return new ActivityRetainedComponentImpl(applicationComponentImpl);
    }
  }

  // Keeps only a link to the root. The Service passed to the constructor is not kept, and this
  // class adds no bindings of its own.
  private static final class ServiceComponentImpl extends HiltComponents.ServiceComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ServiceComponentImpl serviceComponentImpl = this;

    private ServiceComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        Service serviceParam) {
      this.applicationComponentImpl = applicationComponentImpl;

    }
  }

  // Retained scope that sits between the root and the activity components. Every activity
  // component built from it shares the same parent and the same lifecycle object.
  private static final class ActivityRetainedComponentImpl extends HiltComponents.ActivityRetainedComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    private Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    private ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // The DoubleCheck wrapper makes getActivityRetainedLifecycle return one lifecycle object for
      // this component's whole life, however many times it is called.
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(applicationComponentImpl, activityRetainedComponentImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder on each call. Every activity component built from it shares this retained
      // component as its parent.
      return new ActivityComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedLifecycleProvider.get();
    }

    /**
     * This provider has its own id space. Id 0 here means the retained lifecycle and has nothing
     * to do with id 0 in the root SwitchingProvider.
     */
    private static final class SwitchingProvider<T extends Object> implements Provider<T> {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final int id;

      SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // One instance per view model creation request. Its three view model providers are not wrapped
  // in DoubleCheck, so each get() constructs a new view model, while the contact use cases inside
  // come from cached root providers.
  private static final class ViewModelComponentImpl extends HiltComponents.ViewModelComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ViewModelComponentImpl viewModelComponentImpl = this;

    private Provider<ExchangeContactViewModel> exchangeContactViewModelProvider;

    private Provider<UpdateDeviceNumberViewModel> updateDeviceNumberViewModelProvider;

    private Provider<UpdateDeviceOTPViewModel> updateDeviceOTPViewModelProvider;

    private ViewModelComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle savedStateHandleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      initialize(savedStateHandleParam);

    }

    /**
     * Two ExchangeContactViewModel instances built one after the other are different objects. Both
     * still hold the same SearchDirContactUseCase and the same CheckIsGALExistInLocalUseCase,
     * because the root providers cache those use cases.
     */
    private ExchangeContactViewModel createExchangeContactViewModel() {
      return new ExchangeContactViewModel(applicationComponentImpl.contactsUseCaseProvider.get(), applicationComponentImpl.exchangeUseCaseProvider.get());
    }

    private UpdateDeviceNumberViewModel createUpdateDeviceNumberViewModel() {
      // Passes the plain Application from contextModule, not the cached MyIDsApplication binding
      // from applicationProvider.
      return new UpdateDeviceNumberViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.contextModule));
    }

    private UpdateDeviceOTPViewModel createUpdateDeviceOTPViewModel() {
      return new UpdateDeviceOTPViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.contextModule));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      // Plain SwitchingProviders, not DoubleCheck. Each map lookup that calls get() therefore
      // yields a new view model.
      this.exchangeContactViewModelProvider = new SwitchingProvider<ExchangeContactViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
      this.updateDeviceNumberViewModelProvider = new SwitchingProvider<UpdateDeviceNumberViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
      this.updateDeviceOTPViewModelProvider = new SwitchingProvider<UpdateDeviceOTPViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
    }

    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>of("com.sydera.myids.contacts.presentation.viewmodel.ExchangeContactViewModel", ((Provider) exchangeContactViewModelProvider), "com.sydera.myids.onboarding.viewmodels.UpdateDeviceNumberViewModel", ((Provider) updateDeviceNumberViewModelProvider), "com.sydera.myids.onboarding.viewmodels.UpdateDeviceOTPViewModel", ((Provider) updateDeviceOTPViewModelProvider));
    }

    /**
     * Ids 0 to 2 map to the three view model create methods. An unknown id throws AssertionError.
     */
    private static final class SwitchingProvider<T extends Object> implements Provider<T> {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ViewModelComponentImpl viewModelComponentImpl;

      private final int id;

      SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ViewModelComponentImpl viewModelComponentImpl, int id) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.sydera.myids.contacts.presentation.viewmodel.ExchangeContactViewModel 
          return (T) viewModelComponentImpl.createExchangeContactViewModel();

          case 1: // com.sydera.myids.onboarding.viewmodels.UpdateDeviceNumberViewModel 
          return (T) viewModelComponentImpl.createUpdateDeviceNumberViewModel();

          case 2: // com.sydera.myids.onboarding.viewmodels.UpdateDeviceOTPViewModel 
          return (T) viewModelComponentImpl.createUpdateDeviceOTPViewModel();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Collects the Activity for an ActivityComponentImpl. The retained parent is fixed at
  // construction and is the one passed in by the retained component that made this builder.
  private static final class ActivityComponentBuilderImpl implements HiltComponents.ActivityComponent.Builder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private Activity activity;

    private ActivityComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public HiltComponents.ActivityComponent build() {
      // build() fails unless activity() was called first with a non-null Activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activity);
    }
  }

  // Builds a view component under one fixed activity component. view() must be set before build().
  private static final class ViewComponentBuilderImpl implements HiltComponents.ViewComponent.Builder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private View view;

    private ViewComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public ViewComponentBuilderImpl view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public HiltComponents.ViewComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, view);
    }
  }

  // Builds a fragment component under a fixed activity component. fragment() must be set first, or
  // build() fails.
  private static final class FragmentComponentBuilderImpl implements HiltComponents.FragmentComponent.Builder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private Fragment fragment;

    private FragmentComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public HiltComponents.FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }
  }

  // Carries all four ancestors, so a view built inside a fragment can reach the fragment's parents
  // as well as the root.
  private static final class ViewWithFragmentComponentBuilderImpl implements HiltComponents.ViewWithFragmentComponent.Builder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    private View view;

    private ViewWithFragmentComponentBuilderImpl(
        ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;
    }

    @Override
    public ViewWithFragmentComponentBuilderImpl view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public HiltComponents.ViewWithFragmentComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, view);
    }
  }

  // Stores only its three parent links. The View passed to the constructor is not kept.
  private static final class ViewComponentImpl extends HiltComponents.ViewComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final ViewComponentImpl viewComponentImpl = this;

    private ViewComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, View viewParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

    }
  }

  // Fragment scope under one activity component. The Fragment passed to the constructor is not
  // stored.
  private static final class FragmentComponentImpl extends HiltComponents.FragmentComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl = this;

    private FragmentComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;


    }

    /**
     * Delegates to the activity component, so fragment view models see the same key set. Each call
     * still creates a new factory and a new view model builder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component as the fourth ancestor, so views built through it are tied
      // to this fragment.
      return new ViewWithFragmentComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl);
    }

    /**
     * The body is empty, so ContactsFragment receives no field injection from this component.
     */
    @Override
    public void injectFragment(ContactsFragment contactsFragment) {
    }

    /**
     * Sets the fragment's routerUtils from the cached utilProvider. Every such fragment gets the
     * same FilterPresenter, and the first call may also build MyIDsApplication. Returns the
     * instance so calls can be chained; callers may ignore the result.
     */
    @CanIgnoreReturnValue
    private ContactsExchangeSearchFragment injectContactsExchangeSearchFragment(
        ContactsExchangeSearchFragment instance) {
      ContactsExchangeSearchFragment_MembersInjector.injectRouterUtils(instance, applicationComponentImpl.utilProvider.get());
      return instance;
    }

    /**
     * The public entry point, which delegates to the private method that does the field setup.
     */
    @Override
    public void injectFragment(ContactsExchangeSearchFragment contactsExchangeSearchFragment) {
      injectContactsExchangeSearchFragment(contactsExchangeSearchFragment);
    }

    /**
     * Both update-device fragment injectors have empty bodies and set nothing.
     */
    @Override
    public void injectFragment(UpdateDeviceNumberFragment updateDeviceNumberFragment) {
    }

    @Override
    public void injectFragment(UpdateDeviceOTPScreenFragment updateDeviceOTPScreenFragment) {
    }
  }

  // View scope inside a fragment. It stores all four ancestor links but not the View.
  private static final class ViewWithFragmentComponentImpl extends HiltComponents.ViewWithFragmentComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    private final ViewWithFragmentComponentImpl viewWithFragmentComponentImpl = this;

    private ViewWithFragmentComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl,
        View viewParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;

    }
  }

  // Activity scope. The Activity passed to the constructor is not stored; the component keeps only
  // its root and retained parents.
  private static final class ActivityComponentImpl extends HiltComponents.ActivityComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl = this;

    private ActivityComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new factory on each call. That factory receives the Application, the current key
      // set, and a new ViewModelComponentBuilderImpl bound to this activity's retained parent.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.contextModule), getViewModelKeys(), new ViewModelComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Also returns a new builder on each call. A SavedStateHandle must be supplied before its
      // build().
      return new ViewModelComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // New builder on each call. It passes this activity component as the parent of the fragment
      // component it builds.
      return new FragmentComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    @Override
    public Set<String> getViewModelKeys() {
      // ImmutableSet.of drops duplicates, so if two key factories returned equal strings the set
      // would hold two entries instead of three.
      return ImmutableSet.<String>of(ViewModelKeyFactory.provideKey(), UpdateDeviceNumberKey_Factory.provideKey(), UpdateDeviceOTPKey_Factory.provideKey());
    }

    /**
     * The three activity injectors have empty bodies and inject nothing.
     */
    @Override
    public void injectAncillaryActivity(AncillaryActivity ancillaryActivity) {
    }

    @Override
    public void injectHomeActivity(HomeActivity homeActivity) {
    }

    @Override
    public void injectActivity(UpdateDeviceNumberActivity updateDeviceNumberActivity) {
    }
  }

  // Collects the SavedStateHandle that one view model component needs. Each builder is tied to the
  // root and retained parents it was created with.
  private static final class ViewModelComponentBuilderImpl implements HiltComponents.ViewModelComponent.Builder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public HiltComponents.ViewModelComponent build() {
      // Fails unless savedStateHandle() was called with a non-null handle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, savedStateHandle);
    }
  }

  // Collects modules for the root. repositoryModule and applicationModule are optional, while
  // contextModule is required.
  @SuppressWarnings("unchecked")
  public static final class Builder {
    private ContactsModule repositoryModule;

    private AppModule applicationModule;

    private ApplicationContextModule contextModule;

    private Builder() {
    }

    /**
     * Each setter rejects null immediately and returns this, so calls can be chained.
     */
    public Builder repositoryModule(ContactsModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder applicationModule(AppModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder contextModule(ApplicationContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    @Deprecated
    public Builder legacyModule(AppModule2 legacyModule) {
      Preconditions.checkNotNull(legacyModule);
      return this;
    }

    /**
     * A missing ContactsModule or AppModule is replaced by a default instance. A missing context
     * module makes checkBuilderRequirement throw IllegalStateException. Calling build() twice
     * gives two independent roots.
     */
    public HiltComponents.ApplicationComponent build() {
      if (repositoryModule == null) {
        this.repositoryModule = new ContactsModule();
      }
      if (applicationModule == null) {
        this.applicationModule = new AppModule();
      }
      Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
      return new ApplicationComponentImpl(repositoryModule, applicationModule, contextModule);
    }
  }
}
