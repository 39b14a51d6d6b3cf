package com.seldedex.sunflower.ui.homework.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.common.widget.DimensionView
import com.seldedex.common.widget.StarBar
import com.seldedex.player.SampleCoverVideo
import com.seldedex.sunflower.R

/** The student's work: who made it, when, its likes, stamps and video. */
class HomeworkDetailHeader(view: View) : RecyclerView.ViewHolder(view) {
    val ivMore: ImageView = view.findViewById(R.id.ivMore)
    val ivHomeworkStatusOne: ImageView = view.findViewById(R.id.ivHomeworkStatusOne)
    val ivHomeworkStatusTwo: ImageView = view.findViewById(R.id.ivHomeworkStatusTwo)
    val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)
    val tvUserName: TextView = view.findViewById(R.id.tvUserName)
    val tvCompleteHomework: TextView = view.findViewById(R.id.tvCompleteHomework)
    val tvHomeworkDate: TextView = view.findViewById(R.id.tvHomeworkDate)
    val tvHomeworkLikeCounts: TextView = view.findViewById(R.id.tvHomeworkLikeCounts)
    val ivHomeworkLikeStatus: ImageView = view.findViewById(R.id.ivHomeworkLikeStatus)
    val videoView: SampleCoverVideo = view.findViewById(R.id.evvHomeworkDetail)
}

/** The teacher's comment: text, stars, dimensions and audio. */
class HomeworkDetailFooter(view: View) : RecyclerView.ViewHolder(view) {
    val ivTeacherAvatar: ImageView = view.findViewById(R.id.ivTeacherAvatar)
    val tvTeacherName: TextView = view.findViewById(R.id.tvTeacherName)
    val tvTeacherCommentInfo: TextView = view.findViewById(R.id.tvTeacherCommentInfo)
    val starBar: StarBar = view.findViewById(R.id.starBar)
    val dimensionView: DimensionView = view.findViewById(R.id.dimensionView)
    val sbAudio: SeekBar = view.findViewById(R.id.sbAudio)
    val tvAudioDuration: TextView = view.findViewById(R.id.tvAudioDuration)
    val clTeacherAudio: View = view.findViewById(R.id.clTeacherAudio)
}
