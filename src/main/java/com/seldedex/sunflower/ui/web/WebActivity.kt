/*
 * Shows one web page with JavaScript on and keeps the bar title in step with the page's own title.
 * Back steps through the page history before closing the screen.
 */
package com.seldedex.sunflower.ui.web

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.sunflower.R

/**
 * A web page inside the app: the page at the "url" extra, its title in the bar.
 */
class WebActivity : SunflowerBaseAdaptActivity() {

    private lateinit var wvWeb: WebView

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initTitleBar() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        val tvBarTitle = ActivityCompat.requireViewById<TextView>(this, R.id.tvBarTitle)
        wvWeb = ActivityCompat.requireViewById(this, R.id.wvWeb)
        wvWeb.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        wvWeb.webViewClient = WebViewClient()
        wvWeb.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                // A null title leaves the bar text empty.
                tvBarTitle.text = title
            }
        }
        wvWeb.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun initClickListeners() {
        // The ?. call lets a layout without tvBack skip the handler; the click shares
        // onBackPressed, so it also walks the page history.
        findViewById<TextView>(R.id.tvBack)?.setOnClickListener { onBackPressed() }
    }

    /**
     * Back goes back through the pages seen before leaving the screen.
     */
    override fun onBackPressed() {
        if (wvWeb.canGoBack()) wvWeb.goBack() else super.onBackPressed()
    }
}
