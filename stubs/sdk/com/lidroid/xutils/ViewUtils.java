// Stand-in for the xUtils view injection: inject(...) fills every @ViewInject field of the handler's
// class and its superclasses with findViewById by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    private ViewUtils() {
    }

    /** Fills the activity's @ViewInject fields from its content view. */
    public static void inject(Activity activity) {
        // Only @ViewInject fields are filled. The library's event annotations, such as @OnClick,
        // are not handled here.
        injectFields(activity, activity.getWindow().getDecorView());
    }

    /** Fills the handler's (e.g. a fragment's) @ViewInject fields from the given view tree. */
    public static void inject(Object handler, View view) {
        injectFields(handler, view);
    }

    private static void injectFields(Object handler, View root) {
        for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = root.findViewById(inject.value());
                if (view == null) {
                    // Like the library: a view missing from the layout leaves the field as it is.
                    continue;
                }
                if (!field.getType().isInstance(view)) {
                    // The library catches injection failures and logs them. Here a field whose
                    // type doesn't match the found view throws and stops the injection.
                    throw new IllegalStateException("@ViewInject " + c.getName() + "." + field.getName()
                            + ": view is a " + view.getClass().getName() + ", field wants " + field.getType().getName());
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("@ViewInject " + c.getName() + "." + field.getName(), e);
                }
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("android.");
    }
}
