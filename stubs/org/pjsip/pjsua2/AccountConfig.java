// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

public class AccountConfig {
    private String idUri = "";
    private String registrarUri = "";
    private String userName = "";
    private String password = "";

    public String getIdUri() { return idUri; }
    public void setIdUri(String v) { idUri = v; }
    public String getRegistrarUri() { return registrarUri; }
    public void setRegistrarUri(String v) { registrarUri = v; }
    public String getUserName() { return userName; }
    public void setUserName(String v) { userName = v; }
    public String getPassword() { return password; }
    public void setPassword(String v) { password = v; }
}
