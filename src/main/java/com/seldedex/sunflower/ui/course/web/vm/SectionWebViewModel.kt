package com.seldedex.sunflower.ui.course.web.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.google.gson.JsonParser
import com.seldedex.sunflower.ui.course.common.vm.SectionCommonViewModel

/**
 * A section that is a web page: the page's address and title, from the section's content.
 */
class SectionWebViewModel @ViewModelInject constructor(app: Application) : SectionCommonViewModel(app) {

    var url = ""
        private set
    var title = ""
        private set

    fun readInteractiveData(interactiveData: String?) {
        // Null, malformed or non-object input returns early, leaving url and title as they were.
        val data = runCatching { JsonParser.parseString(interactiveData).asJsonObject }.getOrNull() ?: return
        // A missing key gives an empty string.
        url = data.get("url")?.asString ?: ""
        title = data.get("title")?.asString ?: ""
    }
}
