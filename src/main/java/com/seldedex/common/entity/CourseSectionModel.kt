package com.seldedex.common.entity

class CourseSectionModel
