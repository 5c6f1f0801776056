package dev.dorvovio.copyeverything.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The colour file is read once a JVM, so this case has its own. */
class PaletteFileTest {
    @Test
    void aFileWithAnythingButSixHexDigitsLeavesTheDefault(@TempDir Path dir) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/copy_everything-color.txt"), "#20C040\n");
        assertEquals(0x3A8FFF, PaletteTest.pixel(PaletteTest.chatSelecting(dir), 294, 10));
    }
}
