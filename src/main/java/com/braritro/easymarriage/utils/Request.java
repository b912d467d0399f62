/*
 * Represents a pending request from a sender player to a receiver player. Creating one registers
 * it with RequestManager and at once shows the receiver a prompt with clickable YES and NO
 * buttons. Those buttons run the accept and deny commands with the sender's name.
 */
package com.braritro.easymarriage.utils;

import com.braritro.easymarriage.enums.RequestTypes;
import com.braritro.easymarriage.managers.RequestManager;

import java.util.UUID;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Request {

    private UUID senderUUID;
    private UUID receiverUUID;
    private RequestTypes requestType;

    /**
     * The fields are set before registering and sending, because both steps read them.
     * Constructing a Request therefore has side effects.
     */
    public Request(UUID senderUUID, UUID receiverUUID, RequestTypes requestType) {

        this.senderUUID = senderUUID;
        this.receiverUUID = receiverUUID;
        this.requestType = requestType;

        RequestManager.addRequests(this);
        sendOutRequest();

    }

    /**
     * Both players must be online. Bukkit.getPlayer returns null for an absent player, and the
     * getName calls below would then throw.
     */
    public void sendOutRequest() {

        Player sender = Bukkit.getPlayer(senderUUID);
        Player receiver = Bukkit.getPlayer(receiverUUID);

        TextComponent playerRequest;

        if (requestType.equals(RequestTypes.REQUESTMARRY))  {

            playerRequest = new TextComponent(sender.getName() + " has requested to MARRY you! Will you accept it? ");

        }

        else if (requestType.equals(RequestTypes.REQUESTDIVORCE)) {

            playerRequest = new TextComponent(sender.getName() + " has requested to DIVORCE you! Will you accept it? ");

        }

        else {

            // Any other type uses the enum constant's name in the prompt text.
            playerRequest = new TextComponent(sender.getName() + " has requested to " + requestType.toString() + " you! Will you accept it? ");

        }

        TextComponent yes = new TextComponent("§a§l[YES] ");
        yes.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("§aYES YES YES")));
        // The buttons identify the request only by the sender's name.
        yes.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/ezmaccept " + sender.getName()));

        TextComponent no = new TextComponent("§c§l[NO]");
        no.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("§cEW NO")));
        no.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/ezmdeny " + sender.getName()));

        // Text, YES and NO are sent in that order as a single prefixed message.
        PlayerInteract.sendSpigotMessageWithPrefix(receiver.getUniqueId(), playerRequest, yes, no);

    }

    public UUID getSender() { return senderUUID; }
    public UUID getReceiver() { return receiverUUID; }
    public RequestTypes getType() { return requestType; }



}
