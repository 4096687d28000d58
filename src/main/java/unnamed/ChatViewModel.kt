/*
 * Holds the LiveData that the chat screen observes: the upgrade info, the prompt list and a flag
 * that turns true after a prompt is deleted.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.dalbevia.gptcode.data.PromptsData
import com.dalbevia.gptcode.data.UpDownData
import java.util.ArrayList

class ChatViewModel : BaseViewModel() {
    var upgradeLiveData: MutableLiveData<UpDownData> = MutableLiveData<UpDownData>()

    var promptsLiveData: MutableLiveData<ArrayList<PromptsData>> = MutableLiveData<ArrayList<PromptsData>>()

    /**
     * Only ever set to true; a repeated delete posts the same value again.
     */
    var deleteLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
}
