package app.events

import org.greenrobot.eventbus.EventBus

/**
 * Posts the contact store's change events on the default EventBus: screens listing contacts
 * subscribe to [LoadEvent] (reload), [SaveEvent] and [DeleteEvent]; postToggle asks every screen
 * to refresh.
 */
object EventPoster {
    /** The contacts were loaded or changed; lists reload. */
    class LoadEvent

    /** A contact was saved. */
    class SaveEvent

    /** A contact was deleted. */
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

    @JvmStatic
    fun postToggle() {
        EventBus.getDefault().post(ToggleEvent().apply { isEnabled = true })
    }
}
