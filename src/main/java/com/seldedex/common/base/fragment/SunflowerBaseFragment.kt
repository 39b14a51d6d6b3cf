/*
 * Base fragment that reports page start and end to Umeng analytics, and shows or hides the error,
 * empty and loading views of the host page. Tracking is driven by two paths: the resume and pause
 * lifecycle, and show and hide changes. isFragmentHidden decides which path applies, so each start
 * is paired with one end. A network receiver is registered on resume and removed on stop. The
 * BasePage navigation and context methods are answered by the fragment itself.
 */
package com.seldedex.common.base.fragment

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.base.core.ResourceIds
import app.common.base.page.BasePage
import com.seldedex.common.base.activity.SunflowerBaseActivity
import com.seldedex.util.utils.NetworkReceiver
import com.seldedex.util.utils.NetworkType
import com.seldedex.util.utils.setSafeClickListener
import com.umeng.analytics.MobclickAgent

/**
 *
 * 描述：向日葵体系下的 基类Fragment
 */
abstract class SunflowerBaseFragment : BaseFragment(),
  BasePage,
  NetworkReceiver.NetworkListener {

  /**
   * True between a reported page start and its end, so neither call is sent twice in a row.
   */
  private var isPageStart = false
  /**
   * Last value from onHiddenChanged; while it is true, pause and resume leave tracking alone.
   */
  private var isFragmentHidden = false

  private val network = NetworkReceiver()

  protected val mHandler: Handler = Handler(Looper.getMainLooper())

  /**
   * Acts only on a state change: false ends an open page, true starts a closed one, and repeat
   * calls do nothing. The class's simple name is used as the page name.
   */
  private fun trackPageState(needStart: Boolean) {
    // 已经开始追踪，并需要关闭了，
    if (!needStart && isPageStart) {
      MobclickAgent.onPageEnd(this::class.java.simpleName.intern())
      isPageStart = false
    } else if (needStart && !isPageStart) {
      MobclickAgent.onPageStart(this::class.java.simpleName.intern())
      isPageStart = true
    }
  }

  /**
   * 隐藏错误提示View
   */
  fun hideErrorView() {
    view?.findViewById<View>(ResourceIds.id.error_view)?.visibility = View.GONE
  }

  /**
   * 隐藏加载数据的View 与 [showLoading] 对应
   */
  fun dismissLoading() {
    // The host activity shows the loading view, so nothing happens when mActivity is null or is
    // not a SunflowerBaseActivity.
    mActivity?.let {
      if (it is SunflowerBaseActivity) {
        it.dismissLoading()
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Drops every pending callback and message on mHandler, so none runs after destruction.
    mHandler.removeCallbacksAndMessages(null)
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    isFragmentHidden = hidden
    // 如果不隐藏就启动
    trackPageState(!hidden)
  }

  override fun onPause() {
    super.onPause()

    // 隐藏时已在 onHiddenChanged 中结束统计
    if (!isFragmentHidden) {
      trackPageState(false)
    }
  }

  override fun onResume() {
    super.onResume()
    // A hidden fragment stays untracked until onHiddenChanged shows it again.
    if (!isFragmentHidden) {
      trackPageState(true)
    }
    // This runs on every resume; the matching unregister is in onStop.
    network.register(mContext, this)
  }

  override fun onStop() {
    super.onStop()
    network.unregister(mContext)
  }

  /**
   * 隐藏空数据提示View
   */
  fun hideEmptyView() {
    // 隐藏空视图
    view?.run {
      val emptyView = findViewById<View>(ResourceIds.id.empty_view)
      emptyView?.apply {
        if (visibility == View.VISIBLE) {
          visibility = View.GONE
        }
      }
    }
  }

  /**
   * 显示加载数据的Loading
   *
   */
  fun showLoading() {
    mActivity?.let {
      if (it is SunflowerBaseActivity) {
        it.showLoading()
      }
    }
  }

  /**
   * 显示错误提示View，点击刷新时回调 onRefreshListener
   */
  fun showErrorView(onRefreshListener: View.OnClickListener) {
    view?.run {
      val errorView = findViewById<View>(ResourceIds.id.error_view)
      val refreshView = findViewById<TextView>(ResourceIds.id.tv_refresh)
      errorView?.visibility = View.VISIBLE
      refreshView?.setSafeClickListener {
        onRefreshListener.onClick(it)
      }
    }
  }

  /**
   * 显示空数据提示View
   */
  open fun showEmptyView() {
    view?.run {
      val emptyView = findViewById<View>(ResourceIds.id.empty_view)
      emptyView?.visibility = View.VISIBLE
    }
  }

  /**
   * Empty by default; subclasses override this to react to network type changes from the receiver.
   */
  override fun onNetworkChanged(type: NetworkType) {}

  override fun startIntent(intent: Intent) {
    // Does nothing when the fragment has no context.
    context?.startActivity(intent)
  }

  override fun startIntentForResult(intent: Intent, requestCode: Int) {
    // The result comes back to this fragment's onActivityResult with the same requestCode.
    startActivityForResult(intent, requestCode)
  }

  override fun contextOrNull(): Context? = context

  override fun fragmentManagerOrNull(): FragmentManager? = fragmentManager

  override fun lifecycleOwner(): LifecycleOwner = this


}
