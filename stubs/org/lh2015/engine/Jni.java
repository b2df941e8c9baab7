// Stand-in for the native library "meeting": what its JNI side does in Java, where JNI reaches
// methods and constructors whatever their access.
package org.lh2015.engine;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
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

    /** Calls the method of that name (its class's or a superclass's) on the target, or the static one when the target is a class; gives its result. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Object target, String name, Object... args) {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        try {
            for (Class<?> declaring = type; declaring != null; declaring = declaring.getSuperclass()) {
                for (Method method : declaring.getDeclaredMethods()) {
                    if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                        method.setAccessible(true);
                        return (T) method.invoke(target instanceof Class ? null : target, args);
                    }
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

    /** Sets a field of an SDK object, or a static one when the target is a class. */
    public static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(target instanceof Class ? null : target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a field of an SDK object, or a static one when the target is a class. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object target, String name) {
        try {
            return (T) field(target, name).get(target instanceof Class ? null : target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Object target, String name) throws NoSuchFieldException {
        Field field = (target instanceof Class ? (Class<?>) target : target.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Calls an SDK object's @CalledByNative method later on the main looper, as the library answers a request. */
    public static void callback(Object target, String name, Object... args) {
        Engine.post(() -> call(target, name, args));
    }
}
