/*
 * Stand-in for CommonThreadPoolFactory of the DuerOS voice SDK's device link part (com.baidu.duer.dcs, not served by
 * any registry): the shared thread pool of the link part. Written for this project from the calls of the project's
 * SDK copies.
 */
package com.baidu.duer.dcs.duerlink.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonThreadPoolFactory {
    private static ExecutorService defaultExecutor;

    public static synchronized ExecutorService getDefaultExecutor() {
        if (defaultExecutor == null) {
            defaultExecutor = Executors.newCachedThreadPool();
        }
        return defaultExecutor;
    }
}
