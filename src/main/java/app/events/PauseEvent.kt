package app.events

/**
 * Posted when an identity's profile (name, icon, number) has changed, so its rows reload it.
 */
class PauseEvent
