/*
 * The transformer wraps each upstream in an Observable whose observer sits between the source and
 * the subscriber. That observer passes the subscription on and turns each envelope into either a
 * data item or an ApiError. After the first terminal signal it is marked done, so later values and
 * completions are dropped and later errors go to RxJava's global error handler. Disposing from
 * downstream reaches the upstream directly.
 */
package com.jalbelio.lamp.net.api;

import com.jalbelio.lamp.base.BaseResponseBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Unwraps the server's envelope: code 200 passes the data on, any other code fails with
 * ApiError(code, msg). The data may be null (every Void call), which RxJava's own operators
 * refuse, so it goes straight to the subscribing observer; put this last before subscribe.
 */
public final class RxSchedulerTransformer {
    public static final int SUCCESS_CODE = 200;

    private RxSchedulerTransformer() {
    }

    public static <T> ObservableTransformer<BaseResponseBean<T>, T> create() {
        // Each subscribe runs subscribeActual, so every subscriber gets its own UnwrapObserver and
        // no done flag is shared between subscriptions.
        return upstream -> new UnwrapObservable<>(upstream);
    }

    private static final class UnwrapObservable<T> extends Observable<T> {
        private final ObservableSource<BaseResponseBean<T>> source;

        UnwrapObservable(ObservableSource<BaseResponseBean<T>> source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            source.subscribe(new UnwrapObserver<>(observer));
        }
    }

    private static final class UnwrapObserver<T> implements Observer<BaseResponseBean<T>>, Disposable {
        private final Observer<? super T> downstream;
        private Disposable upstream;
        private boolean done;

        UnwrapObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            // The observer hands itself down as the Disposable, so a downstream dispose() goes
            // straight to the upstream.
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(BaseResponseBean<T> response) {
            if (done) {
                return;
            }
            // A missing envelope fails with code -1, the same code ApiError.from gives to failures
            // without a server answer.
            if (response == null) {
                fail(new ApiError(-1, "empty response"));
            } else if (response.getCode() == SUCCESS_CODE) {
                // Here onNext is called on the downstream observer directly, so a null data value
                // passes without RxJava's null checks.
                downstream.onNext(response.getData());
            } else {
                fail(new ApiError(response.getCode(), response.getMsg()));
            }
        }

        /**
         * For example, if the source sends an envelope with code 401 and then completes, this
         * disposes the source and signals ApiError(401, msg). The later onComplete then finds done
         * set and returns.
         */
        private void fail(ApiError error) {
            done = true;
            upstream.dispose();
            downstream.onError(error);
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                // The downstream already had its one terminal signal, so a second error is
                // reported globally rather than delivered twice.
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
