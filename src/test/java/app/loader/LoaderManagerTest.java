/*
 * Checks that LoaderManager.getInstance on one activity returns managers that share one view
 * model, so loaders registered through either of them go into the same table. It also checks the
 * text an idle manager gives from toString and dump, and that an owner which is only a
 * LifecycleOwner is refused.
 */
package app.loader;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintWriter;
import java.io.StringWriter;

@RunWith(RobolectricTestRunner.class)
public class LoaderManagerTest {

    @Test
    public void theScreenKeepsOneLoaderTableAcrossManagers() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // The cast to LoaderManagerImpl gives the test access to the viewModel field that both
        // managers must share.
        LoaderManagerImpl first = (LoaderManagerImpl) LoaderManager.getInstance(screen);
        LoaderManagerImpl second = (LoaderManagerImpl) LoaderManager.getInstance(screen);

        assertSame(first.viewModel, second.viewModel);
        assertTrue(first.toString().startsWith("LoaderManager{"));
        StringWriter out = new StringWriter();
        // With no loader started, dump writes nothing at all, not even a header.
        first.dump("", null, new PrintWriter(out), null);
        assertTrue(out.toString().isEmpty());
        first.destroy();
    }

    @Test(expected = ClassCastException.class)
    public void anOwnerWithoutViewModelStoreIsRefused() {
        // The anonymous owner implements only LifecycleOwner, and getInstance is expected to fail
        // on it with ClassCastException.
        LoaderManager.getInstance(new LifecycleOwner() {
            @Override
            public Lifecycle getLifecycle() {
                return null;
            }
        });
    }
}
