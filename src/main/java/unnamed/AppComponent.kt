package unnamed

/** The name the Kotlin receivers and the widget use for the singleton component. */
typealias AppComponent = SingletonComponentImpl
