/*
 * ShareKit runs a share flow: it shows channel names in a share view, takes the user's choice,
 * fetches share info from a data provider and converts it to data the chosen channel supports.
 * Once the view reports it is ready, each channel's view gets a throttled click listener that
 * leads to onShareViewClick. That method fetches and converts on the IO dispatcher, then calls the
 * channel's doShare on the main thread, and reports any failure to the callback. A loading
 * indicator is shown before the work starts and dismissed after it ends. Converters registered on
 * Config are copied into each builder when the builder is created.
 */
package com.vallenix.android.solar.share

import android.view.View
import com.vallenix.android.solar.share.impl.ChannelShareCallbackImpl
import com.vallenix.android.solar.share.impl.DataConvertException
import com.vallenix.android.solar.share.impl.NullShareInfoException
import com.vallenix.android.solar.share.impl.ShareKitFailData
import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.vallenix.android.solar.share.shareInterface.IShareCallback
import com.vallenix.android.solar.share.shareInterface.IShareContext
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.vallenix.android.solar.share.shareInterface.IShareView
import com.vallenix.android.solar.share.shareInterface.IShareViewCallback
import com.vallenix.android.solar.shareInterface.IShareChannel
import com.vallenix.android.solar.shareInterface.IShareData
import com.vallenix.android.solar.shareInterface.ShareFailData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 一个简陋的分享框架。
 * 使用建造这模式进行开发。在最简单的使用情况下，只需要提供IShareContext即可。
 */
class ShareKit(shareKitBuilder: ShareKitBuilder) {
    /**
     * Init assigns the builder's list instances by reference, so later builder calls such as
     * channels or appendDataConverter also change this kit's lists.
     */
    private var channelDataList: MutableList<ChannelData> = mutableListOf()
    private var dataConverterList: MutableList<IShareDataConverter<*, out IShareData>> = mutableListOf()
    private var shareContext: IShareContext? = null
    private var shareInfo: Any? = null
    private var shareCallback: IShareCallback? = null
    private var dataProvider: IDataProvider<*>? = null
    private var shareView: IShareView? = null

    /**
     * 将分享信息转换为渠道支持的分享数据
     */
    private fun <Data> convertToShareData(
        channel: IShareChannel,
        shareInfo: Data?
    ): IShareData {
        // A missing dataProvider also gives null here, so that case fails with
        // NullShareInfoException and reaches onShareFail.
        if (shareInfo == null) {
            throw NullShareInfoException()
        } else {
            // Info passes through unchanged only if its exact runtime class is in the channel's
            // supported list; a subclass still goes through the converters.
            if (shareInfo is IShareData) {
                val dataClzs = channel.supportShareDataClazz()
                if (dataClzs.contains(shareInfo.javaClass)) {
                    return shareInfo
                }
            }
            // The first converter in list order that can convert to any supported class wins, so
            // list order decides priority. If none matches, DataConvertException is thrown.
            return dataConverterList.firstOrNull { converter ->
                channel.supportShareDataClazz().any { dataClz ->
                    converter.canConvert(shareInfo, dataClz)
                }
            }?.let {
                // The star-projected converter must be cast before convert can take the untyped
                // info.
                @Suppress("UNCHECKED_CAST")
                it as IShareDataConverter<Any, out IShareData>
            }?.convert(shareInfo) ?: throw DataConvertException()
        }
    }

    /**
     * 选择某个渠道之后的点击动作
     */
    private fun onShareViewClick(data: ChannelData) {
        // The click callback and showLoading run on the caller's thread before the background work
        // starts.
        shareCallback?.onShareChannelClick(data.channelName)
        shareContext?.showLoading()

        // The provider and converters run on the IO dispatcher, so getShareInfo may block.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val info = dataProvider?.getShareInfo(data.channelName)
                shareInfo = info
                val shareData = convertToShareData(data.shareChannel, info)
                // The channel's doShare is always called on the main thread.
                withContext(Dispatchers.Main) {
                    doShare(data, shareData)
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    shareCallback?.onShareFail(
                        data.channelName,
                        ShareFailData(ShareKitFailData(e))
                    )
                }
            } finally {
                // This runs after both success and failure, so the loading indicator is dismissed
                // either way.
                withContext(Dispatchers.Main) {
                    shareContext?.dismissLoading()
                }
            }
        }
    }

    /**
     * 禁止快速调用某个点击事件处理函数
     */
    private fun View.setOnClickListenerAndForbidRepeat(onClick: (v: View) -> Unit) {
        // Each view gets its own captured timestamp, so throttling works per channel view.
        var lastClickTime = 0L
        setOnClickListener { clickView ->
            val currentTime = System.currentTimeMillis()
            // The timestamp is updated even for ignored clicks. Example: clicks at 1000, 1300 and
            // 1700 ms; the click at 1300 is ignored, and so is the one at 1700, because only 400
            // ms have passed since 1300.
            if ((currentTime - lastClickTime) > 500) {
                onClick(clickView)
            }
            lastClickTime = currentTime
        }
    }

    /**
     * 显示分享视图，用户选择具体分享渠道。
     */
    fun share() {
        // Without a share view, this method does nothing.
        shareView?.apply {
            show(channelDataList.map { it.channelName }, object : IShareViewCallback {
                override fun onShareViewReady() {
                    // Listeners are attached only after the view is ready; a channel whose view
                    // returns null gets no listener.
                    channelDataList.forEach { data ->
                        shareView?.getViewByChannelName(data.channelName)?.apply {
                            setOnClickListenerAndForbidRepeat {
                                onShareViewClick(data)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 通过[ChannelData]直接触发分享
     */
    fun share(channelData: ChannelData) {
        // This skips the share view and the click throttle.
        onShareViewClick(channelData)
    }

    private fun doShare(data: ChannelData, convertedData: IShareData) {
        // build() requires shareContext, so this non-null assertion holds for kits made by the
        // builder.
        data.shareChannel.doShare(
            shareContext!!.activity,
            convertedData,
            ChannelShareCallbackImpl(shareCallback, data.channelName)
        )
    }

    companion object Config {
        /**
         * This list is global; each builder copies it once in its init block.
         */
        private val shareDataConverters: MutableList<IShareDataConverter<*, out IShareData>> =
            mutableListOf()

        fun <Data : Any, Target : IShareData> appendDataConverter(shareDataConverter: IShareDataConverter<Data, Target>) {
            shareDataConverters.add(shareDataConverter)
        }
    }

    init {
        shareContext = shareKitBuilder.shareContext
        channelDataList = shareKitBuilder.channelDataList
        shareCallback = shareKitBuilder.shareCallback
        dataProvider = shareKitBuilder.dataProvider
        shareView = shareKitBuilder.shareView
        dataConverterList = shareKitBuilder.dataConverterList
    }

    class ShareKitBuilder {
        fun build(): ShareKit {
            // shareContext is the only required setting.
            require(shareContext != null) { "IShareContext can not bu null!!" }
            return ShareKit(this)
        }

        internal var shareContext: IShareContext? = null
        internal var shareCallback: IShareCallback? = null
        internal var dataProvider: IDataProvider<*>? = null
        internal var shareView: IShareView? = null
        internal var channelDataList: MutableList<ChannelData> = mutableListOf()
        internal var dataConverterList: MutableList<IShareDataConverter<*, out IShareData>> =
            mutableListOf()

        fun channels(channels: List<ChannelData>): ShareKitBuilder {
            // Calling this replaces the current channels rather than adding to them.
            channelDataList.clear()
            channelDataList.addAll(channels)
            return this
        }

        fun with(shareContext: IShareContext): ShareKitBuilder {
            this.shareContext = shareContext
            return this
        }

        fun shareView(shareView: IShareView): ShareKitBuilder {
            this.shareView = shareView
            return this
        }

        fun callback(shareCallback: IShareCallback?): ShareKitBuilder {
            this.shareCallback = shareCallback
            return this
        }

        fun data(dataProvider: IDataProvider<*>): ShareKitBuilder {
            this.dataProvider = dataProvider
            return this
        }

        init {
            // This is a snapshot taken at construction, so converters added to Config later do not
            // reach this builder.
            dataConverterList.addAll(shareDataConverters)
        }

        fun <Data : Any, Target : IShareData> appendDataConverter(dataConverter: IShareDataConverter<Data, Target>): ShareKitBuilder {
            dataConverterList.add(dataConverter)
            return this
        }

        fun <Data : Any, Target : IShareData> prependDataConverter(
            clazz: Class<Data>,
            dataConverter: IShareDataConverter<Data, Target>
        ): ShareKitBuilder {
            // Inserting at index 0 makes this converter be checked before the global and appended
            // ones.
            dataConverterList.add(0, dataConverter)
            return this
        }
    }
}
