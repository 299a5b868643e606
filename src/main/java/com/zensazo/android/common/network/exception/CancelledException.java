package com.zensazo.android.common.network.exception;

import com.vallenix.android.common.exception.ApiException;

/**
 * The call was cancelled; ApiCall reports it through onError instead of a result.
 */
public class CancelledException extends ApiException {
    private static final long serialVersionUID = 1L;

    public CancelledException() {
        super("cancelled");
    }
}
