/*
 * Keeps the server's line list in memory in a lazily created singleton. fetchLines starts an
 * asynchronous request and returns at once. The result is written to a volatile field on the main
 * thread, and getLine then reads it. Callers must therefore cope with getLine returning null until
 * a request has delivered data.
 */
package com.jalbelio.lamp.manager;

import com.jalbelio.lamp.bean.LineBean;
import com.jalbelio.lamp.net.api.RxSchedulerTransformer;
import com.jalbelio.lamp.net.api.ServerApi;
import com.jalbelio.lamp.net.observer.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The server's line lists, fetched once per start and kept in memory.
 */
public class LineManager {
    private static volatile LineManager instance;

    /**
     * Volatile so a read on another thread sees the list the main thread stored.
     */
    private volatile LineBean line;

    private LineManager() {
    }

    public static LineManager getInstance() {
        // Double-checked locking: the volatile instance field and the second null check inside the
        // lock mean only one instance is created, even when threads race.
        if (instance == null) {
            synchronized (LineManager.class) {
                if (instance == null) {
                    instance = new LineManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the lines (server/get_line_v3); getLine() returns them once they arrived.
     */
    public void fetchLines() {
        ServerApi.Factory.create()
                .getLine()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulerTransformer.create())
                .subscribe(new BaseObserver<LineBean>() {
                    // Nothing is done with the Disposable, so the request is never cancelled and
                    // runs to completion.
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onData(LineBean data) {
                        // The value is replaced only when data arrives; a request that delivers no
                        // data leaves the earlier list in place.
                        line = data;
                    }
                });
    }

    /** The last fetched lines; null before they arrived. */
    public LineBean getLine() {
        // This may return a list from an earlier fetch while a newer request is still running.
        return line;
    }
}
