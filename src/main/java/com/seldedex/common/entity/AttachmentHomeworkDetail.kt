/*
 * Holds a homework's attachments: image URLs, and audio clips each with its time and URL.
 */
package com.seldedex.common.entity

data class AttachmentHomeworkDetail(val img: ImgAttachment, val audio: AudioAttachment)

data class ImgAttachment(val imgList: List<UrlItem>)

data class UrlItem(val url: String)

data class AudioAttachment(val audioList: List<AudioItem>)

data class AudioItem(val time: String, val url: String)
