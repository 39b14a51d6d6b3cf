/*
 * Gives each fragment its DI component and ViewModel factory. Once its view is made, it runs a
 * fixed set-up: it inflates getLayoutId, then calls initView, bindTabClicks and loadData in that
 * order. The context and activity are saved on attach for subclasses.
 */
package com.seldedex.common.base.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * 描述：Fragment 基类。The page is built from one layout, then its views, tab clicks and data are
 * set up; the ViewModels it asks for are made by the DI graph, through its activity's part of it.
 */
abstract class BaseFragment : Fragment(), GeneratedComponentManager<Any> {

    protected var mActivity: Activity? = null

    /**
     * This is set in onAttach, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mContext: Context

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Falls back to the plain fragment factory when the DI one returns null.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this) ?: super.getDefaultViewModelProviderFactory()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        mActivity = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        bindTabClicks()
        loadData()
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    /**
     * Does nothing unless overridden; it runs after initView, so the views it binds already exist.
     */
    open fun bindTabClicks() {
    }

    abstract fun loadData()

    /**
     * Unlike mContext, this is null before the fragment is attached and after it is detached.
     */
    fun getSafeContext(): Context? = context
}
