package appevents

/** Posted on the app's event bus to close the screens that subscribe to it. */
class RequestFinishEvent
