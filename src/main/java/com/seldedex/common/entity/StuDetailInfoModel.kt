package com.seldedex.common.entity

class StuDetailInfoModel
