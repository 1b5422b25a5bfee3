/*
 * A reusable RxJava transformer, applied with compose, that ends a stream with a TimeoutException
 * once it stays silent too long.
 */
package com.mobile.commonlibrary.common.util;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * RxJava 组合
 */
public class RxJavaUtils {

    /**
     * 超过 iSeconds 秒没有结果时以 TimeoutException(strMessage) 结束
     */
    public static <T> ObservableTransformer<T, T> timeout(final int iSeconds, final String strMessage) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The timer restarts after each item, so iSeconds limits every gap, not the whole
                // stream. For example, 10 seconds with no item becomes
                // onError(TimeoutException(strMessage)).
                return upstream.timeout(iSeconds, TimeUnit.SECONDS, Observable.<T>error(new TimeoutException(strMessage)));
            }
        };
    }
}
