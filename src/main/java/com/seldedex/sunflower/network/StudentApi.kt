/*
 * Declares the student app's server calls as a Retrofit interface, where each method sends one
 * POST to a path relative to the Retrofit base URL and decodes the reply into a BaseResult
 * wrapping the typed payload. Most calls send their parameters as a form-encoded FormBody built by
 * the caller. The operation-log and client-error calls take any RequestBody, so the caller picks
 * the content type. Three calls send no body: getStudentInfo, getStudentStats and
 * getGrayAppVersion's neighbours aside, only the student info and stats lookups. The interface
 * holds no state, and nothing in it forces an order between calls.
 */
package com.seldedex.sunflower.network

import com.seldedex.common.entity.AllPracticeModel
import com.seldedex.common.entity.CosUploadKeyInfoModel
import com.seldedex.common.entity.CourseDetailModel
import com.seldedex.common.entity.CourseModel
import com.seldedex.common.entity.CourseSectionModel
import com.seldedex.common.entity.HomeBannerAndKingKongModel
import com.seldedex.common.entity.HomeworkDescModel
import com.seldedex.common.entity.HomeworkDetailModel
import com.seldedex.common.entity.LikeResultModel
import com.seldedex.common.entity.MarkListModel
import com.seldedex.common.entity.MarkSucModel
import com.seldedex.common.entity.MessageModel
import com.seldedex.common.entity.ModuleRemoteIdModel
import com.seldedex.common.entity.MyHomeworkModel
import com.seldedex.common.entity.PlayVideoSectionItemModelOld
import com.seldedex.common.entity.StuDetailInfoModel
import com.seldedex.common.entity.StuFeaturedWorksModel
import com.seldedex.common.entity.Student
import com.seldedex.common.entity.StudyReportModel
import com.seldedex.common.entity.SubmitQuestionResult
import com.seldedex.common.entity.TokenModel
import com.seldedex.common.entity.UpdateInfoModel
import com.seldedex.common.entity.UserImInfo
import com.seldedex.common.entity.WatchVideoModel
import okhttp3.FormBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit builds the implementation at runtime from these annotations, so each method here needs
 * exactly one HTTP method annotation and a path. Because every method is a suspend function
 * returning a body type rather than Response, it must be called from a coroutine, and a non-2xx
 * HTTP status surfaces as an HttpException instead of a BaseResult. The Retrofit instance's
 * converter parses BaseResult and its type argument, including the nullable list in
 * getHandpickWorks, the bare Int in getPunchNum and the untyped Any results. Callers must still
 * read BaseResult for any server-side failure reported inside a successful HTTP reply.
 */
interface StudentApi {

    //发送验证码
    @POST("student/login/sms-code")
    suspend fun sendSmsCode(@Body body: FormBody): BaseResult<Any>

    /**
     * 提交  点赞、紫花、白花 操作
     */
    @POST("student/like/like")
    suspend fun submitLike(@Body body: FormBody): BaseResult<LikeResultModel>

    /**
     * The payload is a single String rather than a model, so whatever the server returns must
     * decode as a string. The form fields it needs are set by the caller, since nothing here names
     * them.
     */
    @POST("student/wx/get-code")
    suspend fun getWxCode(@Body body: FormBody): BaseResult<String>

    //校验码登录
    @POST("student/login/app-login")
    suspend fun appLogin(@Body body: FormBody): BaseResult<TokenModel>

    //获取学生信息
    @POST("student/student/get-student-info")
    suspend fun getStudentInfo(): BaseResult<Student>

    //设置学生基本信息
    @POST("student/student/set-student-message")
    suspend fun setStudentMessage(@Body body: FormBody): BaseResult<Student>

    //获取学生统计详情
    @POST("student/course/get-student-stats")
    suspend fun getStudentStats(): BaseResult<StuDetailInfoModel>

    //获取作业列表
    @POST("student/student/get-student-homework")
    suspend fun getStudentHomework(@Body body: FormBody): BaseResult<AllPracticeModel>

    //查询教学计划日程
    @POST("student/course/get-student-schedule-list")
    suspend fun getStudentScheduleList(@Body body: FormBody): BaseResult<CourseModel>

    //更新教学计划日程
    @POST("student/course/update-student-schedule")
    suspend fun updateStudentSchedule(@Body body: FormBody): BaseResult<Any>

    //获取灰度包
    @POST("plat/gray-version/get-gray-app-version")
    suspend fun getGrayAppVersion(@Body body: FormBody): BaseResult<UpdateInfoModel>

    //查询课程列表
    @POST("student/course/get-student-course-item-info")
    suspend fun getCourseItemInfo(@Body body: FormBody): BaseResult<CourseDetailModel>

    //查询课件预览列表
    @POST("student/course/get-student-course-item-preview")
    suspend fun getCourseItemPreview(@Body body: FormBody): BaseResult<WatchVideoModel>

    //查询import im 账号
    @POST("student/i-m/import-account")
    suspend fun importImAccount(@Body body: FormBody): BaseResult<UserImInfo>

    //获取作品展列表
    @POST("student/student/handpick")
    suspend fun getHandpickWorks(@Body body: FormBody): BaseResult<ArrayList<StuFeaturedWorksModel?>?>

    //AI互动
    @POST("student/course/get-ai-module-interactive")
    suspend fun getAiModuleInteractive(@Body body: FormBody): BaseResult<Any>

    /**
     * This is the app-side counterpart of getAiModuleInteractive. That call declares Any, which
     * leaves its payload's shape to the converter's default, while this one decodes directly into
     * PlayVideoSectionItemModelOld. A caller that needs typed fields should use this call.
     */
    @POST("student/course/get-app-ai-module-interactive")
    suspend fun getAppAiModuleInteractive(@Body body: FormBody): BaseResult<PlayVideoSectionItemModelOld>

    /**
     * The payload is decoded as a read-only List of CourseSectionModel. An empty or absent list in
     * the reply reaches the caller however the converter maps it, so callers should not assume a
     * non-null, non-empty result.
     */
    @POST("student/course/get-ai-module-list")
    suspend fun getAiModuleList(@Body body: FormBody): BaseResult<List<CourseSectionModel>>

    //设置当前模块“解锁”状态
    @POST("student/classes/set-class-student-module")
    suspend fun setClassStudentModule(@Body body: FormBody): BaseResult<ModuleRemoteIdModel>

    //更新当前模块“完课”状态
    @POST("student/classes/update-class-student-finish-module")
    suspend fun updateClassStudentFinishModule(@Body body: FormBody): BaseResult<Any>

    //添加小老师
    @POST("student/course/add-small-teacher")
    suspend fun addSmallTeacher(@Body body: FormBody): BaseResult<Any>

    //获取消息列表
    @POST("student/classes/get-push-message-list")
    suspend fun getPushMessageList(@Body body: FormBody): BaseResult<List<MessageModel>>

    //获取课后评
    @POST("student/score/get-student-homework-reply-info")
    suspend fun getHomeworkReplyInfo(@Body body: FormBody): BaseResult<HomeworkDetailModel>

    //获取作业详情
    @POST("student/student/get-homework-info")
    suspend fun getHomeworkInfo(@Body body: FormBody): BaseResult<HomeworkDescModel>


    //查询打卡记录
    @POST("student/student/punch-clock-log")
    suspend fun getPunchClockLog(@Body body: FormBody): BaseResult<MarkListModel>

    //删除学生关卡锁记录
    @POST("student/student/del-student-checkpoint-log")
    suspend fun deleteCheckpointLog(@Body body: FormBody): BaseResult<Any>

    //批改评语
    @POST("student/student/teachercomment")
    suspend fun getTeacherComments(@Body body: FormBody): BaseResult<List<MyHomeworkModel>>

    //解锁
    @POST("student/score/after-checkpoint")
    suspend fun afterCheckpoint(@Body body: FormBody): BaseResult<MarkSucModel>

    //提交建议
    @POST("student/student/add-suggest")
    suspend fun addSuggest(@Body body: FormBody): BaseResult<Any>

    //视频互动练习提交评分

    @POST("student/course/add-video-module-interactive")
    suspend fun addVideoModuleInteractive(@Body body: FormBody): BaseResult<SubmitQuestionResult>

    //打卡
    @POST("student/student/punch-clock")
    suspend fun punchClock(@Body body: FormBody): BaseResult<Any>

    //获取打卡次数
    @POST("student/student/punch-num")
    suspend fun getPunchNum(@Body body: FormBody): BaseResult<Int>


    //保存操作日志
    @POST("hp-client/opt-detail/save")
    suspend fun saveOptDetail(@Body body: RequestBody): BaseResult<Any>

    //获取banner广告以及king kong区接口
    @POST("student/banner/get-banner-list")
    suspend fun getBannerList(@Body body: FormBody): BaseResult<HomeBannerAndKingKongModel>

    //上报客户端错误
    @POST("hp-client/client-error/save")
    suspend fun saveClientError(@Body body: RequestBody): BaseResult<Any>

    //获取上传时的临时凭证
    @POST("student/upload-temp-key/key")
    suspend fun getUploadKey(@Body body: FormBody): BaseResult<CosUploadKeyInfoModel>

    //获取报告
    @POST("student/report/get-student-report-list")
    suspend fun getStudentReportList(@Body body: FormBody): BaseResult<StudyReportModel>

}
