/*
 * This is the body of the PUT to user-setting/school, carrying the phase, subject and school ids.
 */
package com.vallenix.android.t.data.homework

import com.zensazo.android.common.data.BaseData

data class SchoolOutlineRequest(
    val phaseId: Int,
    val subjectId: Int,
    val schoolId: Int
) : BaseData()
