/*
 * Handles /cookie. Only a player who types exactly "setup" and has the cookie.setup permission or
 * op status gets a cookie head spawned at their position, with a sound and a message; any other
 * input does nothing.
 */
package de.dorralia.mCookieClicker.commands;

import de.dorralia.mCookieClicker.MCookieClicker;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CookieCmd implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player p && (args.length == 1 && args[0].equalsIgnoreCase("setup"))) {
            if (!p.hasPermission("cookie.setup") && !p.isOp()) p.sendMessage("§cKeine Rechte!");
            else {
                MCookieClicker.getInstance().getCookieEntity().spawn(p.getLocation());
                p.playSound(p.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1, 1);
                p.sendMessage("§aCookie Clicker Kopf wurde gesetzt!");
            }
        }
        // Returning true on every path stops Bukkit from printing the usage text.
        return true;
    }
}
