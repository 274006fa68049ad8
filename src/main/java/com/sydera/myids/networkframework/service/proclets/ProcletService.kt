package com.sydera.myids.networkframework.service.proclets

import com.sydera.myids.networkframework.service.BackProcessorService

/**
 * Registers every proclet for its action, so BackProcessorService can dispatch an action even
 * when it arrives before the proclet's own launcher has run (e.g. after a process restart).
 */
object ProcletService {
    private const val PREFIX = "com.sydera.myids.networkframework.service.action."

    /**
     * Registers twelve proclets, each keyed by PREFIX plus a name that must match the sender's
     * action string exactly, including case, as with CheckRelationRange.
     */
    @JvmStatic
    fun initialize() {
        BackProcessorService.registerProclet(PREFIX + "makeCall", CallProclet())
        BackProcessorService.registerProclet(PREFIX + "CheckRelationRange", CheckRelationRangeProclet())
        BackProcessorService.registerProclet(PREFIX + "queueExchangeContacts", QueueExchangeContactsProclet())
        BackProcessorService.registerProclet(PREFIX + "refreshUIAfterUpdate", RefreshUiProclet())
        BackProcessorService.registerProclet(PREFIX + "renameNativeContact", RenameNativeContactProclet())
        BackProcessorService.registerProclet(PREFIX + "sendProgress", SendProgressProclet())
        BackProcessorService.registerProclet(PREFIX + "startSetTheme", SetThemeProclet())
        BackProcessorService.registerProclet(PREFIX + "swipeRefreshNotify", SwipeRefreshProclet())
        BackProcessorService.registerProclet(PREFIX + "switchContactProvider", SwitchContactProviderProclet())
        BackProcessorService.registerProclet(PREFIX + "syncGuests", SyncGuestsProclet())
        // This key equals ConnectivityProclet's own action string, so once initialize has run,
        // setConnected finds the proclet already registered and skips registering its own.
        BackProcessorService.registerProclet(PREFIX + "connectivity", ConnectivityProclet())
        BackProcessorService.registerProclet(PREFIX + "syncInterval", SyncIntervalProclet())
    }
}
