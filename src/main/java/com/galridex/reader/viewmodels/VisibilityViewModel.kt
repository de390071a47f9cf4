/*
 * Exposes a visibility flag as read-only LiveData backed by a SingleEvent, which setVisible writes
 * directly.
 */
package com.galridex.reader.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import events.SingleEvent

class VisibilityViewModel(application: Application) : AndroidViewModel(application) {
    private val _visible = SingleEvent<Boolean>()
    val visible: LiveData<Boolean> = _visible
    fun setVisible(visibile: Boolean) {
        _visible.value = visibile
    }
}
