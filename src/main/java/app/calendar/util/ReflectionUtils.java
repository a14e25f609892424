package app.calendar.util;

import app.log.LogUtil;

import java.lang.reflect.Field;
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

    /**
     * Public method looked up by class name; null when the class or the method is missing.
     */
    public static Method getMethod(String className, String name, Class... paramTypes)
    {
        try
        {
            return getMethod(Class.forName(className), name, paramTypes);
        }
        catch (ClassNotFoundException e)
        {
            LogUtil.errorWithThrowable("Calendar$MethodReflector", className + " ClassNotFoundException", e);
            return null;
        }
    }

    /**
     * Declared method of the class itself (any visibility), made accessible; null when missing.
     */
    public static Method getDeclaredMethod(Class clazz, String name, Class... paramTypes)
    {
        try
        {
            Method method = clazz.getDeclaredMethod(name, paramTypes);
            method.setAccessible(true);
            return method;
        }
        catch (NoSuchMethodException | RuntimeException e)
        {
            LogUtil.errorWithThrowable("Calendar$MethodReflector", name + " NoSuchMethodException", e);
            return null;
        }
    }

    /**
     * Searches the class and its superclasses for a method of any visibility; null when missing.
     */
    public static Method findMethod(Class clazz, String name, Class... paramTypes)
    {
        for (Class c = clazz; c != null; c = c.getSuperclass())
        {
            try
            {
                Method method = c.getDeclaredMethod(name, paramTypes);
                method.setAccessible(true);
                return method;
            }
            catch (NoSuchMethodException | RuntimeException e)
            {
                // go on with the superclass
            }
        }
        LogUtil.debug("Calendar$MethodReflector", name + " not found");
        return null;
    }

    /**
     * Same as invokeMethod.
     */
    public static Object invoke(Object obj, Method method, Object... args)
    {
        return invokeMethod(obj, method, args);
    }

    /**
     * Searches the class and its superclasses for a field of any visibility; null when missing.
     */
    public static Field findField(Class clazz, String name)
    {
        for (Class c = clazz; c != null; c = c.getSuperclass())
        {
            try
            {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            }
            catch (NoSuchFieldException | RuntimeException e)
            {
                // go on with the superclass
            }
        }
        LogUtil.debug("Calendar$MethodReflector", name + " field not found");
        return null;
    }

    /**
     * Field looked up by class name; null when the class or the field is missing.
     */
    public static Field getField(String className, String name)
    {
        try
        {
            return findField(Class.forName(className), name);
        }
        catch (ClassNotFoundException e)
        {
            LogUtil.errorWithThrowable("Calendar$MethodReflector", className + " ClassNotFoundException", e);
            return null;
        }
    }

    /**
     * Value of the field on obj (null for static fields); null when the field is null or
     * cannot be read.
     */
    public static Object getFieldValue(Object obj, Field field)
    {
        if (field == null)
        {
            return null;
        }
        try
        {
            return field.get(obj);
        }
        catch (IllegalAccessException | IllegalArgumentException e)
        {
            LogUtil.errorWithThrowable("Calendar$MethodReflector", field.getName(), e);
            return null;
        }
    }
}
