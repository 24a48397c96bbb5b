/*
 * Holds one switch that load() sets from a properties file; an unreadable or missing file leaves
 * the Properties empty, so the switch goes back to true.
 */
package com.ixvitor.putapluginit;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class Config {
    public static boolean fixEfnBloodlustResetComboNoSuchMethod = true;

    /** No file or no key keeps the default. */
    public static void load(Path file) {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file)) {
            properties.load(reader);
        } catch (IOException ignored) {
        }
        // Boolean.parseBoolean reads any value but "true", in any case, as false, so "yes" turns
        // the fix off.
        fixEfnBloodlustResetComboNoSuchMethod =
                Boolean.parseBoolean(properties.getProperty("fixEfnBloodlustResetComboNoSuchMethod", "true"));
    }
}
