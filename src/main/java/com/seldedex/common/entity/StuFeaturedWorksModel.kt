package com.seldedex.common.entity

/**
 * A student's work featured on the home page.
 */
data class StuFeaturedWorksModel(val id: String)
