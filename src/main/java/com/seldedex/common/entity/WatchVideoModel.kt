package com.seldedex.common.entity

class WatchVideoModel
