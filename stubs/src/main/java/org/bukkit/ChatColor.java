// Stand-in for Bukkit's ChatColor: the text of each colour is its colour code.
package org.bukkit;

public enum ChatColor
{
    AQUA('b'), BLUE('9'), GOLD('6'), GREEN('a'), RED('c'), WHITE('f'), YELLOW('e');

    private final char code;

    ChatColor(char code)
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        return "\u00a7" + code;
    }
}
