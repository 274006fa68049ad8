package v1;

import okhttp3.Authenticator;
import okhttp3.Response;

/**
 * An okhttp Authenticator that also answers for the Negotiate (Kerberos) and NTLM schemes, which
 * the secure HTTP layer performs itself with the user name and password given here.
 */
public abstract class SchemeAuthenticator implements Authenticator {

    public enum Scheme {
        BB_TRY_NEGOTIATE,
        BB_TRY_NTLM
    }

    /**
     * True when the response answers a request that was already a retry for the same challenge,
     * so the scheme was tried and failed.
     */
    public boolean isAuthAttempted(Response response) {
        Response prior = response.priorResponse();
        return prior != null && prior.code() == response.code();
    }

    public abstract String getUsername(Scheme scheme, Response response);

    public abstract String getPassword(Scheme scheme, Response response);
}
