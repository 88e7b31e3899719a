package com.ValteRix.advacnezipfilemanager;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** What the tests need of their host beyond Robolectric's own shadows. */
public final class TestHost {

    private TestHost() {
    }

    /** FileProvider keeps each authority's roots in a static map, and every test has its own storage dir. */
    public static void forgetProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
