package app.badge

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import errors.BadgeException

object BadgeBroadcaster {
    /**
     * Find broadcast receivers capable of handling the intent.
     */
    fun findBadgeReceivers(context: Context, intent: Intent): List<ResolveInfo> {
        val manager = context.packageManager
        // Flags of 0 add no match options; an empty list is treated as failure by
        // sendToAllReceivers.
        return manager.queryBroadcastReceivers(intent, 0)
    }

    /**
     * Send an update intent out as a broadcast. A copy of the intent carrying the badge count
     * update action is sent to every receiver that resolves it; if no receiver can be found,
     * the original intent is sent to its receivers instead.
     */
    @Throws(BadgeException::class)
    fun sendBadgeUpdate(context: Context, intent: Intent) {
        // First, try to broadcast a copy of the intent with the badge count update action.
        val updateIntent = Intent(intent)
        // The copy carries the new action, so the caller's intent keeps its own for the fallback.
        updateIntent.action = "android.intent.action.BADGE_COUNT_UPDATE"
        var handled = false
        try {
            sendToAllReceivers(context, updateIntent)
            handled = true
        }
        catch (badgeException: BadgeException) {
            // Explicitly ignore; will fall through to the original intent.
        }

        // Fallback runs only when the update copy found no receivers; a BadgeException from the
        // fallback reaches the caller.
        if (handled) {
            return
        }

        // Second: fall back to the original intent.
        sendToAllReceivers(context, intent)
    }

    /**
     * Broadcast a copy of the intent to each receiver that can be matched, addressed to the
     * receiver's own package. If no receivers are identified by the system, then a
     * BadgeException will be thrown.
     */
    @Throws(BadgeException::class)
    fun sendToAllReceivers(context: Context, intent: Intent) {
        val candidates = findBadgeReceivers(context, intent)
        if (candidates.isEmpty()) {
            // Thrown before any broadcast, so on this path nothing has been sent.
            throw BadgeException("unable to resolve intent: $intent")
        }
        for (resolver in candidates) {
            // Fresh copy per receiver so setPackage addresses only this receiver's package and
            // never carries over to the next one.
            val intent_imp = Intent(intent)
            if (resolver != null) {
                val pkg =
                    resolver.activityInfo.packageName
                intent_imp.setPackage(pkg)
                context.sendBroadcast(intent_imp)
            }
        }
    }
}
