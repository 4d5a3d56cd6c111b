// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
    /**
     * Only four colours, where Bukkit's ChatColor has the full set of colours and formats.
     */
    GREEN('a'), GRAY('7'), LIGHT_PURPLE('d'), RED('c');

    // The codes that a colour or format mark may take, in lower case.
    private static final String CODES = "0123456789abcdefklmnor";

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    public static String stripColor(String text) {
        return text.replaceAll("(?i)\u00A7[" + CODES + "]", "");
    }

    public static String translateAlternateColorCodes(char alternate, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == alternate && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = '\u00A7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
