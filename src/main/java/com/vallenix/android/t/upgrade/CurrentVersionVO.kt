/*
 * Pairs a version string with two download URLs and a tencentMarket flag.
 */
package com.vallenix.android.t.upgrade

import com.zensazo.android.common.data.BaseData

data class CurrentVersionVO(
    val version: String,
    val url: String,
    val url64: String,
    val tencentMarket: Boolean,
) : BaseData()
