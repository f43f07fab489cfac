package unnamed

class HandlerDispatcher {

	val handlers = HandlerList(arrayOfNulls<NotificationHandler>(16))

	suspend fun dispatchAll(notification: Notification) {
		// Size is read once; handlers added during dispatch are not visited.
		val content = handlers.content
		val size = handlers.size
		for (i in 0 until size) {
			// Every slot below size must hold a handler; a null fails the cast.
			val handler = content[i] as NotificationHandler
			handler.deliver(Builder(notification, 5))
		}
	}
}
