/*
 * Client entry point whose only action is logging that client initialization ran.
 */
package dev.dorvovio.copyeverything.client;

import dev.dorvovio.copyeverything.CopyEverything;

public final class CopyEverythingClient {
    private CopyEverythingClient() {
    }

    public static void initializeClient() {
        CopyEverything.LOGGER.info("Copy Everything client initialized");
    }
}
