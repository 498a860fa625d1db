package com.yandex.mobile.ads.utils;

import java.lang.reflect.Constructor;

public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * Calls the constructor whose parameter types are the classes of the arguments. Returns null
     * when there is none or it fails.
     */
    public static Object newInstance(final Class<?> cls, final Object[] args) {
        final Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        try {
            final Constructor<?> constructor = cls.getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Exception e) {
            return null;
        }
    }
}
