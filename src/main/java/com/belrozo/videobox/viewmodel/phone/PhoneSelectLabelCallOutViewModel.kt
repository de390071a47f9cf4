package com.belrozo.videobox.viewmodel.phone

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the call-out label picker: the chosen label type (0 none .. 4 other) and the label text. */
class PhoneSelectLabelCallOutViewModel : ViewModel(), DefaultLifecycleObserver {

    /** One emitted value; observers read it as `value`. */
    class Value<T>(val value: T?)

    private val labelTypeData = MutableLiveData<Value<Int>>()
    private val labelData = MutableLiveData<Value<String>>()

    fun getLabelTypeData(): LiveData<Value<Int>> = labelTypeData

    fun getLabelData(): LiveData<Value<String>> = labelData

    fun setLabelType(type: Int) {
        labelTypeData.value = Value(type)
    }

    fun setLabel(label: String?) {
        labelData.value = Value(label)
    }
}
