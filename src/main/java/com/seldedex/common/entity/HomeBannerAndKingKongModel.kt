package com.seldedex.common.entity

/**
 * The home page's banners and its shortcut ("king kong") entries.
 */
data class HomeBannerAndKingKongModel(
    val list: List<Banner?>?,
    val master_list: List<Master?>?
)

/**
 * url_type says what a tap opens: "1" a mini program, "2" an image list, "3" a web page; img is
 * the banner's picture.
 */
data class Banner(
    val id: String,
    val url: String,
    val url_type: String,
    val banner_title: String,
    val h5_url: String,
    val is_cancel: String,
    val img: String,
    val attachment: List<BannerAttachment?>?
)

/**
 * Mirrors Banner but has no is_cancel field. Its attachment list is declared non-null, unlike
 * Banner's.
 */
data class Master(
    val id: String,
    val url: String,
    val url_type: String,
    val banner_title: String,
    val h5_url: String,
    val img: String,
    val attachment: List<BannerAttachment?>
)

data class BannerAttachment(val url: String)
