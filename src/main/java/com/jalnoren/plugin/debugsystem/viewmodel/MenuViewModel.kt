/*
 * Holds the console's search keyword in LiveData. The factory lets the activity and its fragments
 * fetch the same activity-scoped instance.
 */
package com.jalnoren.plugin.debugsystem.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The console's search keyword, shared by the activity and its tabs. */
class MenuViewModel : ViewModel() {
    val keyWordData = MutableLiveData("")

    class MenuViewModelFactory : ViewModelProvider.Factory {
        // Always builds a MenuViewModel whatever class is asked for, so the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = MenuViewModel() as T
    }
}
