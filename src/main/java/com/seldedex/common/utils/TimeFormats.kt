package com.seldedex.common.utils

import k.d.a.w.c

/**
 * 所有Formatter入口
 */
public class TimeFormats {
  public companion object {
    /**
     * 完整时间戳
     * @sample yyyy-MM-dd HH:mm:ss
     */
    public var fullFormatter: c = c.p("yyyy-MM-dd HH:mm:ss")

    /**
     * 月时间戳
     * @sample MM-dd HH:mm
     */
    public var monthTimeFormatter: c = c.p("MM-dd HH:mm")

    /**
     * 小时
     * @sample HH:mm
     */
    public var hourFormatter: c = c.p("HH:mm")
  }
}
