/*
 * Reads and writes fields and calls methods that a class declares, private ones included. Each
 * member is looked up on the given owner class and made accessible before use.
 */
package com.solmetro.gd.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches private fields and methods of framework classes the GD widgets extend.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {}

    public static Object getFieldValue(Class<?> owner, Object target, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only owner, not its superclasses, so owner must be the class
        // that declares the field; otherwise NoSuchFieldException is thrown.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    public static void setFieldValue(Class<?> owner, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    public static void invokeVoidMethod(Class<?> owner, Object target, String name, Class<?>[] parameterTypes, Object... args) throws ReflectiveOperationException {
        // A null parameterTypes array is treated as an empty one, matching a method with no
        // arguments. A static method takes null as its target.
        Method method = owner.getDeclaredMethod(name, parameterTypes == null ? new Class<?>[0] : parameterTypes);
        method.setAccessible(true);
        method.invoke(target, args);
    }
}
