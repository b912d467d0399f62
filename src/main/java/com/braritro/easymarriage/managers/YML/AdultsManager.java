/*
 * Keeps marriages in adults.yml, under "Married.<uuid>" with a player name, a list of partner UUID
 * strings and a marriage date. The file is loaded into one static YAML object shared by every
 * method, so setupFile or reloadFile must run before any other call. Validation
 * (checkRelationship) either sends the player an error or goes on to create a Request, or, for
 * forced actions, calls addRelationship or removeRelationship directly. Each edit updates both
 * partners' entries, then saves to disk and reloads. updateYML turns the old single "PartnerUUID"
 * field into the list form.
 */
package com.braritro.easymarriage.managers.YML;

import com.braritro.easymarriage.EasyMarriage;
import com.braritro.easymarriage.enums.RequestTypes;
import com.braritro.easymarriage.enums.UtilTypes;
import com.braritro.easymarriage.utils.PlayerInteract;
import com.braritro.easymarriage.utils.Request;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class AdultsManager {

    /**
     * Static state shared by every method here; stays null until setupFile or reloadFile has
     * loaded it.
     */
    private static YamlConfiguration adultsYML;

    public static void setupFile(EasyMarriage plugin) {

        // The bundled adults.yml is copied only when no file exists, so stored marriages are never
        // overwritten on startup.
        File setup = new File(plugin.getDataFolder(), "adults.yml");
        if (!setup.exists()) {
            plugin.saveResource("adults.yml", false);
        }
        adultsYML = YamlConfiguration.loadConfiguration(setup);
    }

    public static void saveFile(EasyMarriage plugin) {
        try {
            adultsYML.save(new File(plugin.getDataFolder(), "adults.yml"));
            // Reloads from disk after writing, so the in-memory object matches what was actually
            // saved.
            setupFile(plugin);
        }
        catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "adults.yml couldn't be saved");
        }
        catch (Exception e) {
            // Only IOException is logged; any other failure is rethrown unchecked to the caller.
            throw new RuntimeException(e);
        }
    }

    /**
     * Appends each UUID to the other's partner list. A player with no entry also gets a name and a
     * date; a player who already has one keeps both and only gains the partner.
     */
    public static void addRelationship(EasyMarriage plugin, UUID lover1UUID, UUID lover2UUID) {

        Player lover1 = Bukkit.getPlayer(lover1UUID);
        Player lover2 = Bukkit.getPlayer(lover2UUID);

        // The date is taken and formatted in UTC, as /ezm list shows it.
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        Date date = Calendar.getInstance(timeZone).getTime();
        // The doubled quote puts a literal apostrophe before the two-digit year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, MMM d, ''yy");
        simpleDateFormat.setTimeZone(timeZone);
        // Both lists are read from stored data before anything is written, so each side's existing
        // partners are kept.
        List<UUID> relationships1 = AdultsManager.getRelationships(lover1UUID);
        relationships1.add(lover2UUID);
        List<UUID> relationships2 = AdultsManager.getRelationships(lover2UUID);
        relationships2.add(lover1UUID);

        // Used only as an existence test: null means there is no "Married.<uuid>" entry yet.
        // Example: A with partners [C] marrying B gets [C, B], and A's TimeMarried stays
        // unchanged.
        if (AdultsManager.getRandomRelationship(lover1UUID) == null) {
            adultsYML.set("Married." + lover1UUID + ".Player-Name", lover1.getName());
            adultsYML.set("Married." + lover1UUID + ".PartnerUUID(s)", convertRelationshipsList(relationships1));
            adultsYML.set("Married." + lover1UUID + ".TimeMarried", simpleDateFormat.format(date));
        } else {
            adultsYML.set("Married." + lover1UUID + ".PartnerUUID(s)", convertRelationshipsList(relationships1));
        }

        if (AdultsManager.getRandomRelationship(lover2UUID) == null) {
            adultsYML.set("Married." + lover2UUID + ".Player-Name", lover2.getName());
            adultsYML.set("Married." + lover2UUID + ".PartnerUUID(s)", convertRelationshipsList(relationships2));
            adultsYML.set("Married." + lover2UUID + ".TimeMarried", simpleDateFormat.format(date));
        } else {
            adultsYML.set("Married." + lover2UUID + ".PartnerUUID(s)", convertRelationshipsList(relationships2));
        }

        saveFile(plugin);

    }

    public static String getTime(UUID playerUUID) {
        return adultsYML.getString("Married." + playerUUID + ".TimeMarried");
    }

    /**
     * A player left with no partners loses the whole entry; the other keeps the remaining partners.
     */
    public static void removeRelationship(EasyMarriage plugin, UUID lover1UUID, UUID lover2UUID) {

        // Example: A has [B, C] and B has [A]. Removing the pair leaves A with [C], while B's list
        // is empty, so B's whole entry, name and date included, is deleted.
        List<UUID> relationships1 = getRelationships(lover1UUID);
        relationships1.remove(lover2UUID);
        List<UUID> relationships2 = getRelationships(lover2UUID);
        relationships2.remove(lover1UUID);

        if (relationships1.isEmpty()) {
            adultsYML.set("Married." + lover1UUID, null);
        } else {
            adultsYML.set("Married." + lover1UUID + ".PartnerUUID(s)", convertRelationshipsList(relationships1));
        }

        if (relationships2.isEmpty()) {
            adultsYML.set("Married." + lover2UUID, null);
        } else {
            adultsYML.set("Married." + lover2UUID + ".PartnerUUID(s)", convertRelationshipsList(relationships2));
        }

        saveFile(plugin);

    }

    /**
     * Returns an empty list when the player has no entry. The list is built here, so changing it
     * has no effect on the file until it is written back with set.
     */
    public static List<UUID> getRelationships(UUID playerUUID) {
        List<String> stringUUIDList = adultsYML.getStringList("Married." + playerUUID + ".PartnerUUID(s)");
        List<UUID> uuidList = new ArrayList<>();
        for (String uuidString : stringUUIDList) {
            uuidList.add(UUID.fromString(uuidString));
        }
        return uuidList;
    }

    /**
     * Returns null when there is no entry; otherwise returns a uniformly random partner from the
     * stored list.
     */
    public static UUID getRandomRelationship(UUID playerUUID) {
        if (!adultsYML.contains("Married." + playerUUID)) {
            return null;
        }
        Random random = new Random();
        List<String> stringUUIDList = adultsYML.getStringList("Married." + playerUUID + ".PartnerUUID(s)");
        return UUID.fromString(stringUUIDList.get(random.nextInt(stringUUIDList.size())));
    }

    /**
     * Unlike setupFile, this does not restore a missing file from the bundled resource.
     */
    public static void reloadFile(EasyMarriage plugin) {
        File setup = new File(plugin.getDataFolder(), "adults.yml");
        adultsYML = YamlConfiguration.loadConfiguration(setup);
    }

    /**
     * Checks a request a player sends about themself. Any failed check sends an error and returns
     * before a Request is created.
     */
    public static void checkRelationship (UUID lover1UUID, UUID lover2UUID, RequestTypes requestType) {
        if (lover1UUID.equals(lover2UUID)) {
            PlayerInteract.sendInvalidUsage(lover1UUID, "You cannot use your own name!");
            return;
        }
        String marriageTypes = ConfigManager.getMarriageMethod();
        // The config value is compared case-insensitively; any value other than these two stops
        // the request.
        if (marriageTypes.equalsIgnoreCase("POLYGAMY") || marriageTypes.equalsIgnoreCase("MONOGAMY")) {
            switch (requestType) {
                case MARRY -> {
                    // Under MONOGAMY both the sender and the target must be unmarried.
                    if (adultsYML.contains("Married." + lover1UUID) && marriageTypes.equalsIgnoreCase("MONOGAMY")) {
                        PlayerInteract.sendInvalidUsage(lover1UUID, "You can't marry more than one person!");
                        return;
                    }
                    if (adultsYML.contains("Married." + lover2UUID) && marriageTypes.equalsIgnoreCase("MONOGAMY")) {
                        PlayerInteract.sendInvalidUsage(lover1UUID, "That player cannot marry more than one person!");
                        return;
                    }
                    // This also catches a repeat marriage to the same partner under POLYGAMY,
                    // which the two MONOGAMY checks above do not cover.
                    if (adultsYML.contains("Married." + lover1UUID) && getRelationships(lover1UUID).contains(lover2UUID)) {
                        PlayerInteract.sendInvalidUsage(lover1UUID, "You're already married to this person!");
                        return;
                    }
                }
                case DIVORCE -> {
                    // Divorce is checked only from the sender's side, against the sender's own
                    // partner list.
                    if (!adultsYML.contains("Married." + lover1UUID)) {
                        PlayerInteract.sendInvalidUsage(lover1UUID, "You're not married!");
                        return;
                    }
                    if (!getRelationships(lover1UUID).contains(lover2UUID)) {
                        PlayerInteract.sendInvalidUsage(lover1UUID, "You're not married to this person!");
                        return;
                    }
                }
            }
        } else {
            PlayerInteract.sendMessage(lover1UUID, ChatColor.RED + "Invalid config setup! Unknown: " + marriageTypes);
            return;
        }
        // Reached only when every check for the request type has passed.
        PlayerInteract.sendMessage(lover1UUID, "Request sent successfully!");
        new Request(lover1UUID, lover2UUID, requestType);
    }

    /**
     * Checks and carries out an action that playerUUID starts on two other players; errors go to
     * playerUUID, not to the lovers.
     */
    public static void checkRelationship(EasyMarriage plugin, UUID playerUUID, UUID lover1UUID, UUID lover2UUID, RequestTypes requestType) {

        if (lover1UUID.equals(lover2UUID)) {
            PlayerInteract.sendInvalidUsage(playerUUID, "Names cannot be the same!");
            return;
        }
        // Plain MARRY and DIVORCE return here without any message; only the forced and requested
        // types go on.
        if (requestType.equals(RequestTypes.MARRY) || requestType.equals(RequestTypes.DIVORCE)) {
            return;
        }
        String marriageTypes = ConfigManager.getMarriageMethod();

        if (!marriageTypes.equalsIgnoreCase("POLYGAMY") && !marriageTypes.equalsIgnoreCase("MONOGAMY")) {
            PlayerInteract.sendMessage(playerUUID, ChatColor.RED + "Invalid config setup! Unknown: " + marriageTypes);
            return;
        }

        switch (requestType) {
            case FORCEMARRY, REQUESTMARRY -> {
                // Under MONOGAMY it is enough for either player to be married already.
                if ((adultsYML.contains("Married." + lover1UUID) || adultsYML.contains("Married." + lover2UUID)) && marriageTypes.equalsIgnoreCase("MONOGAMY")) {
                    PlayerInteract.sendInvalidUsage(playerUUID, "Player(s) is/are already married!");
                    return;
                }
                // Under POLYGAMY a duplicate pairing is refused; only lover1's list is checked.
                if (getRelationships(lover1UUID).contains(lover2UUID)) {
                    PlayerInteract.sendInvalidUsage(playerUUID, "Player(s) is/are already married!");
                    return;
                }
            }
            case FORCEDIVORCE, REQUESTDIVORCE -> {
                if (!adultsYML.contains("Married." + lover1UUID)) {
                    PlayerInteract.sendInvalidUsage(playerUUID, "Player(s) is/are not married!");
                    return;
                }
                if (!getRelationships(lover1UUID).contains(lover2UUID)) {
                    PlayerInteract.sendInvalidUsage(playerUUID, "Player(s) is/are not married!");
                    return;
                }
            }
        }
        // Names are taken from online Player objects, so all three are looked up after validation.
        String playerName = Bukkit.getPlayer(playerUUID).getName();
        String lover1Name = Bukkit.getPlayer(lover1UUID).getName();
        String lover2Name = Bukkit.getPlayer(lover2UUID).getName();

        switch (requestType) {
            case FORCEMARRY ->
                PlayerInteract.sendToAll(ChatColor.LIGHT_PURPLE + ChatColor.BOLD.toString() + playerName.toUpperCase() + ChatColor.GRAY + " has forced " + ChatColor.GOLD + ChatColor.BOLD + lover1Name.toUpperCase() + ChatColor.GRAY + " and " + ChatColor.GOLD + ChatColor.BOLD + lover2Name.toUpperCase() + ChatColor.GRAY + " to marry!", UtilTypes.FANCY);
            case REQUESTMARRY ->
                PlayerInteract.sendToAll("Priest " + playerName + " has asked " + lover1Name + " and " + lover2Name + " to marry!", UtilTypes.MESSAGE);
            case FORCEDIVORCE ->
                PlayerInteract.sendToAll(ChatColor.LIGHT_PURPLE + ChatColor.BOLD.toString() + playerName.toUpperCase() + ChatColor.GRAY + " has forced " + ChatColor.GOLD + ChatColor.BOLD + lover1Name.toUpperCase() + ChatColor.GRAY + " and " + ChatColor.GOLD + ChatColor.BOLD + lover2Name.toUpperCase() + ChatColor.GRAY + " to divorce!", UtilTypes.FANCY);
            case REQUESTDIVORCE ->
                PlayerInteract.sendToAll("Priest " + playerName + " has asked " + lover1Name + " and " + lover2Name + " to divorce!", UtilTypes.MESSAGE);
        }

        // Forced types change the file at once; the REQUEST types only create a Request for the
        // lovers.
        if (requestType == RequestTypes.FORCEMARRY)
            addRelationship(plugin, lover1UUID, lover2UUID);
        else if (requestType == RequestTypes.FORCEDIVORCE)
            removeRelationship(plugin, lover1UUID, lover2UUID);
        else
            new Request(lover1UUID, lover2UUID, requestType);
    }

    /**
     * Refreshes the stored name only for players who already have an entry, so unmarried players
     * add nothing to the file.
     */
    public static void updateName(EasyMarriage plugin, UUID playerUUID) {

        Player player = Bukkit.getPlayer(playerUUID);

        if (!adultsYML.contains("Married." + playerUUID))
            return;

        adultsYML.set("Married." + playerUUID + ".Player-Name", player.getName());
        saveFile(plugin);
    }

    public static String getName(UUID playerUUID) {
        return adultsYML.getString("Married." + playerUUID + ".Player-Name");
    }

    /**
     * Each key directly under Married is a player UUID string and is parsed back to a UUID.
     */
    public static ArrayList<UUID> getMarriedList() {

        ArrayList<UUID> uuidList = new ArrayList<>();

        for (String key : adultsYML.getConfigurationSection("Married.").getKeys(false))
            uuidList.add(UUID.fromString(key));

        return uuidList;
    }

    /**
     * Produces the string form stored under "PartnerUUID(s)", one entry per UUID in the same
     * order.
     */
    public static List<String> convertRelationshipsList(List<UUID> uuidList) {

        List<String> stringList = new ArrayList<>();

        for (UUID uuid : uuidList)
            stringList.add(uuid.toString());

        return stringList;
    }

    // Moves entries from the single "PartnerUUID" key to the "PartnerUUID(s)" list
    public static void updateYML(EasyMarriage plugin) {
        boolean YMLChange = false;
        // Entries that already use only the list form have no "PartnerUUID" value and are skipped.
        for (String key : adultsYML.getConfigurationSection("Married.").getKeys(false)) {
            String partnerUUID = adultsYML.getString("Married." + key + ".PartnerUUID");
            if (partnerUUID == null)
                continue;
            adultsYML.set("Married." + key + ".PartnerUUID", null);
            // The single old partner becomes a one-element list, matching what getRelationships
            // reads.
            adultsYML.set("Married." + key + ".PartnerUUID(s)", Arrays.asList(partnerUUID));
            YMLChange = true;
        }

        if (YMLChange)
            plugin.getLogger().log(Level.INFO, "adults.yml update successful!");

        // The file is saved, then reloaded, even when no entry was changed.
        saveFile(plugin);

    }

}
