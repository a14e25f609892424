package provider;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.concurrent.Callable;

/** What a widget provider's reactive chain starts from ([kind] 6: the ids of the provider's placed widgets). */
public class ProviderCallback implements Callable<Object> {
    private final int kind;
    private final Context context;
    private final Object provider;

    public ProviderCallback(int kind, Context context, Object provider) {
        this.kind = kind;
        this.context = context;
        this.provider = provider;
    }

    @Override
    public Object call() {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, provider.getClass()));
    }
}
