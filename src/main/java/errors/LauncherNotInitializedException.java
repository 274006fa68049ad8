package errors;

/**
 * Thrown when the launcher is used before LauncherSetup has initialized it.
 */
public class LauncherNotInitializedException extends RuntimeException {
    public LauncherNotInitializedException() {
        super("Launcher is not initialized. Call LauncherSetup.initialize first.");
    }
}
