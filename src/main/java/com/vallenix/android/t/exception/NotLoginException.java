/*
 * Thrown to signal that no user is logged in; it declares no members of its own.
 */
package com.vallenix.android.t.exception;

import com.vallenix.android.common.exception.FbException;

/**
 * 尚未登录异常
 */
public class NotLoginException extends FbException {
    private static final long serialVersionUID = 817530991335274094L;
}
