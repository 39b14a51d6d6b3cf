package com.seldedex.common.entity

/**
 * The student's record of a section, made when the section is unlocked.
 */
data class ModuleRemoteIdModel(val id: String)
