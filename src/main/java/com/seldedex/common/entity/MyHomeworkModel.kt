package com.seldedex.common.entity

class MyHomeworkModel
