// Stand-in for the maker's AI service SDK (maker-only, not served) service executor: a thread pool
// whose tasks run once the service of getServiceIntent() is bound; a failed bind settles the task
// with an error.
package com.samsung.android.sdk.scs.base.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.samsung.android.sdk.scs.base.ResultException;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ServiceExecutor extends ThreadPoolExecutor implements ServiceConnection {
    private final Context mContext;
    private volatile CountDownLatch mConnected;

    protected ServiceExecutor(Context context, int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public abstract Intent getServiceIntent();

    public abstract void onConnected(ComponentName name, IBinder service);

    public abstract void onDisconnected(ComponentName name);

    /** Binds the service (once) and runs the task when it is connected. */
    public <T> void execute(TaskRunnable<T> task) {
        if (mConnected == null) {
            mConnected = new CountDownLatch(1);
            if (!mContext.bindService(getServiceIntent(), this, Context.BIND_AUTO_CREATE)) {
                mConnected = null;
                task.getSource().setException(new ResultException(3, "service " + getServiceIntent().getAction() + " not found"));
                return;
            }
        }
        CountDownLatch connected = mConnected;
        super.execute(() -> {
            try {
                if (!connected.await(10, TimeUnit.SECONDS)) {
                    task.getSource().setException(new ResultException(3, "service did not connect"));
                    return;
                }
            } catch (InterruptedException e) {
                task.getSource().setException(e);
                return;
            }
            task.run();
        });
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        onConnected(name, service);
        if (mConnected != null) {
            mConnected.countDown();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mConnected = null;
        onDisconnected(name);
    }

    public void deInit() {
        if (mConnected != null) {
            mContext.unbindService(this);
            mConnected = null;
        }
        shutdown();
    }
}
