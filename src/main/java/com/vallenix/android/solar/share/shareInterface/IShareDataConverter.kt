/*
 * Contract for turning one source data type into one share data type, where canConvert reads both
 * types from the implementing class by reflection before asking isDataValid.
 */
package com.vallenix.android.solar.share.shareInterface

import com.vallenix.android.solar.shareInterface.IShareData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 针对不同场景自定义的数据转存器
 * @param Data 数据类型
 * @param ShareData 转对象换后的分享数据类型
 */
interface IShareDataConverter<Data, ShareData: IShareData> {
    fun convert(data: Data): ShareData

    fun isDataValid(data: Data): Boolean

    fun canConvert(data: Any, targetClazz: Class<*>): Boolean {
        // Reads only interfaces the concrete class declares directly; if none is
        // IShareDataConverter, first throws NoSuchElementException.
        val genericType = javaClass.genericInterfaces.first {
            it is ParameterizedType && it.rawType == IShareDataConverter::class.java
        } as ParameterizedType

        fun Type.toClazz() = this as? Class<*> ?: throw IllegalArgumentException("范型参数不能再携带范型")

        val dataClazz = genericType.actualTypeArguments[0].toClazz()
        val targetDataClazz = genericType.actualTypeArguments[1].toClazz()
        // The class match is exact, so a subclass of Data fails here.
        return data.javaClass == dataClazz
                && targetClazz == targetDataClazz
                && isDataValid(data as Data)
    }
}
