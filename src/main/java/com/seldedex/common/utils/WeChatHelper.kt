/*
 * Wraps the WeChat Open SDK for availability checks, message subscription, mini program launch,
 * image and webpage sharing, and opening WeChat. Each method builds its own IWXAPI, registers the
 * app id and calls checkWeChatAvailable, which shows a toast and returns false when WeChat's
 * supported API level is too low. The method then stops, or builds one request and passes it to
 * sendReq. No state is kept between calls. shareWebpage sends its request from an image-load
 * callback, after the method has returned.
 */
package com.seldedex.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import app.base.core.ResourceIds
import app.prefs.MiniProgramEnv
import com.seldedex.util.utils.ImageUtils
import com.seldedex.util.utils.log.LogUtils
import com.seldedex.util.utils.ToastUtil
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WeChatHelper {
    companion object {
        const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
        const val WECHAT_APP_SECRET = ""

        /**
         * 检测是否安装了微信
         */
        fun checkWeChatAvailable(context: Context, tipMsg: String = "没有安装微信"): Boolean {
            // The third argument asks the SDK to check the WeChat signature, and registerApp ties
            // this API object to WECHAT_APP_ID before its support level is read.
            val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true)
            wxApi.registerApp(WECHAT_APP_ID)
            // Any support level below TIMELINE_SUPPORTED_VERSION shows tipMsg and returns false,
            // so every caller stops before building its request.
            if (wxApi.wxAppSupportAPI < TIMELINE_SUPPORTED_VERSION) {
                ToastUtil.showToast(tipMsg)
                return false
            }
            return true
        }

        /**
         * 订阅消息
         */
        fun subscribeMessage(context: Context, templateId: String) {
            val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true)
            wxApi.registerApp(WECHAT_APP_ID)
            if (!checkWeChatAvailable(context)) return
            val req = SubscribeMessage.Req()
            // The current time in milliseconds gives each request its own transaction string,
            // which the SDK returns in the matching response.
            req.transaction = System.currentTimeMillis().toString()
            req.scene = 100
            req.templateID = templateId
            req.reserved = "exampleapp"
            wxApi.sendReq(req)
        }

        /**
         * 启动微信小程序
         */
        fun launchMiniProgram(context: Context, id: String = "YOUR_MINI_PROGRAM_ID", path: String, toastMsg: String = "没有安装微信") {
            // The check runs before logging and API creation, so a failed check logs nothing and
            // shows toastMsg instead of the default text.
            if (!checkWeChatAvailable(context, toastMsg)) return
            LogUtils.e("----> wechat path $path")
            val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true)
            wxApi.registerApp(WECHAT_APP_ID)

            val req = WXLaunchMiniProgram.Req()
            req.userName = id //填小程序原始id
            req.path = path  //拉起小程序页面的可带参路径
            // Release is tested first, then preview, so release wins if both are true, and any
            // other environment opens the test build.
            when {
                MiniProgramEnv.isRelease() -> req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
                MiniProgramEnv.isPreview() -> req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
                else -> req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST
            }
            wxApi.sendReq(req)
        }

        /**
         * 微信分享图片
         */
        fun shareImage(context: Context, bitmap: Bitmap, toTimeline: Boolean, imgPath: String) {
            val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true)
            wxApi.registerApp(WECHAT_APP_ID)
            if (!checkWeChatAvailable(context)) return

            // An empty imgPath sends the bitmap's pixels. Otherwise WeChat loads the image from
            // the path, and the bitmap is used only for the thumbnail.
            val imageObject = if (TextUtils.isEmpty(imgPath)) {
                WXImageObject(bitmap)
            } else {
                val imageObject = WXImageObject()
                imageObject.setImagePath(imgPath)
                imageObject
            }
            val mediaMessage = WXMediaMessage()
            mediaMessage.mediaObject = imageObject
            // 设置略缩图
            val thumbBmp = Bitmap.createScaledBitmap(bitmap, 66, 108, true)
            mediaMessage.thumbData = ImageUtils.bitmapToByteArray(thumbBmp, true)

            val req = SendMessageToWX.Req()
            req.transaction = "img" + System.currentTimeMillis()
            req.message = mediaMessage
            // toTimeline picks the Moments timeline, and false sends to a single chat.
            req.scene = if (toTimeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
            wxApi.sendReq(req)
        }

        /**
         * 微信分享网页
         */
        fun shareWebpage(context: Context, toTimeline: Boolean, shareUrl: String, imgUrl: String, title: String, desc: String = "") {
            val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true)
            wxApi.registerApp(WECHAT_APP_ID)
            if (!checkWeChatAvailable(context)) return

            // The request is built and sent only after loadBitmap calls back, so this method
            // returns before anything reaches WeChat.
            ImageUtils.loadBitmap(imgUrl, object : ImageUtils.OnBitmapLoadListener {
                override fun onBitmapLoaded(bitmap: Bitmap?) {
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = shareUrl

                    val msg = WXMediaMessage(webpage)
                    // A loaded bitmap is scaled to 120 by 120. A null bitmap falls back to the
                    // default share thumbnail resource, which is decoded without scaling.
                    msg.thumbData = ImageUtils.bitmapToByteArray(bitmap?.let {
                        Bitmap.createScaledBitmap(it, 120, 120, true)
                    } ?: BitmapFactory.decodeResource(context.resources, ResourceIds.Images.defaultShareThumb), true)

                    val req = SendMessageToWX.Req()
                    req.transaction = "webpage" + System.currentTimeMillis()
                    req.message = msg
                    // Setting the title after msg is attached to req still counts, because req
                    // holds the same message object.
                    msg.title = title
                    if (toTimeline) { //分享到朋友圈
                        req.scene = SendMessageToWX.Req.WXSceneTimeline
                    } else { //分享给好友
                        // The description is set only for chat shares, so desc has no effect on
                        // timeline shares.
                        msg.description = desc
                        req.scene = SendMessageToWX.Req.WXSceneSession
                    }
                    wxApi.sendReq(req)
                }
            })
        }

        /**
         * 打开微信
         */
        fun openWeChat(context: Context) {
            if (!checkWeChatAvailable(context)) return
            // The launch intent comes from the package manager for the WeChat package and goes
            // straight to startActivity.
            val resolveInfo = context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
            context.startActivity(resolveInfo)
        }
    }
}
