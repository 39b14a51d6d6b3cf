package com.seldedex.common.entity

class TeacherComment
