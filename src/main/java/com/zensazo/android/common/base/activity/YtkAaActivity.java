package com.zensazo.android.common.base.activity;

/**
 * An activity that binds its views in its own code: YtkActivity.setContentView skips the @ViewId
 * injection for it.
 */
public abstract class YtkAaActivity extends YtkActivity {
}
