/*
 * Holds two line lists and a separately supplied count, and renders either list as newline-joined
 * text, with toString showing the first list.
 */
package app.text;

import java.util.List;

public class LinePair {
	public final List<String> firstLines;
	public final List<String> secondLines;
	public final int count;

	public LinePair(List<String> firstLines, List<String> secondLines, int count) {
		super();
		this.firstLines = firstLines;
		this.secondLines = secondLines;
		this.count = count;
	}

	/**
	 * A null list yields an empty string; the separator starts empty so ["a","b"] becomes "a\nb",
	 * with no trailing newline.
	 */
	private static String joinLines(List<String> lines) {
		StringBuilder sb = new StringBuilder();
		if (lines != null) {
			String separator = "";
			for (String line : lines) {
				sb.append(separator);
				sb.append(line);
				separator = "\n";
			}
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return firstText();
	}

	public String secondText() {
		return joinLines(secondLines);
	}

	public String firstText() {
		return joinLines(firstLines);
	}

	/**
	 * Only the stored count decides this, not the contents of either list.
	 */
	public boolean isEmpty() {
		return count == 0;
	}
}
