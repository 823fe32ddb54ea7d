/*
 * Shared base for screen tests: it runs them under Robolectric, exposes the test application, and
 * clears FileProvider's static root cache before each test.
 */
package com.lannozo.scannerdocument.ui;

import android.app.Application;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();

    /**
     * FileProvider keeps the roots it read once per process, while Robolectric gives each test
     * new storage dirs: forget them, as a new process would.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reads the private static field by reflection, and throws NoSuchFieldException if
        // FileProvider has no field of that name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
