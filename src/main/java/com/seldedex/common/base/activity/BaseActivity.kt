/*
 * Base activity that sets the content view from layoutId and styles the system bars through
 * ImmersionBar, with a dark status bar font and navigation bar handling off. It then runs the
 * setup hooks in a fixed order: views, listeners, extras, data. Subclasses must supply the layout
 * and the two abstract steps.
 */
package com.seldedex.common.base.activity

import android.content.Context
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar

/**
 * 描述：Activity 基类
 */
abstract class BaseActivity : AppCompatActivity() {

  protected lateinit var mImmersionBar: ImmersionBar

  protected val mContext: Context by lazy { this@BaseActivity }

  /**
   * 获取页面布局资源 ID
   */
  @get:LayoutRes
  abstract val layoutId: Int

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(layoutId)
    mImmersionBar = ImmersionBar.with(this)
    mImmersionBar
        .statusBarDarkFont(true)
        .navigationBarEnable(false)
        .init()
    // All hooks run after setContentView, so each can look up views from the layout.
    initView()
    initListener()
    initExtra()
    initData()
  }

  open fun initExtra() {
    // Override when needed.
  }

  open fun initListener() {
    // Override when needed.
  }

  /**
   * 初始化视图
   */
  abstract fun initView()

  /**
   * 初始化数据
   */
  abstract fun initData()
}
