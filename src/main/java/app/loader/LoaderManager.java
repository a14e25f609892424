/*
 * Builds a loader manager for a lifecycle owner that must also be a ViewModelStoreOwner, since
 * getInstance casts it to reach its view-model store; dump and destroy are left to subclasses.
 */
package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LoaderManager {
    public static LoaderManager getInstance(LifecycleOwner owner) {
        // The cast throws ClassCastException if the owner is not also a ViewModelStoreOwner.
        return new LoaderManagerImpl(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract void destroy();
}
