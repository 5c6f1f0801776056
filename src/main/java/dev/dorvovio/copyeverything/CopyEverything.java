/*
 * Holds the mod id and the shared logger, and logs a load message once; calls to initialize after
 * the first return early because of the initialized flag.
 */
package dev.dorvovio.copyeverything;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CopyEverything {
    public static final String MOD_ID = "copy_everything";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    private static boolean initialized;

    private CopyEverything() {
    }

    public static void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        LOGGER.info("Copy Everything loaded");
    }
}
