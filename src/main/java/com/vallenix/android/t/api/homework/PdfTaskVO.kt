/*
 * Holds a PDF export task's size and integer status, which the nested Status enum names.
 */
package com.vallenix.android.t.api.homework

import com.zensazo.android.common.data.BaseData

data class PdfTaskVO(
    val size: Long,
    val status: Int,
) : BaseData() {
    enum class Status(val code: Int) {
        EXPORTING(0),
        SUCCESS(1),
        FAILED(-1)
    }
}
