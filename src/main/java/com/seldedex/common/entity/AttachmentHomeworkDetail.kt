package com.seldedex.common.entity

class AttachmentHomeworkDetail
