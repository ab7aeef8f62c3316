package com.e.b;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the download manager the app calls under the obfuscated name com.e.b.a_2:
 * a(tag, getRequest) makes a task; the task writes the body to folder/fileName on the manager's
 * threads and tells its listeners on the main thread.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public static a_2 a() {
        return INSTANCE;
    }

    public static Task a(String tag, com.lzy.okgo.request.GetRequest request) {
        return new Task(request);
    }

    public ThreadPool c() {
        return new ThreadPool();
    }

    public class ThreadPool {
        /** how many downloads run at once */
        public void a(int size) {
            executor.setMaximumPoolSize(Math.max(size, executor.getMaximumPoolSize()));
            executor.setCorePoolSize(size);
        }
    }

    public static class Task {
        private final com.lzy.okgo.request.GetRequest request;
        private final List<com.e.b.a.a_2> listeners = new ArrayList<>();
        private String folder, fileName;

        Task(com.lzy.okgo.request.GetRequest request) {
            this.request = request;
        }

        /** save: tasks are not kept across runs here */
        public Task a() {
            return this;
        }

        public Task a(String folder) {
            this.folder = folder;
            return this;
        }

        public Task b(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Task a(com.e.b.a.a_2 listener) {
            listeners.add(listener);
            return this;
        }

        /** starts the download; call on the main thread */
        public void b() {
            final com.lzy.okgo.callback.FileCallback callback = new com.lzy.okgo.callback.FileCallback(folder, fileName) {
                @Override
                public void downloadProgress(com.lzy.okgo.model.Progress progress) {
                    for (com.e.b.a.a_2 listener : listeners) listener.b(progress);
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                    for (com.e.b.a.a_2 listener : listeners) listener.a(response.body(), progress);
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<File> response) {
                    progress.exception = response.exception;
                    for (com.e.b.a.a_2 listener : listeners) listener.c(progress);
                }
            };
            for (com.e.b.a.a_2 listener : listeners) listener.a(callback.progress);
            INSTANCE.executor.execute(new Runnable() {
                @Override
                public void run() {
                    request.run(callback);
                }
            });
        }
    }
}
