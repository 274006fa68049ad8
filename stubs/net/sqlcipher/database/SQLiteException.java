// Stand-in for net.sqlcipher.database.SQLiteException (SQLCipher for Android, whose native
// libraries cannot load here). The stand-in SQLiteDatabase hands on to android.database.sqlite and
// turns the errors it raises into this type, so the callers' catch clauses see what SQLCipher
// would throw.
package net.sqlcipher.database;

import android.database.SQLException;

public class SQLiteException extends SQLException {
    public SQLiteException() {
    }

    public SQLiteException(String error) {
        super(error);
    }

    public SQLiteException(String error, Throwable cause) {
        super(error, cause);
    }
}
