package com.ixvitor.putapluginit;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class Config {
    // Guards EFN's Bloodlust skill against a resetCombo(...) signature that this mod mix lacks.
    public static boolean fixEfnBloodlustResetComboNoSuchMethod = true;

    /**
     * Reads the settings from a properties file; no file or no key keeps the default.
     */
    public static void load(Path file) {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file)) {
            properties.load(reader);
        } catch (IOException e) {
            // No file: defaults.
        }
        fixEfnBloodlustResetComboNoSuchMethod =
                Boolean.parseBoolean(properties.getProperty("fixEfnBloodlustResetComboNoSuchMethod", "true"));
    }
}
