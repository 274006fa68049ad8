package callbacks

/**
 * Receives the guest number found for a relation number; empty when there is none.
 */
interface GuestCallback {
    fun onGuestNumberAvailable(guestNumber: String?)
}
