// Stand-in for the AndroidX data-binding runtime (not served): the root mapper a data-binding
// build generates for the app. It joins the app's mapper and every module mapper it names,
// with their dependencies; mappers of parts not in the build yet are skipped.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class DataBinderMapperImpl extends DataBinderMapper {

    private static final String[] MAPPERS = {
            "com.seltatix.apps.stock.DataBinderMapperImpl",
            "com.seltatix.nomnom.android.common.DataBinderMapperImpl",
            "com.seltatix.nomnom.feature.authentication.DataBinderMapperImpl",
            "com.seltatix.nomnom.feature.delivery.address.selection.fragment.DataBinderMapperImpl",
            "com.seltatix.nomnom.feature.store.search.fragment.DataBinderMapperImpl",
    };

    private final List<DataBinderMapper> mappers = new ArrayList<>();
    private final Set<Class<?>> added = new LinkedHashSet<>();

    DataBinderMapperImpl() {
        for (String name : MAPPERS) {
            try {
                addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | LinkageError notInBuild) {
                // that part is not in the build
            }
        }
    }

    private void addMapper(DataBinderMapper mapper) {
        if (added.add(mapper.getClass())) {
            mappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
