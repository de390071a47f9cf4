package com.mireto.realtimekit.waitingroom

/**
 * Holds at most one active [Subscriber] at a time.
 */
internal abstract class WaitlistSubscription {
  protected var activeSubscriber: Subscriber? = null

  interface Subscriber {
    fun onSubscribed()

    fun onUnsubscribed()
  }

  /**
   * A second subscriber is refused with false until the current one detaches.
   */
  open fun attach(subscriber: Subscriber): Boolean {
    if (activeSubscriber == null) {
      activeSubscriber = subscriber
      return true
    }
    return false
  }

  /**
   * Detaching any subscriber other than the active one does nothing and returns false.
   */
  open fun detach(subscriber: Subscriber): Boolean {
    if (activeSubscriber == subscriber) {
      activeSubscriber = null
      return true
    }
    return false
  }
}
