package com.mireto.realtimekit.waitingroom

/**
 * Holds at most one active [Subscriber] at a time: the local peer waiting for the host's answer.
 */
abstract class WaitlistSubscription {
  protected var currentSubscriber: Subscriber? = null

  interface Subscriber {
    fun onAccepted()

    fun onRejected()
  }

  /**
   * A second subscriber is refused with false until the current one unsubscribes.
   */
  open fun subscribe(subscriber: Subscriber): Boolean {
    if (currentSubscriber == null) {
      currentSubscriber = subscriber
      return true
    }
    return false
  }

  /**
   * Unsubscribing any subscriber other than the current one does nothing and returns false.
   */
  open fun unsubscribe(subscriber: Subscriber): Boolean {
    if (currentSubscriber == subscriber) {
      currentSubscriber = null
      return true
    }
    return false
  }
}
