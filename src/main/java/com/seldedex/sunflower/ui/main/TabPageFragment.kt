package com.seldedex.sunflower.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.seldedex.sunflower.R

/**
 * The page of a tab whose own page (course, report, mine) has not landed yet: the tab's title.
 */
class TabPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tab_page, container, false)
        view.findViewById<TextView>(R.id.tvTabTitle).text = requireArguments().getString(TITLE)
        return view
    }

    companion object {
        private const val TITLE = "title"

        fun create(title: String) = TabPageFragment().apply { arguments = Bundle().apply { putString(TITLE, title) } }
    }
}
