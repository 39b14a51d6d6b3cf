package com.seldedex.common.entity

class StudyReportItem
