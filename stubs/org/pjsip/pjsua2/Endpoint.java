// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

public class Endpoint {
    private static Endpoint instance;
    private final AudDevManager audDevManager = new AudDevManager();
    private boolean started;

    public Endpoint() { instance = this; }
    public static Endpoint instance() { return instance; }
    public void libCreate() {}
    public void libInit(EpConfig cfg) {}
    public void libStart() { started = true; }
    public boolean isStarted() { return started; }
    public void libDestroy() { started = false; }
    public void libRegisterThread(String name) {}
    public boolean libIsThreadRegistered() { return true; }
    public AudDevManager audDevManager() { return audDevManager; }
}
