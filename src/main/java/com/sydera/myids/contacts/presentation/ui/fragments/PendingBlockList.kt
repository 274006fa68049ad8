package com.sydera.myids.contacts.presentation.ui.fragments

/**
 * Numbers of a contact that are not blocked yet for an identity, as
 * BlockedContact.collectUnblockedNumbers finds them, for the block-list screen to block.
 */
object PendingBlockList {
    @JvmField
    val pendingNumbers: MutableList<String> = ArrayList()
}
