// Stand-in for Forge's ForgeConfigSpec: int values read from a TOML file when a world loads.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * An existing file is only read here: invalid entries fall back to their defaults in memory, but
 * the file is never rewritten, whereas Forge's config system corrects such entries and saves the
 * file.
 */
public final class ForgeConfigSpec {
	private final List<IntValue> values;

	private ForgeConfigSpec(List<IntValue> values) {
		this.values = values;
	}

	public void load(Path file) {
		boolean exists = Files.exists(file);
		try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).build()) {
			if (exists)
				config.load();
			for (IntValue value : values) {
				// Missing or out-of-range values read as their default.
				Object raw = config.get(value.path);
				boolean valid = raw instanceof Number number && number.longValue() >= value.min && number.longValue() <= value.max;
				value.value = valid ? ((Number) raw).intValue() : value.defaultValue;
				if (!exists) {
					config.set(value.path, value.defaultValue);
					config.setComment(value.path, " " + value.comment);
				}
			}
			if (!exists) {
				Files.createDirectories(file.getParent());
				config.save();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static final class Builder {
		private final List<IntValue> values = new ArrayList<>();
		private String comment = "";

		public Builder comment(String comment) {
			this.comment = comment;
			return this;
		}

		public IntValue defineInRange(String path, int defaultValue, int min, int max) {
			IntValue value = new IntValue(path, comment, defaultValue, min, max);
			values.add(value);
			comment = "";
			return value;
		}

		public ForgeConfigSpec build() {
			return new ForgeConfigSpec(List.copyOf(values));
		}
	}

	public static final class IntValue {
		private final String path;
		private final String comment;
		private final int defaultValue;
		private final int min;
		private final int max;
		private Integer value;

		private IntValue(String path, String comment, int defaultValue, int min, int max) {
			this.path = path;
			this.comment = comment;
			this.defaultValue = defaultValue;
			this.min = min;
			this.max = max;
		}

		public Integer get() {
			if (value == null)
				throw new IllegalStateException("Cannot get config value " + path + " before the config is loaded");
			return value;
		}
	}
}
