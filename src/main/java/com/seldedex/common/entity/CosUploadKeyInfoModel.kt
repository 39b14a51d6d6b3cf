package com.seldedex.common.entity

class CosUploadKeyInfoModel
