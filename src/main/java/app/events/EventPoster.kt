package app.events

import org.greenrobot.eventbus.EventBus

/**
 * Posts the contact-list events on the event bus: load (reload the list), save and delete (the
 * directory lookup stored entries or found none), and the refresh toggle.
 */
object EventPoster {

    /** Asks the contact lists to reload. */
    class LoadEvent

    class SaveEvent

    class DeleteEvent

    @JvmStatic
    fun postLoad() {
        EventBus.getDefault().post(LoadEvent())
    }

    @JvmStatic
    fun postSave() {
        EventBus.getDefault().post(SaveEvent())
    }

    @JvmStatic
    fun postDelete() {
        EventBus.getDefault().post(DeleteEvent())
    }

    /** Asks the screens to refresh after a sync (ToggleEvent enabled). */
    @JvmStatic
    fun postToggle() {
        val event = ToggleEvent()
        event.isEnabled = true
        EventBus.getDefault().post(event)
    }
}
