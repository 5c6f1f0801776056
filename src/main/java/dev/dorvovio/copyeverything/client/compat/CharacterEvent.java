/*
 * Immutable pair of a typed character and its modifier bits.
 */
package dev.dorvovio.copyeverything.client.compat;

public record CharacterEvent(char codepoint, int modifiers) {
}
