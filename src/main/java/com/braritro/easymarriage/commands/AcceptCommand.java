/*
 * Handles /ezmaccept <name>, where the sender accepts a pending request that the named online
 * player made to them. The request is looked up by requester and receiver UUID and checked against
 * the configured marriage method. It is then removed and carried out by its type through the
 * relationship, announcement and adoption managers.
 */
package com.braritro.easymarriage.commands;

import com.braritro.easymarriage.EasyMarriage;
import com.braritro.easymarriage.enums.RequestTypes;
import com.braritro.easymarriage.managers.AdoptManager;
import com.braritro.easymarriage.managers.RelationshipManager;
import com.braritro.easymarriage.managers.RequestManager;
import com.braritro.easymarriage.managers.YML.AdultsManager;
import com.braritro.easymarriage.managers.YML.ConfigManager;
import com.braritro.easymarriage.utils.PlayerInteract;
import com.braritro.easymarriage.utils.Request;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AcceptCommand implements CommandExecutor {

    private EasyMarriage easyMarriage;
    private NamespacedKey loverKey;
    private NamespacedKey childKey;

    public AcceptCommand(EasyMarriage easyMarriage) {
        this.easyMarriage = easyMarriage;
        this.loverKey = new NamespacedKey(easyMarriage, "loverUUID");
        this.childKey = new NamespacedKey(easyMarriage, "parentUUIDs");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders are refused, and exactly one argument, the requester's name, is
        // required; returning false lets Bukkit show the command's usage text.
        if (!(sender instanceof Player)) return false;
        if (args.length != 1) {
            return false;
        }

        final Player receiver = (Player) sender;
        final OfflinePlayer requester = Bukkit.getOfflinePlayer(args[0]);

        if (!receiver.hasPermission("ezm.user.accept")) {
            PlayerInteract.sendLackPermission(receiver.getUniqueId(), "ezm.user.accept");
            return false;
        }

        // getPlayer is null when the requester is offline, so accepting needs both players online.
        if (requester.getPlayer() == null) {
            PlayerInteract.sendInvalidUsage(receiver.getUniqueId(), "Requester has to be a real player and be online!");
            return false;
        }

        final UUID receiverUUID = receiver.getUniqueId();
        final UUID requesterUUID = requester.getUniqueId();

        // With no pending request from this requester to this receiver, the command stops here,
        // before the request is fetched.
        if (!RequestManager.checkRequest(requesterUUID, receiverUUID)) {
            return false;
        }

        // Only MONOGAMY or POLYGAMY, in any letter case, are accepted; any other configured value
        // blocks the accept and is shown to the receiver.
        if (!ConfigManager.getMarriageMethod().equalsIgnoreCase("MONOGAMY") && !ConfigManager.getMarriageMethod().equalsIgnoreCase("POLYGAMY")) {
            PlayerInteract.sendMessage(receiverUUID, ChatColor.RED + "Config setup incorrect. Unknown: " + ConfigManager.getMarriageMethod());
            return false;
        }

        final Request request = RequestManager.getRequest(requesterUUID, receiverUUID);

        final boolean polygamyNotAllowed = ConfigManager.getMarriageMethod().equalsIgnoreCase("MONOGAMY");

        // Under MONOGAMY a MARRY request fails if getRandomRelationship returns a UUID for either
        // side. The receiver is checked first, then the requester, and REQUESTMARRY requests skip
        // both checks.
        if (AdultsManager.getRandomRelationship(receiverUUID) != null && request.getType().equals(RequestTypes.MARRY) && polygamyNotAllowed) {
            PlayerInteract.sendInvalidUsage(receiverUUID, "You cannot marry more than one person!");
            return false;
        }

        if (AdultsManager.getRandomRelationship(requesterUUID) != null && request.getType().equals(RequestTypes.MARRY) && polygamyNotAllowed) {
            PlayerInteract.sendInvalidUsage(receiverUUID, "That player cannot marry more than one person!");
            return false;
        }

        // The request is removed before the switch, so it is consumed on every path past this
        // point, including request types the switch has no case for.
        RequestManager.removeRequest(request);

        switch (request.getType()) {
            case REQUESTMARRY:
            // A player's own MARRY and a REQUESTMARRY both store a relationship between requester
            // and receiver and announce it.
            case MARRY:
                AdultsManager.addRelationship(easyMarriage, requesterUUID, receiverUUID);
                RelationshipManager.announceMarriage(easyMarriage, receiverUUID, requesterUUID);
                break;
            case REQUESTDIVORCE:
            case DIVORCE:
                AdultsManager.removeRelationship(easyMarriage, requesterUUID, receiverUUID);
                RelationshipManager.announceDivorce(receiverUUID, requesterUUID);
                break;
            case ADOPT:
                AdoptManager.announceAdoption(requesterUUID, receiverUUID);
                break;
        }
        return true;
    }
}
