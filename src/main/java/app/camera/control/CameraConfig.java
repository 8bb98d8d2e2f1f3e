package app.camera.control;

import app.camera.core.ConfigBuilder;

import app.camera.impl.Config;
import app.camera.impl.MutableConfig;
import app.camera.impl.MutableOptionsBundle;
import app.camera.impl.OptionsBundle;
import app.camera.impl.ReadableConfig;

/**
 * A read-only view over a Config; the Builder collects options in a mutable bundle.
 */
public class CameraConfig implements ReadableConfig {
    public final Config config;

    /**
     * Constructs a CameraConfig wrapping the given config.
     */
    public CameraConfig(Config config) {
        this.config = config;
    }

    @Override
    public final Config getConfig() {
        // Returns the wrapped config itself, not a copy.
        return config;
    }

    /**
     *  Builder for a CameraConfig.
     */
    public static final class Builder implements ConfigBuilder<CameraConfig> {
        /** The mutable configuration of the builder. */
        public final MutableOptionsBundle builder = MutableOptionsBundle.create();

        /** Constructs a default builder for an <code>CameraConfig</code>. */
        public Builder() {
        }

        /** Creates a builder from the given config. */
        public static Builder fromConfig(Config config) {
            Builder builder = new Builder();
            // The new builder starts empty, so it holds only what this per-option callback puts
            // into it.
            config.forEachOption(
                    new TaskCallback(0, builder, config));
            return builder;
        }

        @Override
        public final MutableConfig getMutableConfig() {
            throw null;
        }

        /**
         * Creates an {@link CameraConfig} populated with the current configuration.
         *
         * <p>Calling this method multiple times will return separate objects.
         *
         * @return A new {@link CameraConfig} populated with the builder's configuration.
         */
        public final CameraConfig build() {
            return new CameraConfig(OptionsBundle.from(builder));
        }
    }
}
