/*
 * Drives a homework detail list with a header row for the student's work (video, cover, avatar,
 * stamps, like state) and, only when the work is marked commented, a footer row for the teacher's
 * comment, stars, five dimension bars and an audio clip. Setting data stores the video URL and the
 * first audio clip, loads that clip into a shared AudioPlayer, and refreshes the list. Views
 * created in onCreateViewHolder are kept in fields, so the like-result observer, the audio button
 * and the host's onPause, onResume and release calls can reach them later. Audio and video are
 * started and paused together, and pauseByUser and jumpToPreview decide what the lifecycle calls
 * may resume.
 */
package com.seldedex.sunflower.ui.homework.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.common.entity.HomeworkDetailModel
import com.seldedex.common.utils.RoundRectOutlineProvider
import com.seldedex.common.utils.gone
import com.seldedex.common.utils.visible
import com.seldedex.common.utils.UserInfo
import com.seldedex.player.SampleCoverVideo
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.homework.detail.vm.HomeworkDetailViewModel
import com.seldedex.util.utils.AudioPlayer
import com.seldedex.util.utils.DateFormatter
import com.seldedex.util.utils.ImageLoader
import com.seldedex.util.utils.ResourceUtils
import com.seldedex.util.utils.SizeUtils
import com.seldedex.util.utils.log.LogUtils
import com.seldedex.util.utils.setSafeClickListener
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import app.common.base.page.BasePage

/**
 * Keeps one audio player plus references to the views of the last inflated header; binding methods
 * read the parsed URLs from fields filled by the data setter.
 */
class HomeworkDetailAdapter(
    private val viewModel: HomeworkDetailViewModel,
    contextPage: BasePage
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared by the footer's play button, onPause, onResume and release; its source is set when
     * data arrives.
     */
    private val audioPlayer = AudioPlayer()
    private var hasTeacherComment = false
    private var playVideoUrl: String? = null
    private var playAudioUrl: String? = null
    private var playAudioTime: String? = null
    /**
     * Set when the user pauses with the play button; while true, onPause and onResume leave audio
     * and video alone. It is cleared on the next play press and on audio completion.
     */
    private var pauseByUser = false
    /**
     * Captured when the header is inflated; until then every call made through it does nothing, so
     * audio controls and lifecycle calls cannot touch the video.
     */
    private var videoView: SampleCoverVideo? = null
    private var likeStatusImage: ImageView? = null
    private var likeCountsView: TextView? = null
    /**
     * True from a tap on the video area, which opens the preview, until the next onResume; while
     * it is set, onPause and onResume act on the video only.
     */
    private var jumpToPreview = false

    init {
        // Updates the cached header views from each like response: code 20032 shows the unliked
        // icon and any other code the liked one, with the count taken from the response in both
        // cases. Nothing happens before a header exists.
        viewModel.likeResult.observe(contextPage.lifecycleOwner()) {
            val ivStatus = likeStatusImage
            val tvCounts = likeCountsView
            if (ivStatus != null && tvCounts != null) {
                if (it.code == 20032) {
                    setLikeCounts(tvCounts, it.data.like_count.toInt())
                    updateLikeStatus(ivStatus, false)
                } else {
                    setLikeCounts(tvCounts, it.data.like_count.toInt())
                    updateLikeStatus(ivStatus, true)
                }
            }
        }
    }

    /**
     * Null assignments are ignored, so once a model is set, data keeps the last non-null model.
     */
    var data: HomeworkDetailModel? = null
        set(value) {
            if (value != null) {
                field = value
                // An empty list arrives as null (the response converter drops it), so a work with
                // no comment, or a comment with no audio, leaves the audio URL null. Any exception
                // is caught, the audio URL is cleared to "" so the play button does nothing, and
                // the list is still refreshed.
                try {
                    val teacherCommentList = value.list?.student_work?.teacher_comment
                    // Read without safe calls, so a null list throws here and falls into the catch
                    // below.
                    playVideoUrl = value.list.student_work.record_video
                    if (!teacherCommentList.isNullOrEmpty()) {
                        // Only the first comment's first audio entry is used; its time is the clip
                        // length in seconds, as a string, later parsed for the countdown and
                        // progress.
                        playAudioTime = teacherCommentList[0].attachment.audio.audioList?.get(0)?.time
                        playAudioUrl = teacherCommentList[0].attachment.audio.audioList?.get(0)?.url
                        if (!playAudioUrl.isNullOrEmpty()) {
                            audioPlayer.setDataSource(playAudioUrl!!)
                        }
                    }
                    val hasAudio = !playAudioUrl.isNullOrEmpty() && (teacherCommentList?.get(0)?.attachment?.audio?.audioList?.get(0)?.time != "0")
                    val teacherComment = teacherCommentList?.get(0)?.comment?.desc
                    // Only the exact string "1" makes getItemCount report the footer row.
                    hasTeacherComment = value.list.student_work.is_commented == "1"
                    notifyDataSetChanged()
                } catch (ex: Exception) {
                    playAudioUrl = ""
                    LogUtils.e("获取音频url出错")
                    notifyDataSetChanged()
                }
            }
        }

    /**
     * Layout IDs serve as view types, so onCreateViewHolder can switch on them directly; position
     * 0 is the header and any other position is the teacher comment.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> R.layout.item_homework_detail
            else -> R.layout.item_teacher_comment
        }
    }

    /**
     * Without a comment, the footer is never created and its audio button is never wired.
     */
    override fun getItemCount(): Int = if (hasTeacherComment) 2 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomeworkDetailHeader) {
            bindHeader(holder)
        }
        if (holder is HomeworkDetailFooter) {
            bindFooter(holder)
        }
    }

    private fun bindHeader(holder: HomeworkDetailHeader) {
        val studentWork = data?.list?.student_work
        if (studentWork != null) {
            try {
                val homeworkDetail = data!!
                // The more button shows only when the current user's sid, as a string, is in the
                // work's sidList.
                if (homeworkDetail.list.sidList.contains(UserInfo.sid.toString())) {
                    holder.ivMore.visible()
                } else {
                    holder.ivMore.gone()
                }
                if (studentWork.is_top == "1") {
                    holder.ivHomeworkStatusOne.visibility = View.VISIBLE
                } else {
                    holder.ivHomeworkStatusOne.visibility = View.GONE
                }
                // stamp_type picks a drawable by name, so "2" gives ic_homework_level02. Zero or
                // less hides the stamp and clears the bitmap, so a reused view shows no stale
                // stamp; a non-numeric value throws into the catch.
                if (studentWork.stamp_type.toInt() > 0) {
                    holder.ivHomeworkStatusTwo.visibility = View.VISIBLE
                    holder.ivHomeworkStatusTwo.setImageResource(ResourceUtils.getDrawableId("ic_homework_level0${studentWork.stamp_type}"))
                } else {
                    holder.ivHomeworkStatusTwo.setImageBitmap(null)
                    holder.ivHomeworkStatusTwo.visibility = View.GONE
                }
                ImageLoader.loadImage(
                    holder.itemView.context,
                    holder.ivAvatar,
                    studentWork.student.avatar,
                    R.drawable.ic_default_avatar
                )
                holder.tvUserName.text = studentWork.student.real_name
                holder.tvCompleteHomework.text = "已完成${studentWork.home_reply_count}个作品"
                // Both values are in seconds; the clock is divided by 1000 to match create_time.
                holder.tvHomeworkDate.text = DateFormatter.formatTimeAgo(System.currentTimeMillis() / 1000, studentWork.create_time.toLong())
                setLikeCounts(holder.tvHomeworkLikeCounts, studentWork.like_count.toInt())
                updateLikeStatus(holder.ivHomeworkLikeStatus, studentWork.is_like == 1)
                holder.videoView.let {
                    // Clips the player to 15 dp rounded corners.
                    it.outlineProvider = RoundRectOutlineProvider(SizeUtils.dp2px(15f))
                    it.clipToOutline = true
                }
                holder.videoView.setUp(playVideoUrl, true, "")
                // The cover is the work's first image; an empty image list throws into the catch
                // after the fields above are already set.
                holder.videoView.loadCoverImage(studentWork.attachment.img.imgList[0].url, 0)
            } catch (ex: Exception) {
                LogUtils.e("设置作品相关信息异常:${ex.message}")
            }
        }
    }

    private fun bindFooter(holder: HomeworkDetailFooter) {
        // Only the first teacher comment is shown.
        val teacher = data?.list?.student_work?.teacher_comment?.get(0)?.teacher
        val comment = data?.list?.student_work?.teacher_comment?.get(0)
        teacher?.let {
            ImageLoader.loadImage(
                holder.itemView.context,
                holder.ivTeacherAvatar,
                it.avatar,
                R.drawable.ic_teacher_default_avatar
            )
            holder.tvTeacherName.text = it.user_name
        }
        comment?.let {
            val des = it.comment?.desc
            if (des != null && des.isNotEmpty()) {
                holder.tvTeacherCommentInfo.visibility = View.VISIBLE
                // The comment text marks line breaks with <br/>, which become newlines for the
                // TextView.
                holder.tvTeacherCommentInfo.text = des.replace("<br/>", "\n")
            } else {
                holder.tvTeacherCommentInfo.visibility = View.GONE
            }
            holder.starBar.starCount = it.star.toFloat()
            holder.dimensionView.textArray = listOf("表达力", "绘图", "创造力", "逻辑力", "理论")
            // Each dimension score is multiplied by 20, so a score of 3 becomes 60.
            holder.dimensionView.setProgressList(
                listOf(
                    it.dimension.expression.toInt() * 20,
                    it.dimension.drawer.toInt() * 20,
                    it.dimension.creativity.toInt() * 20,
                    it.dimension.logic.toInt() * 20,
                    it.dimension.theory.toInt() * 20
                )
            )
            // A comment with no audio counts as 0 s; a non-numeric time throws here and is not
            // caught, unlike in bindHeader.
            val audioTime = it.attachment.audio.audioList?.get(0)?.time?.toInt() ?: 0
            // The audio block shows only when the data setter found a non-empty URL and the clip
            // lasts at least one second. The seek bar is disabled for input, and the progress
            // listener moves it.
            if (!playAudioUrl.isNullOrEmpty() && audioTime > 0) {
                holder.sbAudio.isEnabled = false
                if (audioTime > 0) {
                    holder.tvAudioDuration.text = DateFormatter.formatDuration(audioTime)
                }
                holder.clTeacherAudio.visibility = View.VISIBLE
            } else {
                holder.clTeacherAudio.visibility = View.GONE
            }
        }
    }

    /**
     * Wired once, when the footer is inflated. A press while audio plays pauses audio and video
     * and records the pause as the user's. Otherwise it installs the player listeners for these
     * views, starts the audio, and starts or resumes the video with it. An empty URL or missing
     * data makes the press do nothing.
     */
    private fun bindAudioControls(itemView: View) {
        val ivPlayStatus = itemView.findViewById<ImageView>(R.id.ivAudioStatus)
        val sbAudio = itemView.findViewById<SeekBar>(R.id.sbAudio)
        val tvAudioDuration = itemView.findViewById<TextView>(R.id.tvAudioDuration)
        ivPlayStatus.setSafeClickListener {
            if ((playAudioUrl != null && playAudioUrl!!.isEmpty()) || data == null) {
                return@setSafeClickListener
            }
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause()
                videoView?.onVideoPause()
                pauseByUser = true
                return@setSafeClickListener
            } else {
                bindAudioPlayer(tvAudioDuration, sbAudio, it)
                pauseByUser = false
            }
            audioPlayer.start()
            playOrResumeVideo()
        }
    }

    /**
     * Runs before each start, so the state and progress callbacks update the given footer views.
     */
    private fun bindAudioPlayer(tvAudioDuration: TextView, sbAudio: SeekBar, ivPlayStatus: ImageView) {
        audioPlayer.setOnStateChangeListener { playState, _ ->
            when (playState) {
                AudioPlayer.PlayState.PLAYING -> {
                    setAudioStatusIcon(ivPlayStatus, true)
                }

                AudioPlayer.PlayState.PAUSE -> {
                    setAudioStatusIcon(ivPlayStatus, false)
                }

                // On completion the bar returns to 0 and the countdown to the full length. The
                // video is reset unless it is paused, so a video left paused keeps its position.
                AudioPlayer.PlayState.COMPLETE -> {
                    sbAudio.progress = 0
                    playAudioTime?.let {
                        tvAudioDuration.text = DateFormatter.formatDuration(it.toInt())
                    }
                    setAudioStatusIcon(ivPlayStatus, false)
                    if (videoView == null || videoView?.currentPlayer == null || videoView?.currentPlayer?.currentState != GSYVideoView.CURRENT_STATE_PAUSE) {
                        videoView?.onVideoReset()
                    }
                    pauseByUser = false
                }

                else -> Unit
            }
        }
        audioPlayer.setOnProgressListener { progress ->
            if (audioPlayer.isPlaying()) {
                // Shows the time left: a 30 s clip at 12 500 ms gives 30 − 12 = 18 s, because of
                // integer division.
                tvAudioDuration.text = DateFormatter.formatDuration(
                    playAudioTime!!.toInt() -
                            audioPlayer.currentPosition() / 1000
                )
                // Percent played: 12 500 ms of a 30 s clip gives 12500 × 100 / 30000, truncated to
                // 41.
                sbAudio.progress =
                    (audioPlayer.currentPosition() * 100f /
                            (data!!.list.student_work.teacher_comment[0].attachment.audio.audioList[0].time.toInt() * 1000)).toInt()
            }
        }
    }

    private fun playOrResumeVideo() {
        videoView?.let {
            // Skipped only for an empty URL; a null URL still passes. A paused video resumes where
            // it stopped, and any other state restarts playback with a 1 s seek on start.
            if (playVideoUrl?.isEmpty() != true) {
                if (it.currentPlayer.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
                    it.currentPlayer.onVideoResume(false)
                } else {
                    it.setSeekOnStart(1 * 1000L)
                    it.currentPlayer.startPlayLogic()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_homework_detail -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_homework_detail, parent, false)
                // Stored so the like observer can update these views outside binding.
                likeStatusImage = view.findViewById(R.id.ivHomeworkLikeStatus)
                likeCountsView = view.findViewById(R.id.tvHomeworkLikeCounts)
                likeStatusImage?.setSafeClickListener {
                    viewModel.likeHomework()
                }
                videoView = view.findViewById<SampleCoverVideo>(R.id.evvHomeworkDetail)
                // Opens the image preview and pauses the video; jumpToPreview then limits onPause
                // and onResume to the video.
                view.findViewById<View>(R.id.viewVideo).setSafeClickListener {
                    viewModel.jumpToImgPreview()
                    videoView?.onVideoPause()
                    jumpToPreview = true
                }
                view.findViewById<View>(R.id.ivMore).setSafeClickListener {
                    viewModel.showMoreDialog()
                }
                view.findViewById<View>(R.id.tvSend).setSafeClickListener {
                    viewModel.showShareDialog()
                }
                HomeworkDetailHeader(view)
            }

            R.layout.item_teacher_comment -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_teacher_comment, parent, false)
                bindAudioControls(view)
                HomeworkDetailFooter(view)
            }

            else -> {
                // Only the two layouts from getItemViewType are valid view types.
                throw IllegalArgumentException("错误的viewType")
            }
        }
    }

    /**
     * Unless the user paused, the video is paused if it is playing. The audio is paused too,
     * except while the preview is open, so the teacher's audio keeps running during the preview.
     */
    fun onPause() {
        if (jumpToPreview) {
            if (!pauseByUser && videoView?.currentPlayer?.isInPlayingState() == true) {
                videoView?.onVideoPause()
            }
        } else {
            if (!pauseByUser) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause()
                }
            }
            if (!pauseByUser && videoView?.currentPlayer?.isInPlayingState() == true) {
                videoView?.onVideoPause()
            }
        }
    }

    private fun setAudioStatusIcon(ivPlayStatus: ImageView, playing: Boolean) {
        if (!playing) {
            ivPlayStatus.setImageResource(R.drawable.ic_audio_status_play)
        } else {
            ivPlayStatus.setImageResource(R.drawable.ic_audio_status_pause)
        }
    }

    private fun updateLikeStatus(ivLikeStatus: ImageView, likeStatus: Boolean) {
        ivLikeStatus.setImageResource(if (!likeStatus) R.drawable.ic_work_status_unliked else R.drawable.ic_work_status_liked)
    }

    private fun setLikeCounts(tvLikeCounts: TextView, homeworkLikeCounts: Int) {
        // A count of zero shows the label 赞 instead of a number.
        tvLikeCounts.text = if (homeworkLikeCounts == 0) "赞" else homeworkLikeCounts.toString()
    }

    /**
     * Mirrors onPause. Returning from the preview clears the flag and resumes only a paused video;
     * otherwise paused audio and paused video both resume, unless the user paused them.
     */
    fun onResume() {
        if (jumpToPreview) {
            jumpToPreview = false
            if (!pauseByUser && videoView?.currentPlayer?.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
                videoView?.onVideoResume(false)
            }
        } else {
            if (!pauseByUser) {
                if (audioPlayer.playState() == AudioPlayer.PlayState.PAUSE) {
                    audioPlayer.start()
                }
            }
            if (!pauseByUser && videoView?.currentPlayer?.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
                videoView?.onVideoResume(false)
            }
        }
    }

    /**
     * Frees the audio player and, if a header was inflated, the cached video player.
     */
    fun release() {
        audioPlayer.release()
        videoView?.release()
    }
}
