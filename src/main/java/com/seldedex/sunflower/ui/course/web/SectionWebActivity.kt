/*
 * Hands the section's ids and its following sections from the intent to SectionWebViewModel, then
 * has it read the page's url and title from the JSON string under "InteractiveDataKey". The title
 * and the WebView are set only after that read. Finishing goes through finishModule,
 * SectionNavigator is built with this activity and the view model, and the sectionDone event
 * closes the screen.
 */
package com.seldedex.sunflower.ui.course.web

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.common.entity.CourseSectionModel
import com.seldedex.common.result.EventObserver
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.course.web.navigation.SectionNavigator
import com.seldedex.sunflower.ui.course.web.vm.SectionWebViewModel

/**
 * A section that is a web page. Finishing it files the section as done and opens the next one.
 */
class SectionWebActivity : SunflowerBaseAdaptActivity() {

    private val viewModel: SectionWebViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_section_web

    override fun initTitleBar() {
        findViewById<TextView>(R.id.tvBack).setOnClickListener { finish() }
    }

    /**
     * The list extra is cast without a type check; a missing extra, or one of another type, gives
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        viewModel.initSection(
            intent.getStringExtra("MODULE_REMOTE_ID"),
            intent.getStringExtra("CUR_ITEM_GROUP_ID"),
            intent.getStringExtra("CUR_ITEM_MODULE_ID"),
            intent.getSerializableExtra("NEXT_SECTION_LIST") as? ArrayList<CourseSectionModel>,
        )
        // Has to run before the title and loadUrl below; if the JSON does not parse, url and title
        // keep the values they already had.
        viewModel.readInteractiveData(intent.getStringExtra("InteractiveDataKey"))
        ActivityCompat.requireViewById<TextView>(this, R.id.tvBarTitle).text = viewModel.title
        val wvSection = ActivityCompat.requireViewById<WebView>(this, R.id.wvSection)
        // JavaScript is enabled for the page, and the plain WebViewClient keeps link navigation
        // inside this WebView instead of handing it to another app.
        wvSection.settings.javaScriptEnabled = true
        wvSection.webViewClient = WebViewClient()
        wvSection.loadUrl(viewModel.url)
        SectionNavigator(this, viewModel)
        // The event closes only this screen.
        viewModel.sectionDone.observe(this, EventObserver { finish() })
        viewModel.toastMsg.observe(this, EventObserver { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
    }

    override fun initClickListeners() {
        findViewById<TextView>(R.id.tvSectionFinish).setOnClickListener { viewModel.finishModule() }
    }
}
