/*
 * Builds and registers the SDK's internal service components in one fixed sequence when
 * registerComponents is called. Most components are created with no arguments and handed to
 * ServiceRegistry.register. AuthController instead registers itself against the SdkContext
 * singleton, and NetworkSetup is added through ServiceRegistry.install. One DeviceDetails instance
 * from SdkContext is passed to both the policy data provider and the storage handler. The
 * pre-unlock storage is loaded partway through the sequence, after its manager is registered and
 * before the remaining components are added.
 */
package com.solmetro.gd.bootstrap;

import com.garrobex.bis.core.SIS.BISPreUnlockStorage.BISPreUnlockStorageManager;
import com.solmetro.gd.controller.ProviderAdapter;
import com.solmetro.gd.appservices.ServicesProvider;
import com.solmetro.gd.compat.SecurityConfigAlt;
import com.solmetro.gd.context.SdkContext;
import com.solmetro.gd.core.CancellableTimers;
import com.solmetro.gd.core.CoreEvents;
import com.solmetro.gd.core.CoreServices;
import com.solmetro.gd.core.CoreSettings;
import com.solmetro.gd.core.CoreState;
import com.solmetro.gd.core.DeviceDetails;
import com.solmetro.gd.core.PolicyDataProvider;
import com.solmetro.gd.core.StorageHandler;
import com.solmetro.gd.fallback.DefaultComponent;
import com.solmetro.gd.io.FileIO;
import com.solmetro.gd.log.GDLog;
import com.solmetro.gd.device.Logger;
import com.solmetro.gd.net.HttpProxyProvider;
import com.solmetro.gd.net.NetComms;
import com.solmetro.gd.device.NetworkMonitor;
import com.solmetro.gd.net.NetworkSecurity;
import com.solmetro.gd.net.NetworkSetup;
import com.solmetro.gd.openapp.OpenAppInterface;
import com.solmetro.gd.platform.DeviceEvent;
import com.solmetro.gd.network.DeviceInfo;
import com.solmetro.gd.platform.ProxyFactory;
import com.solmetro.gd.platform.ThreadScheduler;
import com.solmetro.gd.policy.PolicyController;
import com.solmetro.gd.providers.EntitlementsProvider;
import com.solmetro.gd.providers.PersistenceProvider;
import com.solmetro.gd.resources.ResourceManager;
import com.solmetro.gd.services.AuthController;
import com.solmetro.gd.services.ServiceRegistry;
import com.solmetro.gd.response.SraPolicyHandler;
import com.solmetro.gd.tags.TagManager;

/**
 * Declared abstract and exposing only a static method, so callers run the registration without
 * creating an instance.
 */
public abstract class SdkComponents {

    /**
     * Register all the internal SDK components.
     */
    public static void registerComponents() {
        ServiceRegistry.register(new ResourceManager()); // Register ResourceManager.
        ServiceRegistry.register(new PolicyController()); // Register PolicyController.
        // AuthController does not go through ServiceRegistry; it registers through its own static
        // method and is given the SdkContext singleton.
        AuthController.register(SdkContext.getInstance()); // Register AuthController.

        ServiceRegistry.register(new EntitlementsProvider()); // Register EntitlementsProvider.

        // Register the preUnlock actions storage manager and load its storage.
        ServiceRegistry.register(new BISPreUnlockStorageManager());
        // Runs immediately after the manager is registered and before any later component, so the
        // load happens while the registry holds only the components added above.
        ServiceRegistry.getPreUnlockStorage().load();

        ServiceRegistry.register(new ProxyFactory());

        ServiceRegistry.register(new ServicesProvider()); // Register ServicesProvider.

        ServiceRegistry.register(new CoreSettings());
        // Fetched once and passed to both constructors below, so PolicyDataProvider and
        // StorageHandler receive the same DeviceDetails reference.
        DeviceDetails devInfo = SdkContext.getInstance().getDeviceDetails();
        ServiceRegistry.register(new PolicyDataProvider(devInfo)); // Register PolicyDataProvider.
        ServiceRegistry.register(new StorageHandler(devInfo)); // Register StorageHandler.
        ServiceRegistry.register(new CoreState());

        ServiceRegistry.register(new CancellableTimers()); // Register Cancellable Timers implementation.

        ServiceRegistry.register(new DeviceEvent()); // Register DeviceEvent.
        ServiceRegistry.register(new DeviceInfo()); // Register DeviceInfo.

        ServiceRegistry.register(new FileIO()); // Register FileIO.

        ServiceRegistry.register(new DefaultComponent());

        // NetworkSetup is the only component in this method added with install rather than
        // register.
        ServiceRegistry.install(new NetworkSetup());

        ServiceRegistry.register(new NetComms()); // Register NetComms.
        ServiceRegistry.register(new NetworkMonitor());
        ServiceRegistry.register(new NetworkSecurity());
        ServiceRegistry.register(new Logger());
        ServiceRegistry.register(new OpenAppInterface()); // Register OpenAppInterface.
        ServiceRegistry.register(new CoreEvents());
        ServiceRegistry.register(new PersistenceProvider()); // Register PersistenceProvider.
        ServiceRegistry.register(new HttpProxyProvider()); // Register HttpProxyProvider.
        ServiceRegistry.register(new SecurityConfigAlt());
        ServiceRegistry.register(new CoreServices());
        ServiceRegistry.register(new GDLog()); // Register GDLog.
        ServiceRegistry.register(new SraPolicyHandler()); // Register SraPolicyHandler.
        ServiceRegistry.register(new TagManager()); // Register tag manager
        ServiceRegistry.register(new ProviderAdapter()); // Register ProviderAdapter.
        ServiceRegistry.register(new ThreadScheduler()); // Register ThreadScheduler.
    }

}
