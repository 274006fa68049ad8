package app.events

/**
 * Posted when an identity's do-not-disturb state has been stored.
 */
class DndChangedEvent
