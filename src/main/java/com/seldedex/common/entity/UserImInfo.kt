package com.seldedex.common.entity

class UserImInfo
