/*
 * Holds process-wide single instances of SDK components in static fields, read back through static
 * getters. Each field is filled either by register, which sorts a component by the types it
 * implements, or by its own setter. A later register or set call for the same type replaces the
 * earlier entry, and a getter returns null until its field has been filled. Register reaches only
 * some of the fields; the others, such as the session tracker, cache store and HTTP client
 * factory, are filled only by their setters, so start-up code must call those setters before their
 * getters are relied on.
 */
package com.solmetro.gd.services;

import com.garrobex.bis.core.SIS.BISPreUnlockStorage.BISPreUnlockStorageManager;
import com.solmetro.gd.cache.CacheStore;
import com.solmetro.gd.component.UpdateChecker;
import com.solmetro.gd.config.SessionTracker;
import com.solmetro.gd.config.SraResponseHandler;
import com.solmetro.gd.connection.ConnectionFactory;
import com.solmetro.gd.control.ControllerProvider;
import com.solmetro.gd.device.CredentialStore;
import com.solmetro.gd.device.Logger;
import com.solmetro.gd.device.NetworkMonitor;
import com.solmetro.gd.device.StateProvider;
import com.solmetro.gd.file2.ContextJsonSource;
import com.solmetro.gd.file2.FileAccessor;
import com.solmetro.gd.file2.FileFactory;
import com.solmetro.gd.file2.ObjectSupplier;
import com.solmetro.gd.file2.TextFileFactory;
import com.solmetro.gd.http.ExchangeProvider;
import com.solmetro.gd.logging2.LogSink;
import com.solmetro.gd.net.NetworkSetup;
import com.solmetro.gd.messaging.MessageQueue;
import com.solmetro.gd.network.AppConfig;
import com.solmetro.gd.network.AuthProvider;
import com.solmetro.gd.network.DeviceInfo;
import com.solmetro.gd.network.EventListener;
import com.solmetro.gd.network.FileHandler;
import com.solmetro.gd.network.Marker;
import com.solmetro.gd.network.UserPrefs;
import com.solmetro.gd.proxy.HttpClientFactory;
import com.solmetro.gd.proxy.ProxyConfig;
import com.solmetro.gd.resources.ResourceLoader;
import com.solmetro.gd.time.TimeSource;

/**
 * Abstract with only static members, so it is not instantiated directly; all state lives in the
 * class and is shared by every caller in the process.
 */
public abstract class ServiceRegistry {
    private static SessionTracker sessionTracker;
    private static CacheStore cacheStore;
    private static ControllerProvider certificateStore;
    private static MessageQueue messageQueue;
    private static LogSink sessionFactory;
    /**
     * Written fully qualified because com.solmetro.gd.network.Marker is imported for settingsStore.
     * The two Marker types are distinct, and one cannot be passed where the other is expected.
     */
    private static com.solmetro.gd.marker2.Marker marker;
    /**
     * Written by register for any FileAccessor and by setServerKeys, and read by both
     * getFileAccessor and getServerKeys, which return this same field.
     */
    private static FileAccessor serverKeys;
    private static FileHandler fileHandler;
    private static StateProvider networkState;
    private static ResourceLoader resourceLoader;
    /**
     * Same type as serverKeys, but register never writes it; only setClientKeys fills it, so a
     * FileAccessor passed to register lands in serverKeys alone.
     */
    private static FileAccessor clientKeys;
    private static FileFactory dataCipher;
    private static UpdateChecker updateChecker;
    private static HttpClientFactory httpClientFactory;
    private static TextFileFactory errorReporter;
    private static UserPrefs userPrefs;
    private static ObjectSupplier keyStore;
    private static AuthProvider authProvider;
    private static CredentialStore credentialStore;
    private static TimeSource timeSource;
    private static DeviceInfo deviceInfo;
    /**
     * This is the imported com.solmetro.gd.network.Marker, not the type held in marker above.
     */
    private static Marker settingsStore;
    private static ContextJsonSource tokenProvider;
    private static BISPreUnlockStorageManager preUnlockStorage;
    private static EventListener packageInfo;
    private static Logger logger;
    private static AppConfig appConfig;
    private static ConnectionFactory connectionFactory;
    private static ProxyConfig proxyConfig;
    private static ExchangeProvider policyManager;
    private static NetworkMonitor networkMonitor;
    private static NetworkSetup networkSetup;
    private static SraResponseHandler sraHandler;

    /**
     * Registers an SDK component: it becomes the entry of every registry type it implements.
     * A component of no registry type is accepted and kept nowhere.
     */
    public static void register(Object component) {
        // The checks have no else, so each one is tested whatever matched before; a null component
        // fails every instanceof and leaves all fields as they were, and a second component of a
        // type overwrites the first.
        if (component instanceof BISPreUnlockStorageManager) preUnlockStorage = (BISPreUnlockStorageManager) component;
        if (component instanceof NetworkMonitor) networkMonitor = (NetworkMonitor) component;
        // Example: an object implementing both Logger and DeviceInfo matches here and again on the
        // next check, so logger and deviceInfo then point to the same instance.
        if (component instanceof Logger) logger = (Logger) component;
        if (component instanceof DeviceInfo) deviceInfo = (DeviceInfo) component;
        if (component instanceof ControllerProvider) certificateStore = (ControllerProvider) component;
        if (component instanceof LogSink) sessionFactory = (LogSink) component;
        // An object implementing both Marker interfaces would fill marker here and settingsStore
        // on the next line.
        if (component instanceof com.solmetro.gd.marker2.Marker) marker = (com.solmetro.gd.marker2.Marker) component;
        if (component instanceof Marker) settingsStore = (Marker) component;
        // A FileAccessor always goes to serverKeys; register has no way to fill clientKeys.
        if (component instanceof FileAccessor) serverKeys = (FileAccessor) component;
        if (component instanceof FileFactory) dataCipher = (FileFactory) component;
        if (component instanceof TextFileFactory) errorReporter = (TextFileFactory) component;
        if (component instanceof ObjectSupplier) keyStore = (ObjectSupplier) component;
        if (component instanceof ContextJsonSource) tokenProvider = (ContextJsonSource) component;
        if (component instanceof EventListener) packageInfo = (EventListener) component;
        if (component instanceof ExchangeProvider) policyManager = (ExchangeProvider) component;
        if (component instanceof ResourceLoader) resourceLoader = (ResourceLoader) component;
        if (component instanceof SraResponseHandler) sraHandler = (SraResponseHandler) component;
    }

    /**
     * Installs the network set-up ahead of the network components.
     */
    public static void install(NetworkSetup setup) {
        // Plain assignment with no checks; a later call replaces the set-up, and passing null
        // clears it.
        networkSetup = setup;
    }

    /**
     * The accessor of the container's files: the registered FileAccessor (held in serverKeys).
     */
    public static FileAccessor getFileAccessor() {
        // Same field as getServerKeys, so a setServerKeys call or a FileAccessor given to register
        // changes what both return.
        return serverKeys;
    }

    /** The handler of the risk service's responses: the registered SraResponseHandler. */
    public static SraResponseHandler getSraHandler() {
        // There is no setter for this field, so it is filled only through register and stays null
        // until a SraResponseHandler has been registered.
        return sraHandler;
    }

    public static ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    public static NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public static FileAccessor getClientKeys() {
        // Returns only what setClientKeys stored, never a component given to register.
        return clientKeys;
    }

    public static void setServerKeys(FileAccessor keys) {
        // Overwrites whatever register stored for a FileAccessor, and a later register call
        // overwrites this in turn.
        serverKeys = keys;
    }

    public static FileHandler getFileHandler() {
        return fileHandler;
    }

    /**
     * Null unless setCacheStore ran first; register has no check for CacheStore.
     */
    public static CacheStore getCacheStore() {
        return cacheStore;
    }

    /**
     * The setters for types that register also handles write the same fields, so whichever of
     * register or the setter ran last decides the entry.
     */
    public static void setPreUnlockStorage(BISPreUnlockStorageManager manager) {
        preUnlockStorage = manager;
    }

    public static void setAppConfig(AppConfig config) {
        appConfig = config;
    }

    public static void setAuthProvider(AuthProvider provider) {
        authProvider = provider;
    }

    public static void setPackageInfo(EventListener info) {
        packageInfo = info;
    }

    public static void setDeviceInfo(DeviceInfo info) {
        deviceInfo = info;
    }

    public static void setSettingsStore(Marker store) {
        settingsStore = store;
    }

    public static void setFileHandler(FileHandler handler) {
        fileHandler = handler;
    }

    public static void setUserPrefs(UserPrefs prefs) {
        userPrefs = prefs;
    }

    /**
     * The parameter shadows the field, hence the class-qualified assignment; without it the
     * parameter would be assigned to itself and the field would stay unchanged.
     */
    public static void setMarker(com.solmetro.gd.marker2.Marker marker) {
        ServiceRegistry.marker = marker;
    }

    public static void setConnectionFactory(ConnectionFactory factory) {
        connectionFactory = factory;
    }

    public static void setCertificateStore(ControllerProvider provider) {
        certificateStore = provider;
    }

    public static void setSessionFactory(LogSink factory) {
        sessionFactory = factory;
    }

    public static void setTimeSource(TimeSource source) {
        timeSource = source;
    }

    public static void setResourceLoader(ResourceLoader loader) {
        resourceLoader = loader;
    }

    /**
     * Class-qualified for the same shadowing reason as setMarker.
     */
    public static void setLogger(Logger logger) {
        ServiceRegistry.logger = logger;
    }

    public static void setNetworkMonitor(NetworkMonitor monitor) {
        networkMonitor = monitor;
    }

    public static void setCredentialStore(CredentialStore store) {
        credentialStore = store;
    }

    public static void setNetworkState(StateProvider provider) {
        networkState = provider;
    }

    public static void setProxyConfig(ProxyConfig config) {
        proxyConfig = config;
    }

    public static void setHttpClientFactory(HttpClientFactory httpClientFactory) {
        ServiceRegistry.httpClientFactory = httpClientFactory;
    }

    public static void setClientKeys(FileAccessor keys) {
        clientKeys = keys;
    }

    public static void setDataCipher(FileFactory cipher) {
        dataCipher = cipher;
    }

    public static void setTokenProvider(ContextJsonSource provider) {
        tokenProvider = provider;
    }

    public static void setErrorReporter(TextFileFactory reporter) {
        errorReporter = reporter;
    }

    public static void setKeyStore(ObjectSupplier keyStore) {
        ServiceRegistry.keyStore = keyStore;
    }

    public static void setMessageQueue(MessageQueue queue) {
        messageQueue = queue;
    }

    public static void setCacheStore(CacheStore cacheStore) {
        ServiceRegistry.cacheStore = cacheStore;
    }

    public static void setPolicyManager(ExchangeProvider manager) {
        policyManager = manager;
    }

    public static void setUpdateChecker(UpdateChecker checker) {
        updateChecker = checker;
    }

    public static void setSessionTracker(SessionTracker tracker) {
        sessionTracker = tracker;
    }

    public static Logger getLogger() {
        // Reflects the latest of setLogger and any Logger passed to register.
        return logger;
    }

    public static FileAccessor getServerKeys() {
        // Returns the same reference as getFileAccessor.
        return serverKeys;
    }

    public static UserPrefs getUserPrefs() {
        // Filled only by setUserPrefs; register has no check for UserPrefs.
        return userPrefs;
    }

    public static AuthProvider getAuthProvider() {
        return authProvider;
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static MessageQueue getMessageQueue() {
        return messageQueue;
    }

    public static EventListener getPackageInfo() {
        return packageInfo;
    }

    public static StateProvider getNetworkState() {
        return networkState;
    }

    public static ContextJsonSource getTokenProvider() {
        return tokenProvider;
    }

    public static ControllerProvider getCertificateStore() {
        return certificateStore;
    }

    public static SessionTracker getSessionTracker() {
        return sessionTracker;
    }

    public static ConnectionFactory getConnectionFactory() {
        return connectionFactory;
    }

    public static ProxyConfig getProxyConfig() {
        return proxyConfig;
    }

    public static FileFactory getDataCipher() {
        return dataCipher;
    }

    public static ObjectSupplier getKeyStore() {
        return keyStore;
    }

    public static LogSink getSessionFactory() {
        return sessionFactory;
    }

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    public static ExchangeProvider getPolicyManager() {
        return policyManager;
    }

    public static HttpClientFactory getHttpClientFactory() {
        // Filled only by setHttpClientFactory; register has no check for HttpClientFactory.
        return httpClientFactory;
    }

    public static TextFileFactory getErrorReporter() {
        return errorReporter;
    }

    public static BISPreUnlockStorageManager getPreUnlockStorage() {
        // Set either by register for a BISPreUnlockStorageManager or by setPreUnlockStorage,
        // whichever ran last.
        return preUnlockStorage;
    }

    public static CredentialStore getCredentialStore() {
        return credentialStore;
    }

    public static TimeSource getTimeSource() {
        // Filled only by setTimeSource; null before that call.
        return timeSource;
    }
}
