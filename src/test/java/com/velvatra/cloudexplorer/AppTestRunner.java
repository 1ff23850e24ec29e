package com.velvatra.cloudexplorer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.internal.bytecode.ClassInstrumentor;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.util.inject.Injector;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.inject.Named;

/**
 * The runner of every test. The JVM binds a native library to the first class loader that loads
 * it, and each Robolectric sandbox has its own loader; so each sandbox loads its own copy of the
 * app's native library (com.ads.control.activity.JNIUtil's "ads-lib").
 */
public class AppTestRunner extends RobolectricTestRunner {
    private static final Injector INJECTOR = defaultInjector()
            .bind(AndroidSandbox.SdkSandboxClassLoader.class, NativeLibraryLoader.class)
            .build();

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass, INJECTOR);
    }

    /**
     * Each test gets an empty external storage at one path, as a device keeps its storage at one
     * path; the app reads that path and its public folders once into static fields.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Path storage = Path.of(System.getProperty("java.io.tmpdir"), "app-storage-" + ProcessHandle.current().pid());
        if (Files.exists(storage)) {
            try (Stream<Path> files = Files.walk(storage)) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        Files.createDirectories(storage);
        // The public folders (Download, Pictures, ...) lie in it, as on a device.
        for (String setter : new String[]{"setExternalStorageDirectory", "setExternalStoragePublicDirectory"}) {
            sandbox.bootstrappedClass(org.robolectric.shadows.ShadowEnvironment.class)
                    .getMethod(setter, Path.class).invoke(null, storage);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    public static class NativeLibraryLoader extends AndroidSandbox.SdkSandboxClassLoader {
        public NativeLibraryLoader(InstrumentationConfiguration config, @Named("runtimeSdk") Sdk runtimeSdk,
                                   ClassInstrumentor classInstrumentor) {
            super(config, runtimeSdk, classInstrumentor);
        }

        @Override
        protected String findLibrary(String name) {
            for (String dir : System.getProperty("java.library.path").split(File.pathSeparator)) {
                File library = new File(dir, System.mapLibraryName(name));
                if (library.isFile()) {
                    try {
                        File copy = File.createTempFile(name, ".so");
                        copy.deleteOnExit();
                        Files.copy(library.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        return copy.getAbsolutePath();
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            }
            return super.findLibrary(name);
        }
    }
}
