package com.lzy.okserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the download manager OkServer's OkDownload:
 * request(tag, getRequest) makes a task; the task writes the body to folder/fileName on the manager's
 * threads and tells its listeners on the main thread.
 */
public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /**
     * The tag is ignored in this stub, and each call makes a new task. OkServer's OkDownload keeps
     * its tasks by tag and gives back the task it already holds for that tag.
     */
    public static Task request(String tag, com.lzy.okgo.request.GetRequest request) {
        return new Task(request);
    }

    public ThreadPool getThreadPool() {
        return new ThreadPool();
    }

    public class ThreadPool {
        /** how many downloads run at once */
        public void setCorePoolSize(int size) {
            executor.setMaximumPoolSize(Math.max(size, executor.getMaximumPoolSize()));
            executor.setCorePoolSize(size);
        }
    }

    public static class Task {
        private final com.lzy.okgo.request.GetRequest request;
        private final List<com.lzy.okserver.download.DownloadListener> listeners = new ArrayList<>();
        private String folder, fileName;

        Task(com.lzy.okgo.request.GetRequest request) {
            this.request = request;
        }

        /** save: tasks are not kept across runs here */
        public Task save() {
            return this;
        }

        public Task folder(String folder) {
            this.folder = folder;
            return this;
        }

        public Task fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /**
         * This stub keeps its listeners in a list, so each one added is called, even if two have
         * the same tag. OkServer's task keeps them by tag, so a later listener with the same tag
         * replaces the earlier one.
         */
        public Task register(com.lzy.okserver.download.DownloadListener listener) {
            listeners.add(listener);
            return this;
        }

        /** starts the download; call on the main thread */
        public void start() {
            final com.lzy.okgo.callback.FileCallback callback = new com.lzy.okgo.callback.FileCallback(folder, fileName) {
                @Override
                public void downloadProgress(com.lzy.okgo.model.Progress progress) {
                    for (com.lzy.okserver.download.DownloadListener listener : listeners) listener.onProgress(progress);
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                    for (com.lzy.okserver.download.DownloadListener listener : listeners) listener.onFinish(response.body(), progress);
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<File> response) {
                    progress.exception = response.exception;
                    for (com.lzy.okserver.download.DownloadListener listener : listeners) listener.onError(progress);
                }
            };
            for (com.lzy.okserver.download.DownloadListener listener : listeners) listener.onStart(callback.progress);
            INSTANCE.executor.execute(new Runnable() {
                @Override
                public void run() {
                    request.run(callback);
                }
            });
        }
    }
}
