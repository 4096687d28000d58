/*
 * Builds the personal screen from activity_personal through ContentBinding, attaches tap and click
 * listeners to its rows, and launches userInfoCoroutine on PersonalViewModel each time the screen
 * resumes. The observer of userInfoLiveData passes each non-null LoginBean to showUser, which
 * writes the name, the VIP label and the expiry text. The companion's static handlers open
 * NoticeDialog, RechargeActivity, LoginActivity or WebViewActivity, finish the screen, or launch
 * the user info read again.
 */
package com.dalbevia.gptcode.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.UrlConfig
import app.dialog.NoticeDialog
import app.listeners.ActivityObserver
import app.listeners.PersonalClickListener
import app.listeners.PersonalTapListener
import app.ui.MultiActionClickListener
import app.view.ContentBinding
import com.dalbevia.common.BaseActivity
import com.dalbevia.common.data.LoginBean
import com.dalbevia.gptcode.R
import unnamed.PersonalViewModel
import unnamed.userInfoCoroutine
import unnamed.userInfoErrorHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The user's name and VIP state, customer service, user notice, agreement and privacy pages,
 * recharge.
 */
class PersonalActivity : BaseActivity<PersonalViewModel>() {

    /**
     * Set in onCreate; because it is lateinit, it cannot be read before then.
     */
    lateinit var binding: ContentBinding

    override fun createViewModel() = PersonalViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_personal, null) as ConstraintLayout
        // Root plus fourteen looked-up views, passed in the order ContentBinding's parameters take
        // them; an id missing from the layout gives null from findViewById.
        binding = ContentBinding(root, root.findViewById(R.id.personal_header), root.findViewById(R.id.personal_name),
            root.findViewById(R.id.personal_vip), root.findViewById(R.id.personal_open_vip), root.findViewById(R.id.personal_vip_state),
            root.findViewById(R.id.personal_service), root.findViewById(R.id.personal_notice), root.findViewById(R.id.personal_agreement),
            root.findViewById(R.id.personal_privacy), root.findViewById(R.id.personal_vip_expire), root.findViewById(R.id.personal_recharge),
            root.findViewById(R.id.personal_title), root.findViewById(R.id.personal_list), root.findViewById(R.id.personal_back))
        setContentView(binding.root)
        binding.titleView.setTitle(getString(R.string.acct_personal))
        // PersonalTapListener gets indices 0 to 2 and PersonalClickListener 0 to 3, so an index
        // only means something together with its listener class.
        binding.headerLayout.setOnClickListener(PersonalTapListener(this, 0))
        binding.actionLayout.setOnClickListener(PersonalTapListener(this, 1))
        binding.bodyLayout.setOnClickListener(PersonalTapListener(this, 2))
        binding.iconLayout.setOnClickListener(PersonalClickListener(this, 0))
        binding.leftLayout.setOnClickListener(PersonalClickListener(this, 1))
        binding.extraLayout.setOnClickListener(PersonalClickListener(this, 2))
        binding.bottomLayout.setOnClickListener(PersonalClickListener(this, 3))
        // The agreement and privacy rows share the same listener type and first argument; only the
        // URL differs, and UrlConfig is read once here, in onCreate.
        binding.rightLayout.setOnClickListener(MultiActionClickListener(1, this, UrlConfig.agreementUrl()))
        binding.footerLayout.setOnClickListener(MultiActionClickListener(1, this, UrlConfig.privacyUrl()))
        // A null LoginBean leaves the previous texts on screen.
        viewModel.userInfoLiveData.observe(this, ActivityObserver(2, { info: LoginBean? -> if (info != null) showUser(info) }))
    }

    /** The user info is read again each time the screen shows, e.g. after a recharge. */
    override fun onResume() {
        super.onResume()
        // The screen updates only through the userInfoLiveData observer set in onCreate, so
        // returning from RechargeActivity shows fresh VIP data.
        viewModel.launch({ userInfoCoroutine(viewModel) }, userInfoErrorHandler)
    }

    private fun showUser(info: LoginBean) {
        binding.headerText.text = info.name
        // Only an isVip of exactly 1 counts as VIP; any other value, such as 0 or 2, shows the
        // not-VIP label.
        val vip = info.vipInfo.isVip == 1
        binding.actionText.text = getString(if (vip) R.string.acct_vip else R.string.acct_not_vip)
        // expiredTime is a string: when it parses as a Long, it is read as epoch milliseconds and
        // formatted as yyyy-MM-dd HH:mm in the device's default time zone; a text such as "abc",
        // or an already formatted date, is shown unchanged.
        val time = info.vipInfo.expiredTime.toLongOrNull()
            ?.let { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(it)) } ?: info.vipInfo.expiredTime
        // A non-VIP user gets an empty expiry text, so an old expiry does not stay on screen once
        // VIP ends.
        binding.footerText.text = if (vip) getString(R.string.acct_expire, time) else ""
    }

    /**
     * Each handler takes the activity as a parameter and acts only through it; the view parameter
     * keeps a common (activity, view) shape.
     */
    companion object {
        /**
         * Passes value straight to handler and returns its result.
         */
        @JvmStatic
        fun onUserInfoChanged(handler: (Any?) -> Unit, value: Any?) = handler.invoke(value)

        /** Customer service. */
        @JvmStatic
        fun onServiceClick(activity: PersonalActivity, view: View) = NoticeDialog(activity, 0).show()

        /** User notice. */
        @JvmStatic
        fun onNoticeClick(activity: PersonalActivity, view: View) = NoticeDialog(activity, 1).show()

        /** Recharge centre row. */
        @JvmStatic
        fun onRechargeClick(activity: PersonalActivity, view: View) = activity.startActivity(Intent(activity, RechargeActivity::class.java))

        /** Back to the chat. */
        @JvmStatic
        fun onBackClick(activity: PersonalActivity, view: View) = activity.finish()

        /** Log in, or switch account. */
        @JvmStatic
        fun onLoginClick(activity: PersonalActivity, view: View) = activity.startActivity(Intent(activity, LoginActivity::class.java))

        /** Open VIP. */
        @JvmStatic
        fun onOpenVipClick(activity: PersonalActivity, view: View) = activity.startActivity(Intent(activity, RechargeActivity::class.java))

        /** Reads the VIP state again. */
        @JvmStatic
        fun onVipStateClick(activity: PersonalActivity, view: View) =
            activity.viewModel.launch({ userInfoCoroutine(activity.viewModel) }, userInfoErrorHandler)

        /** Opens the agreement or privacy page, titled with the row's text. */
        @JvmStatic
        fun handleClick(activity: PersonalActivity, url: String, view: View) {
            // The row must be a ViewGroup whose first child is a TextView, otherwise a cast throws
            // ClassCastException; that child's text becomes the page title, so a row reading
            // Privacy opens a page titled Privacy.
            val title = ((view as ViewGroup).getChildAt(0) as TextView).text.toString()
            // url is passed on unchanged, and WebViewActivity reads it and the title back from the
            // intent extras.
            activity.startActivity(WebViewActivity.newIntent(activity, url, title))
        }
    }
}
