/*
 * Queries two InputMethodManager methods that are outside the public API by looking each one up
 * through reflection on every call and then invoking it on the given manager. When a method is not
 * found, or its result has an unexpected type, each query falls back to a neutral value: 0 for the
 * keyboard state and false for the shown check.
 */
package app.inputmethod;

import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

import app.calendar.util.ReflectionUtils;

public abstract class InputMethodReflection
{
    public static final Class inputMethodManagerClass = InputMethodManager.class;
    
    // Calls a hidden InputMethodManager method by reflection; 0 when it is unavailable.
    public static int getAccessoryKeyboardState(InputMethodManager inputMethodManagerInstance)
    {
        // The lookup is repeated on every call; nothing is cached.
        Method isAccessoryKeyboardStateMethod = ReflectionUtils.findMethod(inputMethodManagerClass,
                "isAccessoryKeyboardState");
        
        if (isAccessoryKeyboardStateMethod != null)
        {
            Object obj = ReflectionUtils.invoke(inputMethodManagerInstance,
                    isAccessoryKeyboardStateMethod);
            // Only an Integer result is used; null or any other type falls through to 0.
            if (obj instanceof Integer)
            {
                return ((Integer) obj).intValue();
            }
        }
        
        return 0;
    }
    
    public static boolean isSemInputMethodShown(
            InputMethodManager inputMethodManagerInstance)
    {
        Method isSemInputMethodShownMethod = ReflectionUtils.findMethod(inputMethodManagerClass,
                "semIsInputMethodShown");
        
        if (isSemInputMethodShownMethod != null)
        {
            Object obj = ReflectionUtils.invoke(inputMethodManagerInstance,
                    isSemInputMethodShownMethod);
            // Only a Boolean result is used; null or any other type falls through to false.
            if (obj instanceof Boolean)
            {
                return ((Boolean) obj).booleanValue();
            }
        }
        
        return false;
    }
}
