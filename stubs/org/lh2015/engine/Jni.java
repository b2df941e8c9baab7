// Stand-in for the native library "meeting": what its JNI side does in Java, where JNI reaches
// methods and constructors whatever their access.
package org.lh2015.engine;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Jni {
    private Jni() {}

    /** An SDK object made as the library makes it, by its constructor of that many parameters. */
    public static <T> T make(Class<T> type, Object... args) {
        try {
            for (Constructor<?> constructor : type.getDeclaredConstructors()) {
                if (constructor.getParameterCount() == args.length) {
                    constructor.setAccessible(true);
                    return type.cast(constructor.newInstance(args));
                }
            }
            throw new IllegalArgumentException(type + " has no constructor of " + args.length + " parameters");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the method of that name on the target, or the static one when the target is a class. */
    public static void call(Object target, String name, Object... args) {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        try {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    method.invoke(target instanceof Class ? null : target, args);
                    return;
                }
            }
            throw new IllegalArgumentException(type + " has no method " + name);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException
                    ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls an SDK object's @CalledByNative method later on the main looper, as the library answers a request. */
    public static void callback(Object target, String name, Object... args) {
        Engine.post(() -> call(target, name, args));
    }
}
