/*
 * Looks up a Context method by name through ReflectionUtils and invokes it with the package name,
 * flags and user. The result is returned only when it is a Context; otherwise the method returns
 * null.
 */
package app.hidden;

import android.content.Context;
import android.os.UserHandle;

import java.lang.reflect.Method;

import app.calendar.util.ReflectionUtils;

public abstract class HiddenContextUtils {

    public static final Class contextClass = Context.class;

    public static Context createPackageContextAsUser(Context context, String packageName, int flags, UserHandle user) {
        Context resultContext = null;
        Method method = ReflectionUtils.findMethod(contextClass, "hidden_createPackageContextAsUser", String.class, int.class, UserHandle.class);
        if (method != null) {
            Object result = ReflectionUtils.invokeMethod(context, method, packageName, flags, user);
            // If the lookup finds nothing, or the call returns a non-Context or null,
            // resultContext stays null.
            if (result instanceof Context) {
                resultContext = (Context)result;
            }
        }
        return resultContext;
    }

}
