// Stand-in for Bukkit's FileConfiguration: settings read from a YAML file and saved back to it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
    /**
     * Keys are whole paths at top level: unlike Bukkit, a dotted path here names one flat key, not
     * nested sections.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Map<String, List<String>> comments = new HashMap<>();
    private boolean copyDefaults;

    public FileConfiguration(File file)
    {
        if (file.exists())
        {
            try (Reader reader = new FileReader(file))
            {
                Map<String, Object> loaded = new Yaml().load(reader);
                if (loaded != null)
                {
                    values.putAll(loaded);
                }
            } catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
    }

    public FileConfiguration options()
    {
        return this;
    }

    public void copyDefaults(boolean copyDefaults)
    {
        this.copyDefaults = copyDefaults;
    }

    public void addDefault(String path, Object value)
    {
        defaults.put(path, value);
    }

    public void setComments(String path, List<String> lines)
    {
        comments.put(path, lines);
    }

    public int getInt(String path)
    {
        Object value = values.getOrDefault(path, defaults.get(path));
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void save(File file)
    {
        if (copyDefaults)
        {
            defaults.forEach(values::putIfAbsent);
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Yaml yaml = new Yaml(options);
        StringBuilder text = new StringBuilder();
        values.forEach((path, value) ->
        {
            comments.getOrDefault(path, List.of()).forEach(line -> text.append("# ").append(line).append('\n'));
            text.append(yaml.dump(Map.of(path, value)));
        });
        try
        {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), text);
        } catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
