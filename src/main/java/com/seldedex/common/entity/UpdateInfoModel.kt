package com.seldedex.common.entity

class UpdateInfoModel
