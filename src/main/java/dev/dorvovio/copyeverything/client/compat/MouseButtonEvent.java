/*
 * Immutable record of a mouse press position and button index, passed to the screen input
 * handlers.
 */
package dev.dorvovio.copyeverything.client.compat;

public record MouseButtonEvent(double x, double y, int button) {
}
