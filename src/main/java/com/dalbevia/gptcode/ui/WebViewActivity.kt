/*
 * Loads the page named by the url extra into a WebView placed after a TitleView that shows the
 * title extra; newIntent builds the intent that carries both extras. No view model is created for
 * this screen.
 */
package com.dalbevia.gptcode.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import app.view.LinearLayoutBinding
import base.BaseViewModel
import com.dalbevia.common.BaseActivity
import com.dalbevia.gptcode.R
import com.dalbevia.gptcode.view.TitleView

/**
 * Shows one web page (agreement, privacy) under a TitleView with its title.
 */
class WebViewActivity : BaseActivity<BaseViewModel>() {

    lateinit var binding: LinearLayoutBinding

    override fun createViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LinearLayoutBinding(layoutInflater.inflate(R.layout.activity_web_view, null) as LinearLayout)
        setContentView(binding.root)
        val titleView = TitleView(this)
        titleView.setTitle(intent.getStringExtra(EXTRA_TITLE))
        // Added before the WebView, so it comes first in rootView.
        binding.rootView.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val webView = WebView(this)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        // A height of 0 with weight 1 lets the WebView take the space left after the title bar.
        binding.rootView.addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // A missing url extra falls back to an empty string rather than null.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"

        /**
         * Both extras are always set here, so an intent from newIntent carries both url and title.
         */
        @JvmStatic
        fun newIntent(context: Context, url: String, title: String): Intent =
            Intent(context, WebViewActivity::class.java).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title)
    }
}
