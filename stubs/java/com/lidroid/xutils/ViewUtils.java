/* Stand-in for xUtils 2 (not served): applies @ContentView, @ViewInject, @OnClick and @OnItemClick. */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {

    public static void inject(Activity activity) {
        ContentView content = activity.getClass().getAnnotation(ContentView.class);
        if (content != null) {
            activity.setContentView(content.value());
        }
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(final Object handler, View root) {
        for (Class<?> c = handler.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(handler, root.findViewById(inject.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                method.setAccessible(true);
                OnClick click = method.getAnnotation(OnClick.class);
                if (click != null) {
                    for (int id : click.value()) {
                        View v = root.findViewById(id);
                        if (v == null) continue;
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                call(handler, method, view);
                            }
                        });
                    }
                }
                OnItemClick itemClick = method.getAnnotation(OnItemClick.class);
                if (itemClick != null) {
                    for (int id : itemClick.value()) {
                        View v = root.findViewById(id);
                        if (!(v instanceof AdapterView)) continue;
                        ((AdapterView<?>) v).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                                call(handler, method, parent, view, position, rowId);
                            }
                        });
                    }
                }
            }
        }
    }

    private static void call(Object handler, Method method, Object... args) {
        try {
            if (method.getParameterTypes().length == 0) {
                method.invoke(handler);
            } else {
                method.invoke(handler, args);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
