/*
 * A single shared holder of the library settings, built once when the class loads and reached only
 * through getInstance(). It is nested Config, then Features, then LibraryFeature, and no level is
 * ever replaced, so a flag set by one caller is seen by every other caller of
 * getInstance().getConfig().getFeatures().getLibrary().
 */
package melnevex.lib.ookbeeme.service;

/**
 * Holds the settings that the app sets for the library screens.
 */
public final class ServiceManager {
    /**
     * The private constructor below keeps this the only instance.
     */
    private static final ServiceManager INSTANCE = new ServiceManager();
    private final Config config = new Config();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        private final Features features = new Features();

        public Features getFeatures() {
            return features;
        }
    }

    public static final class Features {
        private final LibraryFeature library = new LibraryFeature();

        public LibraryFeature getLibrary() {
            return library;
        }
    }

    public static final class LibraryFeature {
        private boolean authorShown;

        /**
         * Whether library rows show the author; off by default.
         */
        public boolean isAuthorShown() {
            return authorShown;
        }

        public void setAuthorShown(boolean authorShown) {
            this.authorShown = authorShown;
        }
    }
}
