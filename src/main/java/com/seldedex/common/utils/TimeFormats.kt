package com.seldedex.common.utils

import org.threeten.bp.format.DateTimeFormatter

/**
 * 所有Formatter入口
 */
public class TimeFormats {
  public companion object {
    /**
     * 完整时间戳
     * @sample yyyy-MM-dd HH:mm:ss
     */
    public var fullFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    /**
     * 月时间戳
     * @sample MM-dd HH:mm
     */
    public var monthTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MM-dd HH:mm")

    /**
     * 小时
     * @sample HH:mm
     */
    public var hourFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
  }
}
