/*
 * Shows the about screen: the back icon closes it, the delete-account text opens WebActivity with
 * AccountUrls.deleteAccountUrl() under the "url" extra, and the title bar gets a fixed label.
 */
package com.seldedex.sunflower.ui.setting

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.web.WebActivity
import com.seldedex.util.utils.setSafeClickListener

class AboutUsActivity: SunflowerBaseAdaptActivity(){
    override fun getLayoutId(): Int  = R.layout.activity_about_us

    override fun initViews() {

    }

    override fun initClickListeners() {

        findViewById<ImageView>(R.id.ivBack).setSafeClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tvDeleteAccount).setSafeClickListener {

            val webIntent = Intent(this,WebActivity::class.java)
            webIntent.putExtra("url", AccountUrls.deleteAccountUrl())
            startActivity(webIntent)
        }
    }

    override fun initTitleBar() {
        val tv = findViewById<TextView>(R.id.tvBarTitle)
        tv.text = "关于示例科技"
    }

    /**
     * Calls finish() directly, so the back icon and the system back key both just close this
     * screen.
     */
    override fun onBackPressed() {
        finish()
    }
}
