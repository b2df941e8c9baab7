// Stand-in for the native library "meeting": its calls into Java methods marked @CalledByNative,
// which JNI reaches whatever their access.
package org.lh2015.engine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Jni {
    private Jni() {}

    /** Calls the static method of that name and no parameters, as JNI does. */
    public static void callStatic(Class<?> type, String name) {
        try {
            Method method = type.getDeclaredMethod(name);
            method.setAccessible(true);
            method.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException
                    ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
