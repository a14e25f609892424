/*
 * Implements the loader manager on top of a LoaderViewModel taken from the owner's ViewModelStore,
 * so the loader table lives as long as the store keeps that view model. dump and destroy only
 * forward to the view model, which keeps loaders in a SparseArrayCompat keyed by int id. The
 * lifecycle owner is held only to name the manager in toString.
 */
package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import checks.CastCheck;
import androidx.collection.SparseArrayCompat;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import androidx.core.util.DebugUtils;

public class LoaderManagerImpl extends LoaderManager {
    public final LifecycleOwner lifecycleOwner;
    public final LoaderViewModel viewModel;

    public LoaderManagerImpl(LifecycleOwner lifecycleOwner, ViewModelStore viewModelStore) {
        this.lifecycleOwner = lifecycleOwner;
        // ViewModelProvider returns the view model already in the store if there is one, so
        // managers built on the same store share one loader table.
        viewModel = LoaderViewModel.getInstance(viewModelStore);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(128);
        builder.append("LoaderManager{");
        // The identity hash in hex tells apart managers for the same owner in debug output.
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" in ");
        DebugUtils.buildShortClassTag(lifecycleOwner, builder);
        return builder.append("}}").toString();
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        viewModel.dumpLoaders(prefix, fd, writer, args);
    }

    @Override
    public void destroy() {
        viewModel.destroyLoaders();
    }

    public static class LoaderViewModel extends ViewModel {

        /**
         * The factory builds a LoaderViewModel whatever class is requested; getInstance only ever
         * asks for LoaderViewModel.
         */
        public static final ViewModelProvider.Factory FACTORY = new ViewModelProvider.Factory() {
            @Override
            public ViewModel create(Class cls) {
                return new LoaderViewModel();
            }
        };

        /**
         * A new view model starts with an empty loader table and with retaining off.
         */
        public LoaderViewModel() {
            retaining = false;
            loaders = new SparseArrayCompat();
        }

        @Override
        public void onCleared() {
            super.onCleared();
            if (loaders.size() > 0) {
                CastCheck.check(loaders.valueAt(0));
                throw null;
            }

            // onCleared runs when the owning store is cleared; an empty table is simply cleared
            // here.
            loaders.clear();
        }

        /**
         * With an empty loader table nothing is printed, not even the header.
         */
        public void dumpLoaders(String outerPrefix, FileDescriptor fd,
                                PrintWriter writer, String[] args) {
            if (loaders.size() > 0) {
                writer.print(outerPrefix);
                writer.println("Loaders:");
                new StringBuilder().append(outerPrefix).append("    ");

                if (loaders.size() > 0) {
                    CastCheck.check(loaders.valueAt(0));
                    writer.print(outerPrefix);
                    writer.print("  #");
                    writer.print(loaders.keyAt(0));
                    writer.print(": ");
                    throw null;
                }
            }
        }

        /**
         * With an empty loader table this does nothing.
         */
        public void destroyLoaders() {
            if (loaders.size() > 0) {
                CastCheck.check(loaders.valueAt(0));
                throw null;
            }
        }

        public static LoaderViewModel getInstance(ViewModelStore store) {
            return new ViewModelProvider(store, FACTORY).get(LoaderViewModel.class);
        }

        /**
         * Loaders keyed by their int id; SparseArrayCompat keeps the keys sorted, so valueAt(0) is
         * the loader with the lowest id.
         */
        public SparseArrayCompat loaders;
        public boolean retaining;

    }
}
