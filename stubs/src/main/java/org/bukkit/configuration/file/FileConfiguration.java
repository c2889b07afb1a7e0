// Stand-in for Bukkit's FileConfiguration: top-level values in a YAML file, the header as its leading '#' lines;
// copyDefaults saves the defaults too, copyHeader the header.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();
	private boolean copyDefaults;
	private boolean copyHeader = true;
	private String header;

	public class Options {

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}

		public Options copyHeader(boolean value) {
			copyHeader = value;
			return this;
		}

		public Options header(String value) {
			header = value;
			return this;
		}
	}

	public static FileConfiguration load(File file) throws IOException {
		FileConfiguration config = new FileConfiguration();
		if (file.exists()) {
			String text = Files.readString(file.toPath());
			String head = text.split("\n(?!#)", 2)[0];
			if (head.startsWith("#")) {
				config.header = head.replaceAll("(?m)^# ?", "");
			}
			Map<String, Object> map = new Yaml().load(text);
			if (map != null) {
				config.values.putAll(map);
			}
		}
		return config;
	}

	public void save(File file) throws IOException {
		String text = copyHeader && header != null ? header.replaceAll("(?m)^", "# ") + "\n\n" : "";
		Map<String, Object> all = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
		all.putAll(values);
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text + new Yaml(dumper).dump(all));
	}

	/**
	 * Paths are plain top-level keys here; Bukkit splits them at '.' into nested sections.
	 */
	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public int getInt(String path) {
		// A stored value that is not a number gives 0 here, where Bukkit falls back to the
		// default's number.
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public List<String> getStringList(String path) {
		return new ArrayList<>(get(path) instanceof List<?> items ? items.stream().map(String::valueOf).toList() : List.of());
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Options options() {
		return options;
	}
}
