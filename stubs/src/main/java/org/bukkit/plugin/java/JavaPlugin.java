// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

    private File dataFolder;
    private YamlConfiguration config;

    public void onEnable() {
    }

    public final void setDataFolder(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    /**
     * Reads only the data folder's file, without Bukkit's defaults from the jar's config.yml.
     */
    public YamlConfiguration getConfig() {
        if (config == null) {
            config = new YamlConfiguration();
            try {
                config.load(new File(dataFolder, "config.yml"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
