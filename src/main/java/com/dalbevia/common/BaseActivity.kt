/*
 * Base screen that makes the status bar transparent with layout drawn behind it, builds a view
 * model and keeps the font scale at 1.0. onCreate sets the window flags before super.onCreate. It
 * then asks the subclass for an instance, whose class keys the ViewModelProvider lookup.
 */
package com.dalbevia.common

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import base.BaseViewModel

abstract class BaseActivity<VM : BaseViewModel> : FragmentActivity() {

    lateinit var viewModel: VM


    override fun onCreate(savedInstanceState: Bundle?) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        with(window.decorView) {
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).also {
                systemUiVisibility = it
            }
        }
        super.onCreate(savedInstanceState)
        // Only the returned object's class is used, and the provider creates or reuses the stored
        // instance. A null result leaves viewModel uninitialized, so reading it throws.
        createViewModel()?.let {
            viewModel = ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
            )[it.javaClass]
        }
    }

    override fun getDefaultViewModelCreationExtras(): CreationExtras
        = CreationExtras.Empty

    abstract fun createViewModel(): VM?

    /**
     * 如果系统字体大小被修改，将不再受影响
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        resources?.run {
            // Changes the configuration in place and reapplies it; a scale already at 1.0 triggers
            // no update.
            if (configuration.fontScale != 1.0f) {
                configuration.apply {
                    fontScale = 1.0f
                    updateConfiguration(this, displayMetrics)
                }
            }
        }
        return resources
    }
}
