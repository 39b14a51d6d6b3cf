package com.seldedex.common.entity

class MarkSucModel
