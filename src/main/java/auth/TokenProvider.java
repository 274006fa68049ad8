/*
 * Contract for an id and token source: getToken gives the current token or null, fetchToken yields
 * it asynchronously as a Task, storeCredentials may fail with IOException, and registered
 * Listeners receive tokens through onResult.
 */
package auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

@KeepForSdk
public interface TokenProvider {
    @KeepForSdk
    String getId();
    @Nullable
    @KeepForSdk
    String getToken();
    @NonNull
    @KeepForSdk
    Task<String> fetchToken();
    @KeepForSdk
    void storeCredentials(@NonNull String id, @NonNull String token) throws IOException;
    @KeepForSdk
    void registerListener(Listener listener);
    @KeepForSdk
    public interface Listener {
        @KeepForSdk
        void onResult(String token);
    }
}
