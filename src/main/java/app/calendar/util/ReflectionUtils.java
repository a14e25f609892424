package app.calendar.util;

import app.log.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectionUtils {
    /**
     * Invokes method on obj, which is null for static methods. A null method, an access failure or
     * an exception thrown by the method all log and return null. So null does not separate a
     * failure from a void or null result.
     */
    public static Object invokeMethod(Object obj, Method method, Object... args)
    {
        if (method == null)
        {
            LogUtil.debug("Calendar$MethodReflector", "method is null");
            return null;
        }
        try
        {
            return method.invoke(obj, args);
        }
        catch (IllegalAccessException e)
        {
            LogUtil.errorWithThrowable("Calendar$MethodReflector", method.getName(), e);
            return null;
        }
        catch (InvocationTargetException e)
        {
            LogUtil.errorWithThrowable("Calendar$MethodReflector", method.getName(), e);
        }
        return null;
    }

    /**
     * Uses Class.getMethod, which finds public methods only, inherited ones included. Returns null
     * when there is no such method.
     */
    public static Method getMethod(Class clazz, String name, Class... paramTypes)
    {
        Method method = null;
        try
        {
            method = clazz.getMethod(name, paramTypes);
        }
        catch (NoSuchMethodException e)
        {
            LogUtil.errorWithThrowable("Calendar$MethodReflector", name + " NoSuchMethodException", e);
        }
        return method;
    }
}
