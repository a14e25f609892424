package xa0

/** The event bus's subscriber mark (EventBus's Subscribe). */
typealias EventHandler = org.greenrobot.eventbus.Subscribe
