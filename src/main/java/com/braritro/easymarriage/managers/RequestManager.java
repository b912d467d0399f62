package com.braritro.easymarriage.managers;

import com.braritro.easymarriage.utils.PlayerInteract;
import com.braritro.easymarriage.utils.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;

/**
 * Keeps the pending requests until they are accepted or denied.
 */
public class RequestManager {

    /**
     * One list for the whole plug-in, in the order added. The same pair may hold several requests,
     * and the oldest is found first.
     */
    private static final List<Request> requests = new ArrayList<>();

    public static void addRequests(Request request) {
        requests.add(request);
    }

    /**
     * The oldest pending request from the sender to the receiver, or null.
     */
    public static Request getRequest(UUID senderUUID, UUID receiverUUID) {
        for (Request request : requests) {
            // Direction matters: a request from A to B is not found when looking for one from B to
            // A.
            if (request.getSender().equals(senderUUID) && request.getReceiver().equals(receiverUUID)) {
                return request;
            }
        }
        return null;
    }

    public static void removeRequest(Request request) {
        requests.remove(request);
    }

    /**
     * Tells the receiver when there is no such request; callers then stop without a word.
     */
    public static boolean checkRequest(UUID senderUUID, UUID receiverUUID) {
        if (getRequest(senderUUID, receiverUUID) != null) {
            return true;
        }
        // The sender may be offline here, so the name comes from the offline record.
        PlayerInteract.sendInvalidUsage(receiverUUID, "You have no request from " + Bukkit.getOfflinePlayer(senderUUID).getName() + "!");
        return false;
    }

}
