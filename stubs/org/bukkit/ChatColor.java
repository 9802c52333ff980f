package org.bukkit;

/** Stand-in for Bukkit's chat colours: the ones this plug-in names, and every code in translation. */
public enum ChatColor {
	/**
	 * Only these four of Bukkit's colours are declared; the real enum holds every colour and
	 * format.
	 */
	GRAY('7'), GREEN('a'), RED('c'), YELLOW('e');

	private static final char COLOR_CHAR = '\u00a7';
	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
				chars[i] = COLOR_CHAR;
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}
}
