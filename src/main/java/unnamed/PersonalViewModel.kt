/*
 * Holds the user info LiveData that the personal screen observes and that userInfoCoroutine fills.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.dalbevia.common.data.LoginBean

class PersonalViewModel : BaseViewModel() {
    var userInfoLiveData: MutableLiveData<LoginBean> = MutableLiveData<LoginBean>()
}
