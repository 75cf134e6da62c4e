/* Stand-in backend: the reference lists read from reference.txt beside this file. */
package cftserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ref {
	private static final Map<String, List<String[]>> SECTIONS = load();

	/** The rows of a section, each split into its fields. */
	public static List<String[]> list(String section) {
		return SECTIONS.get(section);
	}

	/** The name of the row with this id (its last field), or "" for none. */
	public static String name(String section, Object id) {
		for (String[] row : list(section)) {
			if (row[0].equals(String.valueOf(id))) return row[row.length - 1];
		}
		return "";
	}

	private static Map<String, List<String[]>> load() {
		Map<String, List<String[]>> sections = new HashMap<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Ref.class.getResourceAsStream("reference.txt"), StandardCharsets.UTF_8))) {
			List<String[]> current = null;
			for (String line; (line = in.readLine()) != null; ) {
				if (line.isEmpty() || line.startsWith("#")) continue;
				if (line.startsWith("[")) {
					current = new ArrayList<>();
					sections.put(line.substring(1, line.length() - 1), current);
				} else {
					current.add(line.split("\\|"));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return sections;
	}
}
