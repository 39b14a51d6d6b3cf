package com.seldedex.common.entity

class CourseDetailModel
