/*
 * Base for the plugin tests. One Server per test instance is created on the first run and loaded
 * with the plug-in. Everything the Server prints goes into one buffer. run clears that buffer
 * before each batch, so a call returns only what its own lines printed. Data files live under the
 * test's temporary folder in plugins/EasyMarriage.
 */
package com.braritro.easymarriage;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.io.TempDir;

import standin.Server;

/**
 * Loads the plug-in from plugin.yml into the stand-in server, as its console does, and plays
 * action lines on it.
 */
abstract class ServerTest {

    @TempDir
    File folder;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    /** What the lines printed; the plug-in is loaded before the first line. */
    String run(String... lines) throws Exception {
        // Files written before the first run are already there when the plug-in loads.
        if (server == null) {
            server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
            server.load(getClass().getClassLoader());
        }
        out.reset();
        for (String line : lines) {
            server.act(line);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        // Any error the server reports fails the test and shows the whole output.
        assertFalse(printed.contains("[server] error"), printed);
        return printed;
    }

    String marry(String requester, String receiver) throws Exception {
        return run(requester + " join", receiver + " join", requester + " /ezm marry " + receiver, receiver + " /ezmaccept " + requester);
    }

    File dataFile(String name) {
        return new File(folder, "plugins/EasyMarriage/" + name);
    }

    String read(String name) throws IOException {
        return Files.readString(dataFile(name).toPath());
    }

    void write(String name, String text) throws IOException {
        // The plugin folder may not exist before the first run.
        dataFile(name).getParentFile().mkdirs();
        Files.writeString(dataFile(name).toPath(), text);
    }

    static UUID uuid(String name) {
        // Tests compare this value with the UUIDs found in the files the plugin writes.
        return new Player(name).getUniqueId();
    }
}
