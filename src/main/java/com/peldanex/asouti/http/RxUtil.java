/*
 * Two Flowable transformers that callers chain with compose. rxSchedulerHelper moves subscription
 * work to the io scheduler and delivery to the main thread. handleResult unwraps a BaseBean
 * envelope into its data, or into an ApiException error.
 */
package com.peldanex.asouti.http;

import com.peldanex.asouti.bean.BaseBean;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    /**
     * Work on the io scheduler, results on the main thread.
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * BaseBean<T> to its data; a code other than "0" becomes ApiException(code, msg).
     */
    public static <T> FlowableTransformer<BaseBean<T>, T> handleResult() {
        // flatMap maps each bean to one emission. A bean with code "102" becomes an error, and
        // that error ends the stream, so later beans are never delivered downstream.
        return upstream -> upstream.flatMap(bean -> "0".equals(bean.getCode())
                ? Flowable.just(bean.getData())
                : Flowable.<T>error(new ApiException(bean.getCode(), bean.getMsg())));
    }
}
