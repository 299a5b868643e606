/*
 * Looks up share data of type Data by share id; the result may be null.
 */
package com.vallenix.android.solar.share.shareInterface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IDataProvider<Data> {

    @Nullable
    Data getShareInfo(@NotNull String shareId);
}
