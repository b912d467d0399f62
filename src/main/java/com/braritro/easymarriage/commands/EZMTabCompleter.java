/*
 * Suggests /ezm subcommand names for the first argument only, choosing one of four lists by
 * whether the player holds any admin permission and any priest permission. Every list includes
 * compliment, togglePVP, marry, divorce, hug and list; admin rights add reload, forceMarry and
 * forceDivorce, and priest rights add requestMarry and requestDivorce.
 */
package com.braritro.easymarriage.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class EZMTabCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // Returning null defers to Bukkit's default completion, both here for non-player senders
        // and below for every argument after the first.
        if (!(sender instanceof Player)) return null;

        final Player player = (Player) sender;
        final boolean reloadAdmin = player.hasPermission("ezm.admin.reload");
        final boolean forceMarryAdmin = player.hasPermission("ezm.admin.forceMarry");
        final boolean forceDivorceAdmin = player.hasPermission("ezm.admin.forceDivorce");

        final boolean requestMarryPriest = player.hasPermission("ezm.user.priest.requestMarry");
        final boolean requestDivorcePriest = player.hasPermission("ezm.user.priest.requestDivorce");

        if (args.length != 1) {
            return null;
        }

        if ((reloadAdmin || forceDivorceAdmin || forceMarryAdmin) && (requestDivorcePriest || requestMarryPriest)) {
            // copyPartialMatches keeps the entries that start with the typed text, ignoring case:
            // with both roles, "re" yields reload, requestMarry and requestDivorce.
            return StringUtil.copyPartialMatches(args[0], Arrays.asList("reload", "forceMarry", "forceDivorce", "compliment", "togglePVP", "marry", "divorce", "hug", "list", "requestMarry", "requestDivorce"), new ArrayList<>());
        } else if (requestDivorcePriest || requestMarryPriest) {
            return StringUtil.copyPartialMatches(args[0], Arrays.asList("compliment", "togglePVP", "marry", "divorce", "hug", "list", "requestMarry", "requestDivorce"), new ArrayList<>());
        } else if (reloadAdmin || forceDivorceAdmin || forceMarryAdmin) {
            return StringUtil.copyPartialMatches(args[0], Arrays.asList("reload", "forceMarry", "forceDivorce", "compliment", "togglePVP", "marry", "divorce", "hug", "list"), new ArrayList<>());
        } else {
            return StringUtil.copyPartialMatches(args[0], Arrays.asList("compliment", "togglePVP", "marry", "divorce", "hug", "list"), new ArrayList<>());
        }
    }
}
