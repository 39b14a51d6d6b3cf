package com.seldedex.common.entity

class MarkListModel
