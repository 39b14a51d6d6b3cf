package com.seldedex.common.entity

class AllPracticeModel
