package app.init;

import app.bridge.ObjectAdapter;

import app.bridge2.Dispatcher;

import app.camera.QuirkSettingsHolder;

import app.executor.WorkerPool;

import app.result.ResultHolder;

import app.text.AppHelpers;

/**
 * Loading this class also creates the shared worker pool if it does not exist yet, since the
 * static block asks for it.
 */
public abstract class Bootstrap {
    public static volatile Dispatcher instance;

    // Registers a result holder on the shared worker pool when the class is loaded.
    static {
        QuirkSettingsHolder quirkSettings = QuirkSettingsHolder.DEFAULT;
        WorkerPool workerPool = AppHelpers.getWorkerPool();
        ResultHolder resultHolder = new ResultHolder(1);
        quirkSettings.registry.register(workerPool, new ObjectAdapter(27, resultHolder));
    }
}
