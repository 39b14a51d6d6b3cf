/*
 * Backs the home screen by fetching banners and a master list, paging through featured works, and
 * turning taps into navigation events exposed as read-only LiveData. Each loader runs its request
 * inside launchOnIO nested in launchOnMain and publishes results with postValue. The works list is
 * mirrored in rvDataList, which the tap handlers index by position. Paging relies on curLoadPage:
 * loadHomeData resets it to 1 and moves it to 2 on success, loadHomeMoreData requests the current
 * page and advances it, and refreshHomeData refetches everything shown as one page. Every tap
 * handler checks the token before the login flag, and emits a prompt event instead of acting when
 * either is missing.
 */
package com.seldedex.sunflower.ui.main.home.vm

import android.app.Application
import android.widget.ImageView
import android.widget.TextView
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.prefs.AppPrefs
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.entity.Banner
import com.seldedex.common.entity.HomeBannerAndKingKongModel
import com.seldedex.common.entity.LikeResultModel
import com.seldedex.common.entity.Master
import com.seldedex.common.entity.StuFeaturedWorksModel
import com.seldedex.common.entity.Student
import com.seldedex.common.result.Event
import com.seldedex.common.utils.addParams
import com.seldedex.common.utils.UserInfo
import com.seldedex.sunflower.R
import com.seldedex.sunflower.network.ApiClient
import com.seldedex.sunflower.network.BaseResult
import com.seldedex.sunflower.network.awaitData
import com.seldedex.sunflower.ui.setting.userinfo.vm.EditUserInfo
import com.seldedex.util.utils.NetworkUtils
import okhttp3.FormBody

/**
 * Hilt injects the Application, which is handed to BaseViewModel; _toast, _noToken and
 * _noStudentInfo, used below but not declared here, come from that base class.
 */
class HomeViewModel @ViewModelInject constructor(
    app: Application
) : BaseViewModel(app) {
    private val _loadDataList = MutableLiveData<ArrayList<StuFeaturedWorksModel?>?>()
    private val _insertDataList = MutableLiveData<ArrayList<StuFeaturedWorksModel?>?>()
    private val _refreshDataList = MutableLiveData<ArrayList<StuFeaturedWorksModel?>?>()
    /**
     * Set to 1 whenever a more-data page comes back null or empty; LiveData delivers each post, so
     * a repeated empty page signals again.
     */
    private val _noMoreData = MutableLiveData<Int>()
    private val _bannerList = MutableLiveData<List<Banner?>?>()
    private val _kingKongList = MutableLiveData<List<Master?>?>()
    /**
     * Holds the works in the order the list shows them. openHomework and triggerLikeWork index it
     * by position, so it must match every page posted to loadDataList, insertDataList and
     * refreshDataList.
     */
    var rvDataList: ArrayList<StuFeaturedWorksModel?> = ArrayList()
    private val _jumpToHomeworkDetail = MutableLiveData<StuFeaturedWorksModel?>()
    private val _jumpToImgList = MutableLiveData<List<String?>?>()
    private val _jumpToWeb = MutableLiveData<String?>()
    private val _jumpToMiniProgram = MutableLiveData<String?>()
    /**
     * Page number for the next loadHomeMoreData request; loadHomeData resets it to 1, and each
     * non-empty page advances it by one.
     */
    private var curLoadPage = 1
    /**
     * Page size sent as count by loadHomeData and loadHomeMoreData; refreshHomeData sends the
     * number of items held instead.
     */
    private val requestCounts = 10

    val bannerList: LiveData<List<Banner?>?>
        get() = _bannerList
    val insertDataList: LiveData<ArrayList<StuFeaturedWorksModel?>?>
        get() = _insertDataList
    val jumpToHomeworkDetail: LiveData<StuFeaturedWorksModel?> get() = _jumpToHomeworkDetail
    val jumpToImgList: LiveData<List<String?>?>
        get() = _jumpToImgList
    val jumpToMiniProgram: LiveData<String?>
        get() = _jumpToMiniProgram
    val jumpToWeb: LiveData<String?>
        get() = _jumpToWeb
    val kingKongList: LiveData<List<Master?>?>
        get() = _kingKongList
    val loadDataList: LiveData<ArrayList<StuFeaturedWorksModel?>?>
        get() = _loadDataList
    val noMoreData: LiveData<Int>
        get() = _noMoreData
    val refreshDataList: LiveData<ArrayList<StuFeaturedWorksModel?>?>
        get() = _refreshDataList

    /**
     * TextView 点击后显示结果判断
     */
    private fun setLikeCountText(tvWorkLikeCount: TextView, result: BaseResult<LikeResultModel?>) {
        // A count of "0" is shown as the word 赞 instead of a number, and any other count string is
        // shown as is; data must be non-null here or the !! throws.
        tvWorkLikeCount.text =
            if (result.data!!.like_count == "0") "赞" else result.data!!.like_count
    }

    /**
     * Read from AppPrefs on every access, so the next tap sees a login or logout without
     * rebuilding this ViewModel.
     */
    private val isLoggedIn: Boolean
        get() = AppPrefs.isLoggedIn

    /**
     * A token counts as present only when the stored string is non-empty.
     */
    private val hasAccessToken: Boolean
        get() = AppPrefs.token.isNotEmpty()

    /*
     * 获取card和尖刀数据
     */
    fun loadHomeBannerAndKingKong() {
        launchOnMain {
            launchOnIO {
                val formBody: FormBody = addParams(
                    "type",
                    "2"
                )
                // One reply carries both the banners and the master list, so this single request
                // fills both LiveData.
                val bannerResult: BaseResult<HomeBannerAndKingKongModel?> =
                    ApiClient.studentApi.getBannerList(formBody)
                // With no data, neither bannerList nor kingKongList is posted, so observers keep
                // whatever they last received.
                if (bannerResult.data == null) return@launchOnIO

                // banner data handle
                bannerResult.data.list?.let { list ->
                    if (list.isNotEmpty()) {
                        // Only banners whose is_cancel equals "1" are kept; null items and any
                        // other value are dropped.
                        val switchOnBannerList = list.filter { it?.is_cancel == "1" }
                        // At most four enabled banners are shown: with more, the first four are
                        // kept (subList's end index is exclusive).
                        val nextList = if (switchOnBannerList.size > 4) {
                            switchOnBannerList.subList(
                                0,
                                4
                            )
                        } else switchOnBannerList
                        _bannerList.postValue(nextList)
                    } else {
                        // An empty or missing banner list posts an empty ArrayList, so observers
                        // still get a value and can clear the banner.
                        _bannerList.postValue(ArrayList())
                    }
                } ?: _bannerList.postValue(ArrayList())
                //king kon data handle
                bannerResult.data.master_list?.let { list ->
                    if (list.isNotEmpty()) {
                        // The master list is posted whole, with no filter and no cap, unlike the
                        // banners.
                        _kingKongList.postValue(list)
                    } else {
                        _kingKongList.postValue(ArrayList())
                        return@launchOnIO
                    }
                } ?: _kingKongList.postValue(ArrayList())
            }
        }
    }

    /*
     * 获取homeData
     */
    fun loadHomeData() {
        launchOnMain {
            launchOnIO {
                // When offline, a toast is posted and nothing else changes: rvDataList and
                // curLoadPage keep their values.
                if (NetworkUtils.isDisconnected()) {
                    _toast.postValue(Event("网络中断异常,请重试"))
                    return@launchOnIO
                }

                // 获取课程数据
                // The page goes into a list of its own, which becomes rvDataList once it is
                // posted, so a tap meanwhile reads the list that is shown.
                val rvDataList = ArrayList<StuFeaturedWorksModel?>()
                // Reset before the request, so if the reply is empty the page stays 1 and the next
                // loadHomeMoreData asks for page 1 again.
                curLoadPage = 1
                val formBody: FormBody = addParams(
                    "page",
                    curLoadPage.toString(),
                    "count",
                    requestCounts.toString()
                )
                val worksResult: BaseResult<ArrayList<StuFeaturedWorksModel?>?> =
                    ApiClient.studentApi.getHandpickWorks(formBody)
                if (worksResult.data == null || worksResult.data!!.isEmpty()) {
                    return@launchOnIO
                } else {
                    // A new ArrayList is posted, so the observer's list is a separate object from
                    // rvDataList.
                    _loadDataList.postValue(ArrayList(worksResult.awaitData()))
                    rvDataList.addAll(worksResult.data!!)
                    this@HomeViewModel.rvDataList = rvDataList
                    // After a successful first load curLoadPage is 2.
                    curLoadPage++
                }
            }
        }
    }

    /*
     * 上拉加载更多
     */
    fun loadHomeMoreData() {
        launchOnMain {
            launchOnIO {
                if (NetworkUtils.isDisconnected()) {
                    _toast.postValue(Event("网络中断异常,请重试"))
                    return@launchOnIO
                }
                // Asks for the current page; after the first load, for example, this is page 2
                // with count 10.
                val formBody: FormBody = addParams(
                    "page",
                    curLoadPage.toString(),
                    "count",
                    requestCounts.toString()
                )
                val worksResult: BaseResult<ArrayList<StuFeaturedWorksModel?>?> =
                    ApiClient.studentApi.getHandpickWorks(formBody)
                if (worksResult.data == null || worksResult.data!!.isEmpty()) {
                    // An empty page is treated as the end of the list, and curLoadPage is left
                    // unchanged, so the next call asks for the same page.
                    _noMoreData.postValue(1)
                    return@launchOnIO
                } else {
                    // Only the new page is posted, for the observer to append; rvDataList gets the
                    // same items added, keeping positions aligned.
                    _insertDataList.postValue(ArrayList(worksResult.awaitData()))
                    rvDataList.addAll(worksResult.data!!)
                    curLoadPage++
                }
            }
        }
    }

    /*
     * 下拉刷新数据
     */
    fun refreshHomeData() {
        launchOnMain {
            launchOnIO {
                if (NetworkUtils.isDisconnected()) {
                    _toast.postValue(Event("网络中断异常,请重试"))
                    return@launchOnIO
                }
                // Refetches everything shown in one request: page 1 with count equal to the items
                // held, so after two loaded pages this is page 1 with count 20.
                val formBody: FormBody = addParams(
                    "page",
                    1.toString(),
                    "count",
                    rvDataList.size.toString()
                )
                val worksResult: BaseResult<ArrayList<StuFeaturedWorksModel?>?> =
                    ApiClient.studentApi.getHandpickWorks(formBody)
                if (worksResult.data == null || worksResult.data!!.isEmpty()) {
                    // On a null or empty reply nothing is posted and the current list stays.
                    return@launchOnIO
                } else {
                    // Refresh posts the new list and keeps it as rvDataList, so later taps read the
                    // items shown; curLoadPage stays, since as many items as before were fetched.
                    _refreshDataList.postValue(ArrayList(worksResult.awaitData()))
                    rvDataList = ArrayList(worksResult.data!!)

                }
            }
        }
    }

    /*
     * 跳转或显示banner资料
     */
    fun openBanner(pos: Int) {
        when {
            !hasAccessToken -> {
                _noToken.postValue("")
            }
            !isLoggedIn -> {
                _noStudentInfo.postValue("")
            }
            else -> {
                // pos indexes the list last delivered to bannerList, which is the filtered list of
                // at most four, not the raw reply.
                _bannerList.value?.get(pos)?.let { banner ->
                    when (banner.url_type) {
                        //小程序
                        "1" -> {
                            val param =
                                if (banner.url_type == "1") "url=${banner.url}&url_type=${banner.url_type}" else "id=${banner.id}&url_type=${banner.url_type}"
                            // The query carries the banner's url and url_type, for example
                            // url=<banner url>&url_type=1, appended to a fixed page path.
                            _jumpToMiniProgram.postValue("/pages/product-detail/index?${param}")
                        }
                        //图集
                        "2" -> {
                            val images = arrayListOf<String?>()
                            // Each attachment's url is collected in order, null urls included; a
                            // banner without an attachment list makes the method return without
                            // posting.
                            banner.attachment?.let { attachments ->
                                attachments.forEach {
                                    images.add(it?.url)
                                }
                            } ?: return
                            _jumpToImgList.postValue(images)
                        }
                        //网页
                        "3" -> {
                            // Type "3" opens h5_url rather than url.
                            _jumpToWeb.postValue(banner.h5_url)
                        }
                        else -> {
                        }
                    }
                }

            }
        }

    }

    /*
     * 跳转作品详情
     */
    fun openHomework(pos: Int) {
        when {
            !hasAccessToken -> {
                _noToken.postValue("")
            }
            !isLoggedIn -> {
                _noStudentInfo.postValue("")
            }
            else -> {
                // Posts the item at the same position in rvDataList, so pos must be an index into
                // the list as currently held.
                _jumpToHomeworkDetail.postValue(rvDataList[pos])
            }
        }

    }


    /*
     * 跳转尖刀
     */
    fun openMaster(pos: Int) {
        when {
            !hasAccessToken -> {
                _noToken.postValue("")
            }
            !isLoggedIn -> {
                _noStudentInfo.postValue("")
            }
            else -> {
                // pos indexes the master list exactly as posted, since that list is not filtered.
                _kingKongList.value?.get(pos)?.let { master ->
                    when (master.url_type) {
                        //小程序
                        "1" -> {
                            val param =
                                if (master.url_type == "1") "url=${master.url}&url_type=${master.url_type}" else "id=${master.id}&url_type=${master.url_type}"
                            _jumpToMiniProgram.postValue("/pages/product-detail/index?${param}")
                        }
                        //图集
                        "2" -> {
                            val images = arrayListOf<String?>()
                            // Every attachment url is collected in order, nulls included, and the
                            // list is posted even when it is empty.
                            master.attachment.forEach {
                                images.add(it?.url)
                            }
                            _jumpToImgList.postValue(images)
                        }
                        //网页
                        "3" -> {
                            _jumpToWeb.postValue(master.h5_url)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /*
     * 课程作品点赞点赞作品
     */
    fun triggerLikeWork(pos: Int, ivWorkLikeStatus: ImageView, tvWorkLikeCount: TextView) {
        when {
            !hasAccessToken -> {
                _noToken.postValue("")
            }
            !isLoggedIn -> {
                _noStudentInfo.postValue("")
            }
            else -> {
                // Out-of-range positions return without a request, for example pos 10 when ten
                // items are held.
                if (pos < 0 || rvDataList.size <= pos) return
                launchOnMain {
                    // launchOnIO here returns the block's last value, so the request runs inside
                    // it and result is handled back in the launchOnMain block that updates the
                    // views.
                    val result: BaseResult<LikeResultModel?> = launchOnIO {
                        // The like is sent for the work's id, together with the user's sid from
                        // UserInfo.
                        val formBody: FormBody = addParams(
                            "homework_reply_id",
                            rvDataList[pos]!!.id,
                            "sid",
                            UserInfo.sid.toString()
                        )
                        ApiClient.studentApi.submitLike(formBody)
                    }
                    // Code 20032 shows the unliked icon and 1200 the liked icon, each with the
                    // returned count; any other code leaves both views as they were.
                    when (result.code) {
                        20032 -> {
                            ivWorkLikeStatus.setImageResource(R.drawable.ic_work_status_unliked)
                            setLikeCountText(
                                tvWorkLikeCount, result
                            )
                        }
                        1200 -> {
                            ivWorkLikeStatus.setImageResource(R.drawable.ic_work_status_liked)
                            setLikeCountText(
                                tvWorkLikeCount, result
                            )
                        }
                    }
                }
            }
        }
    }

    /*
     * 更新头像昵称性别生日信息
     */
    fun updateRemoteUserInfo(editUserInfo: EditUserInfo) {
        // Without a token, no request is made.
        if (!AppPrefs.hasToken) {
            // do nothing
        } else {
            launchOnMain {
                launchOnIO {
                    //设置模型
                    val params = FormBody.Builder()
                    // Only non-empty fields go into the form; an empty avatar or birth string is
                    // left out.
                    if (editUserInfo.avatar.isNotEmpty()) {
                        params.add("avatar", editUserInfo.avatar)
                    }

                    // sex is sent only when it is 1 or 2; a value such as 0 or 3 is left out.
                    if (editUserInfo.sex in arrayListOf(1, 2)) {
                        params.add("sex", "${editUserInfo.sex}")
                    }

                    if (editUserInfo.birth.isNotEmpty()) {
                        params.add("birth", editUserInfo.birth)
                    }

                    //基本信息都有提交自己的手机号作为姓名
                    if (editUserInfo.realName.isNotEmpty()) {
                        params.add("real_name", editUserInfo.realName)
                    } else {
                        params.add("real_name", UserInfo.phone)
                    }

                    //获取目标模型
                    val formBody: FormBody = params.build()

                    //request
                    val result: BaseResult<Student?> = ApiClient.studentApi
                        .setStudentMessage(
                            formBody
                        )
                    // The reply is written back locally: real_name goes into UserInfo.realName,
                    // and sid must parse as an Int or toInt throws.
                    result.data?.let {
                        // The stored portrait is replaced with the avatar from the reply.
                        AppPrefs.portrait = it.avatar
                        UserInfo.realName = it.real_name
                        UserInfo.sid = it.sid.toInt()
                    }
                }
            }
        }

    }

}
