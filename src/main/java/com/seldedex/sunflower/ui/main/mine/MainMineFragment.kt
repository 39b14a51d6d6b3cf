/*
 * Shows the signed-in student's name, sex, birth date and avatar, and their course, homework and
 * punch counts. These are reloaded each time the tab becomes visible rather than once. initView
 * ties the observers to the view's lifecycle and links each entry view to its screen. onResume and
 * onHiddenChanged both call loadMine, which signals noToken when no token is stored, and that
 * sends the user to login.
 */
package com.seldedex.sunflower.ui.main.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.seldedex.common.base.fragment.BaseFragment
import com.seldedex.common.result.EventObserver
import com.seldedex.common.utils.UserInfo
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.homework.myhomework.MyHomeworkActivity
import com.seldedex.sunflower.ui.login.LoginActivity
import com.seldedex.sunflower.ui.main.mine.vm.MainMineViewModel
import com.seldedex.sunflower.ui.message.MessageActivity
import com.seldedex.sunflower.ui.setting.AboutUsActivity
import com.seldedex.sunflower.ui.setting.addstu.AddStudentActivity
import com.seldedex.sunflower.ui.setting.feedback.FeedbackActivity
import com.seldedex.sunflower.ui.setting.userinfo.EditInfoActivity
import com.seldedex.util.utils.ImageLoader
import com.seldedex.util.utils.setSafeClickListener

/**
 * The Mine tab: the student and their counts, fresh each time the tab comes back, and the ways to
 * the messages, the works, the profile and the settings.
 */
class MainMineFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so the loaded student and counts live as long as the fragment does.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(MainMineViewModel::class.java) }

    override fun getLayoutId() = R.layout.fragment_mine

    override fun initView(view: View) {
        // The view's lifecycle rather than the fragment's, so observers stop when the view is
        // destroyed and are not stacked when it is made again.
        val owner = viewLifecycleOwner
        viewModel.student.observe(owner) {
            view.findViewById<TextView>(R.id.tvName).text = it.real_name
            view.findViewById<TextView>(R.id.tvStudentInfo).text =
                getString(R.string.mine_student_info, UserInfo.formatSex(it.sex.toIntOrNull() ?: 0), it.birth)
            ImageLoader.loadImage(mContext, view.findViewById<ImageView>(R.id.ivAvatar), it.avatar)
        }
        viewModel.stats.observe(owner) {
            view.findViewById<TextView>(R.id.tvCourseCount).text = it.course_count.toString()
            view.findViewById<TextView>(R.id.tvHomeworkCount).text = it.homework_count.toString()
            view.findViewById<TextView>(R.id.tvPunchCount).text = it.punch_count.toString()
        }
        // Fires for each value loadMine posts when no token is stored.
        viewModel.noToken.observe(owner) { startActivity(Intent(mContext, LoginActivity::class.java)) }
        viewModel.toastMsg.observe(owner, EventObserver { Toast.makeText(mContext, it, Toast.LENGTH_SHORT).show() })
        // Each id in SCREENS must exist in this layout; otherwise findViewById returns null and
        // setting the listener fails.
        SCREENS.forEach { (id, screen) -> view.findViewById<View>(id).setSafeClickListener { startActivity(Intent(mContext, screen)) } }
    }

    /**
     * Loaded on each return instead, in [onResume] and when the tab is shown again.
     */
    override fun loadData() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A tab switched by hide and show gets no onResume, so the reload happens here when the
        // tab comes back.
        if (!hidden) viewModel.loadMine()
    }

    override fun onResume() {
        super.onResume()
        // Skips the load while the tab is hidden, so only the visible tab fetches.
        if (!isHidden) viewModel.loadMine()
    }

    companion object {
        /** Each entry of the tab and the screen that it opens. */
        val SCREENS = mapOf(
            R.id.tvMessage to MessageActivity::class.java,
            R.id.tvMyHomework to MyHomeworkActivity::class.java,
            R.id.tvEditInfo to EditInfoActivity::class.java,
            R.id.tvAddStudent to AddStudentActivity::class.java,
            R.id.tvFeedback to FeedbackActivity::class.java,
            R.id.tvAboutUs to AboutUsActivity::class.java)
    }
}
