package com.seldedex.common.entity

class SubmitQuestionResult
