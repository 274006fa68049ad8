package app.events

/** Posted on the event bus when the network has come back after being lost. */
class WakeEvent
