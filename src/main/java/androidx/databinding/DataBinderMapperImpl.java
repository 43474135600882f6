package androidx.databinding;

import android.view.View;

import java.lang.reflect.Constructor;

/**
 * The mapper DataBindingUtil loads, written by hand as the binding classes are: a layout
 * {@code some_layout} binds through {@code SomeLayoutBindingImpl} (or {@code SomeLayoutBinding} where
 * the layout has no variables) in one of the app's databinding packages.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String[] PACKAGES = {
        "com.taltelin.smcqdybfq.databinding.",
        "com.dalnomex.tools.videoedit.databinding.",
    };

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = view.getResources().getResourceEntryName(layoutId);
        StringBuilder camel = new StringBuilder();
        for (String part : name.split("_")) {
            if (!part.isEmpty()) camel.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        for (String pkg : PACKAGES) {
            for (String suffix : new String[] {"BindingImpl", "Binding"}) {
                try {
                    Class<?> type = Class.forName(pkg + camel + suffix);
                    if (java.lang.reflect.Modifier.isAbstract(type.getModifiers())) continue;
                    Constructor<?> constructor = type.getConstructor(DataBindingComponent.class, View.class);
                    return (ViewDataBinding) constructor.newInstance(component, view);
                } catch (ClassNotFoundException | NoSuchMethodException e) {
                    // not this package or form
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot bind layout " + name, e);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
