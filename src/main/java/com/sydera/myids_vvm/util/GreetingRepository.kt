/*
 * Looks up, lists and updates greeting records for one identity. Each query method builds a
 * selection on identity, and sometimes the active flag and type (2 for custom, 1 for voice, active
 * as "1"). It runs the selection on a fresh Greeting and returns that object only when the query
 * reports a row. The find methods wrap the query methods and keep only results of the expected
 * type. Status and name changes go through a DatabaseHelper2 built from the context.
 */
package com.sydera.myids_vvm.util

import android.content.Context
import com.sydera.branding.provider.Greeting
import logging2.Logger2

class GreetingRepository(private val context: Context) {
    private val TAG: String = "GreetingsServerHandler"
    private val databaseHelper: DatabaseHelper2 = DatabaseHelper2(context)

    /**
     * Matches an active type 2 row. On a match, close() is called and that same Greeting is
     * returned; otherwise the result is null.
     */
    fun queryActiveGreeting(identity: Long): Greeting?{
        Logger2.info(TAG, "current_identity is....:$identity")
        val greeting = Greeting()
        return if (greeting.query(
                "identity=? AND active=? AND type=?",
                arrayOf(identity.toString() + "", "1", "2"),
                null
            )
        ) {
            greeting.close()
            greeting
        } else {
            null
        }
    }

    /**
     * Returns the queryActiveGreeting result only when its type() is 2, otherwise null; for
     * example, a row reporting type 1 yields null.
     */
    fun findActiveCustomGreeting(identity: Long): Greeting? {
        var greeting: Greeting? = queryActiveGreeting(identity)
        Logger2.debug(TAG, "getActiveCustomGreeting()" + greeting)
        if (greeting != null) {
            if (greeting.type() == 2) {
                Logger2.debug("Found Active NG", "...")
                Logger2.info(TAG, "current_identity is....:$identity")
            } else {
                greeting = null
            }
        }
        return greeting
    }

    /**
     * Same pattern as queryActiveGreeting but with type 1, so it looks for the active voice
     * greeting.
     */
    fun queryActiveVoiceGreeting(identity: Long): Greeting?{
        Logger2.info(TAG, "current_identity is....:$identity")
        val greeting = Greeting()
        val selectionArgs = arrayOf(identity.toString(), "1", "1")
        Logger2.info(TAG,
            "&& selection " + "identity=? AND active=? AND type=?"
        )
        return if (greeting.query(
                "identity=? AND active=? AND type=?", selectionArgs, null
            )
        ) {
            greeting.close()
            greeting
        } else {
            null
        }
    }

    /**
     * Collects every row for the identity whose greeting_name is not null; an identity with no
     * such rows gives an empty list.
     */
    fun listGreetings(identity: Long): ArrayList<Greeting> {
        val greetings = ArrayList<Greeting>()
        val greeting = Greeting()

        try {
            var hasRow = greeting.query(
                "identity=? AND greeting_name IS NOT NULL",
                arrayOf(identity.toString()),
                null
            )
            while (hasRow) {
                // One greeting object is advanced by moveToNext, so a copy is stored for each row.
                greetings.add(Greeting(greeting))
                hasRow = greeting.moveToNext()
            }
        } catch (e: Exception) {
            // a failed read keeps the greetings collected so far
        } finally {
            // Runs after both success and failure, so the query object is closed even when the
            // loop throws.
            greeting.close()
        }
        return greetings
    }

    /**
     * Matches type 2 whatever the active flag is, unlike queryActiveGreeting.
     */
    fun queryCustomGreeting(identity: Long): Greeting?{
        Logger2.info(TAG, "current_identity is....:$identity")
        val greeting = Greeting();
        return if (greeting.query(
                "identity=? AND type=?",
                arrayOf(identity.toString(), "2"),
                null
            )
        ) {
            greeting.close()
            return greeting
        } else {
            null
        }
    }

    /**
     * Keeps the queryCustomGreeting result only when type() is 2; any other type becomes null.
     */
    fun findCustomGreeting(identity: Long): Greeting? {
        var greeting: Greeting? = queryCustomGreeting(identity)
        Logger2.debug(TAG, "getActiveCustomGreeting()" + greeting)
        if (greeting != null) {
            if (greeting.type() == 2) {
                Logger2.debug("Found Active NG", "...")
                Logger2.info(TAG, "current_identity is....:$identity")
            } else {
                greeting = null
            }
        }
        return greeting
    }

    /**
     * Matches type 1 whatever the active flag is.
     */
    fun queryVoiceGreeting(identity: Long): Greeting?{
        Logger2.info(TAG, "current_identity is....:$identity")
        val greeting = Greeting()
        val selectionArgs = arrayOf(identity.toString(), "1")
        Logger2.info(TAG, "&& selection " + "identity=? AND type=?")
        return if (greeting.query(
                "identity=? AND type=?", selectionArgs, null
            )
        ) {
            greeting.close()
            greeting
        } else {
            null
        }
    }

    /**
     * Keeps the queryVoiceGreeting result only when type() is 1, otherwise null.
     */
    fun findVoiceGreeting(identity: Long): Greeting? {
        var greeting: Greeting? = queryVoiceGreeting(identity)

        if (greeting != null) {
            if (greeting.type() == 1) {
                Logger2.debug("Found Active VG", "...")
                Logger2.info(TAG, "current_identity is....:$identity")
            } else {
                greeting = null
            }
        }
        return greeting
    }

    /**
     * @return a Voice Greeting
     */
    fun findActiveVoiceGreeting(identity: Long): Greeting? {
        var greeting: Greeting? = queryActiveVoiceGreeting(identity)

        if (greeting != null) {
            if (greeting.type() == 1) {
                Logger2.debug("Found Active VG", "...")
                Logger2.info(TAG, "current_identity is....:$identity")
            } else {
                greeting = null
            }
        }
        return greeting
    }

    /**
     * Returns whatever databaseHelper.setGreetingActive reports for this uID and identity.
     */
    fun removeGreeting(uID: Int, identity: Long): Boolean {
        return databaseHelper.setGreetingActive(uID, identity)
    }

    /**
     * A uID of 0 means "use the uid of the current active type 2 greeting"; if there is none, uID
     * stays 0 and the method returns false without a database call.
     */
    fun updateGreetingActiveStatus(uID: Int, clearUIDFlag: Boolean?, identity: Long): Boolean {
        var uID = uID
        // Example: uID 0 and an active greeting with uid 7 lead to setGreetingInactive(7,
        // clearUIDFlag, identity).
        if (uID == 0 && queryActiveGreeting(identity) != null) {
            val greeting: Greeting = queryActiveGreeting(identity)!!
            uID = greeting.uid().toInt()
        }
        var done = false
        if (uID != 0) {
            // clearUIDFlag must be non-null here, because the !! throws on null once a non-zero
            // uID is known.
            done = databaseHelper.setGreetingInactive(uID, clearUIDFlag!!, identity)
            Logger2.info(TAG, "updateGreetingActiveStatusDeactive$done")
        }
        return done
    }

    fun updateGreetingName(
        greetingId: Int, uid: Int, greetingName: String?, identity: Long
    ): Boolean {
        // Negative uids are refused with false before any database call; 0 and above are passed
        // through.
        if (uid < 0) {
            Logger2.error("TAG", "Error, uid is negative!!")
            return false
        }

        return databaseHelper.updateGreetingUid(greetingId, uid, greetingName, identity)
    }
}
