package com.meldano.framwork.android.lt.model.bean;

import android.os.Parcelable;

/**
 * Parcelable base of the beans; each subclass writes its own fields and keeps its own CREATOR.
 */
public abstract class BaseBean implements Parcelable {
}
