// Stand-in for androidx.databinding's runtime (databinding-runtime), which the registry doesn't
// serve. The build's data-binding step would generate the app-wide mapper; here the mapper the app
// ships (<package>.DataBinderMapperImpl) is found by the application's package name, together with
// the mappers it depends on.
package androidx.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {

    private static final List<DataBinderMapper> mappers = new ArrayList<>();
    private static String mapperPackage;
    @Nullable
    private static DataBindingComponent defaultComponent;

    private DataBindingUtil() {
    }

    public static void setDefaultComponent(@Nullable DataBindingComponent bindingComponent) {
        defaultComponent = bindingComponent;
    }

    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater,
            @LayoutRes int layoutId, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, defaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater,
            @LayoutRes int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable DataBindingComponent bindingComponent) {
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            final int endChildren = parent.getChildCount();
            if (endChildren - startChildren == 1) {
                return (T) bind(bindingComponent, parent.getChildAt(endChildren - 1), layoutId);
            }
            final View[] children = new View[endChildren - startChildren];
            for (int i = 0; i < children.length; i++) {
                children[i] = parent.getChildAt(i + startChildren);
            }
            return (T) bind(bindingComponent, children, layoutId);
        }
        return (T) bind(bindingComponent, view, layoutId);
    }

    @Nullable
    public static <T extends ViewDataBinding> T bind(@NonNull View root) {
        return bind(root, defaultComponent);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(@NonNull View root,
            @Nullable DataBindingComponent bindingComponent) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = 0;
        for (DataBinderMapper mapper : getMappers(root.getContext())) {
            layoutId = mapper.getLayoutId((String) tagObj);
            if (layoutId != 0) {
                break;
            }
        }
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
        }
        return (T) bind(bindingComponent, root, layoutId);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(@NonNull View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    static ViewDataBinding bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        for (DataBinderMapper mapper : getMappers(root.getContext())) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, root, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    static ViewDataBinding bind(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
        for (DataBinderMapper mapper : getMappers(roots[0].getContext())) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, roots, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    private static synchronized List<DataBinderMapper> getMappers(Context context) {
        String packageName = context.getApplicationContext() != null
                ? context.getApplicationContext().getPackageName() : context.getPackageName();
        // The library holds one app-wide mapper that is created once. Here the list is cleared and
        // reloaded whenever a context with another package name arrives, and a missing
        // DataBinderMapperImpl fails with IllegalStateException the first time that package needs
        // it.
        if (!packageName.equals(mapperPackage)) {
            mappers.clear();
            mapperPackage = packageName;
            try {
                Class<?> mapperClass = Class.forName(packageName + ".DataBinderMapperImpl");
                addMapper((DataBinderMapper) mapperClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data binding mapper for " + packageName, e);
            }
        }
        return mappers;
    }

    private static void addMapper(DataBinderMapper mapper) {
        for (DataBinderMapper existing : mappers) {
            if (existing.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }
}
