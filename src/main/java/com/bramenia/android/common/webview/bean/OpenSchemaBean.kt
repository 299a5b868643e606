/*
 * Carries the schemas to open and whether to close the current page, with error codes in the 1900
 * block.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

/**
 * 打开其他页面, schema
 *
 * @param close 是否关闭当前h5页面
 */
data class OpenSchemaBean(val schemas: Array<String> = arrayOf(),
                          val close: Boolean = false): JsBridgeBean() {

    companion object ErrorCode {
        const val ERROR_OTHER = 1900
        const val ERROR_NO_SCHEMA_MATCHED = 1901
    }

    /**
     * Compares schemas by content because an array's own equals checks identity, so two separately
     * built beans with schemas ["a"] are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as OpenSchemaBean

        if (!schemas.contentEquals(other.schemas)) return false
        if (close != other.close) return false

        return true
    }

    /**
     * Hashes the array contents so that beans which are equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = schemas.contentHashCode()
        result = 31 * result + close.hashCode()
        return result
    }
}
