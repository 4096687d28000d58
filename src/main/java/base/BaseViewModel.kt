package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    /**
     * Runs block in viewModelScope on the main thread; any Throwable it throws goes to onError.
     */
    fun launch(block: suspend () -> Unit, onError: (Throwable) -> Unit) {
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> onError(e) }) { block() }
    }
}
