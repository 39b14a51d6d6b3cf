package com.seldedex.common.entity

class ModuleRemoteIdModel
