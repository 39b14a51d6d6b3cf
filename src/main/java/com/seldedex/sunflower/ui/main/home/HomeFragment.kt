package com.seldedex.sunflower.ui.main.home

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.seldedex.common.base.fragment.BaseFragment
import com.seldedex.common.result.EventObserver
import com.seldedex.common.utils.WeChatHelper
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.homework.detail.HomeworkDetailActivity
import com.seldedex.sunflower.ui.login.LoginActivity
import com.seldedex.sunflower.ui.main.home.adapter.HomeBannerAdapter
import com.seldedex.sunflower.ui.main.home.adapter.HomeWorksAdapter
import com.seldedex.sunflower.ui.main.home.vm.HomeViewModel
import com.seldedex.sunflower.ui.preview.img.ImagePreviewActivity
import com.seldedex.sunflower.ui.setting.userinfo.vm.EditUserInfo
import com.seldedex.sunflower.ui.web.WebActivity

/**
 * The Home tab: banners, shortcut entries and the featured works, which refresh on a pull and
 * load more at the end of the list.
 */
class HomeFragment : BaseFragment() {

    /**
     * Scoped to this fragment and made on first use; the adapter callbacks below reach it only
     * when tapped.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(HomeViewModel::class.java) }

    private lateinit var srlHome: SwipeRefreshLayout
    private lateinit var rvWorks: RecyclerView
    private lateinit var tvNoMore: TextView
    private val bannerAdapter = HomeBannerAdapter(R.layout.item_home_banner) { viewModel.openBanner(it) }
    private val kingKongAdapter = HomeBannerAdapter(R.layout.item_home_king_kong) { viewModel.openMaster(it) }
    private val worksAdapter = HomeWorksAdapter(
        { viewModel.openHomework(it) },
        { position, ivLike, tvCount -> viewModel.triggerLikeWork(position, ivLike, tvCount) }
    )

    /** Set while a page is on its way, so the end of the list asks for one page at a time. */
    private var loadingMore = false
    /**
     * Set for good once noMoreData arrives; nothing here clears it, so after that the end of the
     * list asks no more.
     */
    private var noMore = false

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initView(view: View) {
        srlHome = view.findViewById(R.id.srlHome)
        tvNoMore = view.findViewById(R.id.tvNoMore)
        view.findViewById<RecyclerView>(R.id.rvBanner).apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            adapter = bannerAdapter
        }
        view.findViewById<RecyclerView>(R.id.rvKingKong).apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            adapter = kingKongAdapter
        }
        rvWorks = view.findViewById(R.id.rvWorks)
        rvWorks.layoutManager = LinearLayoutManager(mContext)
        rvWorks.adapter = worksAdapter
        rvWorks.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled fires many times at the bottom, so loadingMore lets one request
                // through; an empty list never asks, so the first page comes from loadData or a
                // pull to refresh.
                if (!loadingMore && !noMore && worksAdapter.itemCount > 0 && !recyclerView.canScrollVertically(1)) {
                    loadingMore = true
                    viewModel.loadHomeMoreData()
                }
            }
        })
        srlHome.setOnRefreshListener { viewModel.refreshHomeData() }
        observe()
    }

    private fun observe() {
        val owner = viewLifecycleOwner
        // Each banner becomes an (image, title) pair; a null list shows nothing and a null entry
        // shows a pair of nulls.
        viewModel.bannerList.observe(owner) { list -> bannerAdapter.setItems(list.orEmpty().map { it?.img to it?.banner_title }) }
        viewModel.kingKongList.observe(owner) { list -> kingKongAdapter.setItems(list.orEmpty().map { it?.img to it?.banner_title }) }
        viewModel.loadDataList.observe(owner) { worksAdapter.setWorks(it.orEmpty()) }
        viewModel.refreshDataList.observe(owner) {
            // Stops the pull-to-refresh spinner before the list is replaced.
            srlHome.isRefreshing = false
            worksAdapter.setWorks(it.orEmpty())
        }
        viewModel.insertDataList.observe(owner) {
            // The page has arrived, so the next end of the list may ask again.
            loadingMore = false
            worksAdapter.addWorks(it.orEmpty())
        }
        viewModel.noMoreData.observe(owner) {
            // Also ends a load in flight, so no page is waited for that will not come.
            loadingMore = false
            noMore = true
            tvNoMore.visibility = View.VISIBLE
        }
        viewModel.jumpToHomeworkDetail.observe(owner) { work ->
            work ?: return@observe
            // The detail screen gets the work's id as an Int under homework_reply_id.
            startActivity(Intent(mContext, HomeworkDetailActivity::class.java).putExtra("homework_reply_id", work.id.toInt()))
        }
        viewModel.jumpToImgList.observe(owner) { images ->
            val list = ArrayList(images.orEmpty().filterNotNull())
            startActivity(Intent(mContext, ImagePreviewActivity::class.java).putStringArrayListExtra("IMG_PREVIEW_LIST", list))
        }
        viewModel.jumpToWeb.observe(owner) { startActivity(Intent(mContext, WebActivity::class.java).putExtra("url", it)) }
        viewModel.jumpToMiniProgram.observe(owner) { WeChatHelper.launchMiniProgram(mContext, path = it ?: "") }
        viewModel.noToken.observe(owner) { startActivity(Intent(mContext, LoginActivity::class.java)) }
        viewModel.noStudentInfo.observe(owner) { askStudentInfo() }
        viewModel.toastMsg.observe(owner, EventObserver { Toast.makeText(mContext, it, Toast.LENGTH_SHORT).show() })
    }

    /**
     * With no student chosen, the student's details are asked for and sent.
     */
    private fun askStudentInfo() {
        // No parent is passed; the dialog lays the form out itself.
        val form = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_user_info, null)
        AlertDialog.Builder(mContext)
            .setTitle(R.string.home_student_info)
            .setView(form)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val sex = when {
                    form.findViewById<RadioButton>(R.id.rbBoy).isChecked -> 1
                    form.findViewById<RadioButton>(R.id.rbGirl).isChecked -> 2
                    else -> 0
                }
                // Birth and real name are sent trimmed as typed; nothing here checks them.
                viewModel.updateRemoteUserInfo(
                    EditUserInfo(
                        "",
                        sex,
                        form.findViewById<EditText>(R.id.etBirth).text.toString().trim(),
                        form.findViewById<EditText>(R.id.etRealName).text.toString().trim()
                    )
                )
            }
            .show()
    }

    /**
     * Banners and shortcuts load apart from the first page of works.
     */
    override fun loadData() {
        viewModel.loadHomeBannerAndKingKong()
        viewModel.loadHomeData()
    }
}
