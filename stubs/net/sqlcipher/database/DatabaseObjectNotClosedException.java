// Stand-in for net.sqlcipher.database.DatabaseObjectNotClosedException (SQLCipher for Android).
package net.sqlcipher.database;

/**
 * Unchecked exception with fixed message.
 */
public class DatabaseObjectNotClosedException extends RuntimeException {
    public DatabaseObjectNotClosedException() {
        super("Application did not close the cursor or database object that was opened here");
    }
}
