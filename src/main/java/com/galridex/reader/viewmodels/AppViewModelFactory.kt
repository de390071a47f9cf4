/*
 * Creates view models for a ViewModelProvider, passing them the application; any class other than
 * QuizReportViewModel or one of its supertypes is rejected with IllegalArgumentException.
 */
package com.galridex.reader.viewmodels

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AppViewModelFactory(
    private val application: Application
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(QuizReportViewModel::class.java) -> {
                QuizReportViewModel(application) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
