package com.seldedex.common.entity

class PlayVideoSectionItemModelOld
