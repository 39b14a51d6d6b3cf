/*
 * Keeps user, session, coin, prompt, subtitle, resource and update settings as properties backed
 * by MMKV, so each read and write goes straight to storage and this object holds no cached copies.
 * Getters return a default when a key is absent, usually an empty string, zero or false, though a
 * few keys have their own defaults. Lesson progress lives in a separate nested store under the ID
 * "lesson", which can be wiped by itself without touching account data. Each key is a literal
 * repeated in its getter and setter, so both must change together or stored values stop
 * round-tripping.
 */
package app.prefs

import com.tencent.mmkv.MMKV

object AppPrefs {

    /**
     * Fetched once, when AppPrefs is first touched; MMKV has to be initialised before that point
     * or this lookup fails.
     */
    private val kv = MMKV.defaultMMKV()

    /**
     * uid and id are separate keys. Only id feeds isLoggedIn, so writing uid alone does not change
     * login state.
     */
    var uid: Long
        get() = kv.decodeLong("uid")
        set(value) = kv.encode("uid", value)

    /**
     * Reads 0 when never set, which isLoggedIn treats as logged out.
     */
    var id: Long
        get() = kv.decodeLong("id")
        set(value) = kv.encode("id", value)

    /**
     * Login state is read from the id alone, so a stored token with id 0 or below still counts as
     * logged out, and a positive id counts as logged in even with no token.
     */
    val isLoggedIn: Boolean
        get() = id > 0

    /**
     * Kept as an Int flag rather than a Boolean, and reads 0 until written.
     */
    var isCompleteInfo: Int
        get() = kv.decodeInt("is_complete_info", 0)
        set(value) = kv.encode("is_complete_info", value)

    /**
     * The elvis keeps the property non-null even if decodeString yields null, which lets hasToken
     * call isNotEmpty directly.
     */
    var token: String
        get() = kv.decodeString("token", "") ?: ""
        set(value) = kv.encode("token", value)

    val hasToken: Boolean
        get() = token.isNotEmpty()

    /**
     * Removing the key makes the getter fall back to "", so hasToken becomes false. id and
     * isLoggedIn are left as they are.
     */
    fun clearToken() {
        kv.removeValueForKey("token")
    }

    var countOfShell: Int
        get() = kv.decodeInt("countOfShell")
        set(value) = kv.encode("countOfShell", value)

    /**
     * The property name differs from its stored key "coinLimitTime", so searches by key will not
     * find this name.
     */
    var addCoinToLimitTime: String
        get() = kv.decodeString("coinLimitTime", "") ?: ""
        set(value) = kv.encode("coinLimitTime", value)

    /**
     * coinCnt, dailyGetCoinLimit and remainCoinCntToday are independent keys. Nothing here keeps
     * them consistent, so callers must update them together.
     */
    var coinCnt: Int
        get() = kv.decodeInt("coinCnt")
        set(value) = kv.encode("coinCnt", value)

    var dailyGetCoinLimit: Int
        get() = kv.decodeInt("dailyGetCoinLimit")
        set(value) = kv.encode("dailyGetCoinLimit", value)

    var remainCoinCntToday: Int
        get() = kv.decodeInt("remainCoinCntToday")
        set(value) = kv.encode("remainCoinCntToday", value)

    var timeOfMark: Int
        get() = kv.decodeInt("timeOfMark")
        set(value) = kv.encode("timeOfMark", value)

    var timeOfStudy: Int
        get() = kv.decodeInt("timeOfStudy")
        set(value) = kv.encode("timeOfStudy", value)

    /**
     * Falls back to 300 when never written, unlike the neighbouring counters, which fall back to
     * 0.
     */
    var aheadEnterRoomTime: Int
        get() = kv.decodeInt("aheadEnterRoomTime", 300)
        set(value) = kv.encode("aheadEnterRoomTime", value)

    /**
     * Nothing in this object resets the flag, so any daily reset has to come from callers.
     */
    var hasTipCoinToLimitToday: Boolean
        get() = kv.decodeBool("hasTipCoinToLimitToday")
        set(value) = kv.encode("hasTipCoinToLimitToday", value)

    var realName: String
        get() = kv.decodeString("realName", "") ?: ""
        set(value) = kv.encode("realName", value)

    var nickName: String
        get() = kv.decodeString("nickName", "") ?: ""
        set(value) = kv.encode("nickName", value)

    /**
     * Reads 1 when absent, so a user with no stored value is not reported as 0.
     */
    var sex: Int
        get() = kv.decodeInt("sex", 1)
        set(value) = kv.encode("sex", value)

    /**
     * The one-argument decodeString returns null for a missing key, and the elvis turns that into
     * "".
     */
    var birDate: String
        get() = kv.decodeString("birDate") ?: ""
        set(value) = kv.encode("birDate", value)

    var age: String
        get() = kv.decodeString("age", "") ?: ""
        set(value) = kv.encode("age", value)

    var phone: String
        get() = kv.decodeString("phone", "") ?: ""
        set(value) = kv.encode("phone", value)

    var portrait: String
        get() = kv.decodeString("portrait", "") ?: ""
        set(value) = kv.encode("portrait", value)

    var studentListJson: String
        get() = kv.decodeString("studentListJson", "") ?: ""
        set(value) = kv.encode("studentListJson", value)

    var enableEyeCareMode: Boolean
        get() = kv.decodeBool("KEY_ENABLE_EYECARE_MODE", false)
        set(value) = kv.encode("KEY_ENABLE_EYECARE_MODE", value)

    /**
     * Defaults to true, unlike the other Boolean flags here, which default to false.
     */
    var hasCouldPrint: Boolean
        get() = kv.decodeBool("KEY_COULD_PRINT", true)
        set(value) = kv.encode("KEY_COULD_PRINT", value)

    var hasClickSubtitleTip: Boolean
        get() = kv.decodeBool("has_click_subtitle_tip", false)
        set(value) = kv.encode("has_click_subtitle_tip", value)

    var lastShowSubtitleTipTime: Long
        get() = kv.decodeLong("last_subtitle_tip_time", 0L)
        set(value) = kv.encode("last_subtitle_tip_time", value)

    /**
     * Stored under a key with a "_new" suffix and read as 3 until written.
     */
    var userSrtType: Int
        get() = kv.decodeInt("user_srt_type_new", 3)
        set(value) = kv.encode("user_srt_type_new", value)

    /**
     * Each prompt flag below starts false and only changes when a caller sets it. The live-scene
     * keys carry a "key_" prefix that the others lack, so they must be matched exactly.
     */
    var hasShowPrivateDialog: Boolean
        get() = kv.decodeBool("has_show_private_dialog", false)
        set(value) = kv.encode("has_show_private_dialog", value)

    var hasFillBlanksPrompted: Boolean
        get() = kv.decodeBool("has_fill_blanks_prompted", false)
        set(value) = kv.encode("has_fill_blanks_prompted", value)

    var hasLiveScenePrompted: Boolean
        get() = kv.decodeBool("key_has_live_scene_prompted", false)
        set(value) = kv.encode("key_has_live_scene_prompted", value)

    var hasLiveClickPrompted: Boolean
        get() = kv.decodeBool("key_has_live_click_prompted", false)
        set(value) = kv.encode("key_has_live_click_prompted", value)

    var hasLiveChoosePrompted: Boolean
        get() = kv.decodeBool("key_has_live_choose_prompted", false)
        set(value) = kv.encode("key_has_live_choose_prompted", value)

    var hasTurnOverCardPrompted: Boolean
        get() = kv.decodeBool("has_turn_over_card_prompted", false)
        set(value) = kv.encode("has_turn_over_card_prompted", value)

    var hasListenAndChoosePrompted: Boolean
        get() = kv.decodeBool("has_listen_and_choose_prompted", false)
        set(value) = kv.encode("has_listen_and_choose_prompted", value)

    var hasConnectionQuestionPrompted: Boolean
        get() = kv.decodeBool("has_connection_question_prompted", false)
        set(value) = kv.encode("has_connection_question_prompted", value)

    var hasOpenCheckLessonResourceMode: Boolean
        get() = kv.decodeBool("is_check_lesson_resource_mode", false)
        set(value) = kv.encode("is_check_lesson_resource_mode", value)

    /**
     * Deletes from the default store only, never from LessonPrefs. Afterwards the matching getter
     * returns its fallback; for example, removeKey("sex") makes sex read 1 again.
     */
    fun removeKey(key: String) {
        kv.remove(key)
    }

    //记录检查通知的时间和次数
    var checkNotificationTimes: Int
        get() = kv.decodeInt("check_notification_times", 0)
        set(value) = kv.encode("check_notification_times", value)
    /**
     * Kept beside checkNotificationTimes, and both read 0 until first written.
     */
    var checkNotificationDate: Long
        get() = kv.decodeLong("check_notification_date", 0)
        set(value) = kv.encode("check_notification_date", value)

    /**
     * These getters pass "" as the default and have no elvis, unlike the other String getters.
     */
    var h5OfflineResourceVersion: String
        get() = kv.decodeString("KEY_H5_OFFLINE_RESOURCE_VERSION", "")
        set(value) = kv.encode("KEY_H5_OFFLINE_RESOURCE_VERSION", value)

    var h5ResourceModifiedTime: Long
        get() = kv.decodeLong("KEY_H5_RESOURCE_MODIFIED_TIME", 0)
        set(value) = kv.encode("KEY_H5_RESOURCE_MODIFIED_TIME", value)


    var showSubtitleTipCnt: Int
        get() = kv.decodeInt("subtitle_tip_cnt", 0)
        set(value) = kv.encode("subtitle_tip_cnt", value)

    var slogan: String
        get() = kv.decodeString("appSlogan", "") ?: ""
        set(value) = kv.encode("appSlogan", value)

    /**
     * Reads "1.0.0" when no remote version has been stored.
     */
    var remoteApkVersion: String
        get() = kv.decodeString("KEY_REMOTE_APK_VERSION", "1.0.0")
        set(value) = kv.encode("KEY_REMOTE_APK_VERSION", value)

    var updateApkUrl: String
        get() = kv.decodeString("KEY_UPDATE_APK_URL", "")
        set(value) = kv.encode("KEY_UPDATE_APK_URL", value)


    /**
     * Reads 0 until set.
     */
    var showUpdateVersion: Int
        get() = kv.decodeInt("show_update_version", 0)
        set(value) = kv.encode("show_update_version", value)

    var showUpdateVersionDesc: String
        get() = kv.decodeString("KEY_SHOW_UPDATE_VERSION_DESC", "")
        set(value) = kv.encode("KEY_SHOW_UPDATE_VERSION_DESC", value)

    /**
     * Defaults to true, so the guide counts as due until a caller writes false.
     */
    var showNewGuide: Boolean
        get() = kv.decodeBool("show_new_guide", true)
        set(value) = kv.encode("show_new_guide", value)


    /**
     * Keeps per-lesson study state apart from the account store, so a lesson reset never clears
     * login or coin data.
     */
    object LessonPrefs {

        // Opened by ID, so these keys live in their own MMKV file and do not collide with
        // same-named keys in kv.
        private val lessonKv = MMKV.mmkvWithID("lesson")

        var currentStudyLinkPosition: Int
            get() = lessonKv.decodeInt("current_study_link_position")
            set(value) = lessonKv.encode("current_study_link_position", value)

        // The type is nullable for writes, but the getter maps a missing value to "", so reads
        // never return null.
        var currentResourceDetailData: String?
            get() = lessonKv.decodeString("current_lesson_resource_detail_data") ?: ""
            set(value) = lessonKv.encode("current_lesson_resource_detail_data",value)

        var currentLinkStudyReportMap: String?
            get() = lessonKv.decodeString("current_link_study_report_map") ?: ""
            set(value) = lessonKv.encode("current_link_study_report_map",value)

        var currentStudyLinkTaskId: String?
            get() = lessonKv.decodeString("current_study_task_id") ?: ""
            set(value) = lessonKv.encode("current_study_task_id",value)

        // Course and schedule ids read 0 when nothing is stored.
        var currentStudyCourseDetailId: Int
            get() = lessonKv.decodeInt("current_study_course_detail_id")
            set(value) = lessonKv.encode("current_study_course_detail_id", value)

        var currentStudyClassSchId: Int
            get() = lessonKv.decodeInt("current_study_class_sch_id")
            set(value) = lessonKv.encode("current_study_class_sch_id", value)

        var currentTestLinkQuestionData:String?
            get() = lessonKv.decodeString("current_test_link_question_data") ?: ""
            set(value) = lessonKv.encode("current_test_link_question_data", value)

        var currentTestLinkQuestionAnswer:String?
            get() = lessonKv.decodeString("current_test_link_question_answer") ?: ""
            set(value) = lessonKv.encode("current_test_link_question_answer", value)


        var lessonEnName: String
            get() = lessonKv.decodeString("lesson_en_name", "") ?: ""
            set(value) = lessonKv.encode("lesson_en_name", value)


        // 移除指定Key
        fun removeKey(key:String) {
            lessonKv.remove(key)
        }

        // 清除课程
        fun clear() {
            // Wipes every lesson key at once. Afterwards currentStudyLinkPosition reads 0 and the
            // String properties read "".
            lessonKv.clear()
        }

    }
}
