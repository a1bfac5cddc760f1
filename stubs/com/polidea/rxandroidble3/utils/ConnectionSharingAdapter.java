/*
 * Stand-in for RxAndroidBle 3's utils.ConnectionSharingAdapter (the library is not served): shares
 * one connection among subscribers and keeps it while any of them is subscribed.
 */
package com.polidea.rxandroidble3.utils;

import com.polidea.rxandroidble3.RxBleConnection;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

public class ConnectionSharingAdapter implements ObservableTransformer<RxBleConnection, RxBleConnection> {

    @Override
    public ObservableSource<RxBleConnection> apply(Observable<RxBleConnection> upstream) {
        return upstream.replay(1).refCount();
    }
}
