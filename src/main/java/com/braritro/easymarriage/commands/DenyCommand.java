/*
 * Handles /ezmdeny <name>, where the sender rejects a pending request from the named player; the
 * request is removed and both sides are told. Unlike accepting, denying does not need the
 * requester to be online, and they are only messaged if they are.
 */
package com.braritro.easymarriage.commands;

import com.braritro.easymarriage.managers.RequestManager;
import com.braritro.easymarriage.managers.YML.ConfigManager;
import com.braritro.easymarriage.utils.PlayerInteract;
import com.braritro.easymarriage.utils.Request;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DenyCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) return false;
        if (args.length != 1) {
            return false;
        }

        final Player receiver = (Player) sender;
        // The requester is resolved by name, so their UUID is used even when they are offline.
        final OfflinePlayer requester = Bukkit.getOfflinePlayer(args[0]);

        if (!receiver.hasPermission("ezm.user.deny")) {
            PlayerInteract.sendLackPermission(receiver.getUniqueId(), "ezm.user.deny");
            return false;
        }

        // The request is looked up as requester-to-receiver, the same direction /ezmaccept uses.
        if (!RequestManager.checkRequest(requester.getUniqueId(), receiver.getUniqueId())) {
            return false;
        }

        // A marriage method other than MONOGAMY or POLYGAMY blocks even a denial, and the request
        // stays pending.
        if (!ConfigManager.getMarriageMethod().equalsIgnoreCase("MONOGAMY") && !ConfigManager.getMarriageMethod().equalsIgnoreCase("POLYGAMY")) {
            PlayerInteract.sendMessage(receiver.getUniqueId(), ChatColor.RED + "Config setup incorrect. Unknown: " + ConfigManager.getMarriageMethod());
            return false;
        }

        final Request request = RequestManager.getRequest(requester.getUniqueId(), receiver.getUniqueId());

        RequestManager.removeRequest(request);

        PlayerInteract.sendMessage(receiver.getUniqueId(), ChatColor.RED + "You've denied the request by " + requester.getName() + "!");
        if (requester.isOnline()) {
            PlayerInteract.sendMessage(requester.getUniqueId(), ChatColor.RED + "Your request has been denied by " + receiver.getName() + "!");
        }

        return true;
    }
}
