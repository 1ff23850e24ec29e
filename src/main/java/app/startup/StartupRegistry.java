/*
 * Registers four tasks with TaskRegistry when the class initializes, each a Callable that returns
 * one provider singleton from its own holder class. A provider is built only when its holder class
 * first initializes, which happens the first time that holder's Callable runs. StartupConstants is
 * read after the network task and before the service task are registered.
 */
package app.startup;

import providers.AssetProvider;
import providers.ConfigProvider;
import providers.NetworkProvider;
import providers.ServiceProvider;
import providers.StartupConstants;

import tasks.TaskRegistry;

import java.util.concurrent.Callable;

public final class StartupRegistry {

    /**
     * A blank final set only in the static block below, where it is always 0.
     */
    public static final int INIT_STATE;

    static {
        INIT_STATE = 0;

        TaskRegistry.register(new ConfigTaskCallable());
        TaskRegistry.register(new AssetTaskCallable());
        TaskRegistry.register(new NetworkTaskCallable());
        // Reading the field makes StartupConstants initialize at this point.
        int state = StartupConstants.STATE;
        TaskRegistry.register(new ServiceTaskCallable());
    }

    /**
     * Reading ConfigHolder.instance makes the JVM initialize ConfigHolder once and build the
     * provider then, and class initialization is synchronized by the JVM.
     */
    public static final class ConfigTaskCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return ConfigHolder.instance;
        }
    }

    /**
     * The class holding the provider is kept apart from the Callable, so registering the Callable
     * does not build the provider.
     */
    public static final class ConfigHolder {
        public static final ConfigProvider instance = new ConfigProvider();
    }

    public static final class AssetTaskCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return AssetHolder.instance;
        }
    }

    public static final class AssetHolder {
        public static final AssetProvider instance = new AssetProvider();
    }

    public static final class NetworkTaskCallable implements Callable {

        @Override
        public final Object call() throws Exception {
            return NetworkHolder.instance;
        }
    }

    public static final class NetworkHolder {
        public static final NetworkProvider instance = new NetworkProvider();
    }

    /**
     * Registered last, after StartupConstants has been read.
     */
    public static final class ServiceTaskCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return ServiceHolder.instance;
        }
    }

    public static final class ServiceHolder {
        public static final ServiceProvider instance = new ServiceProvider();
    }
}
