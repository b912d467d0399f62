/*
 * Dispatches every /ezm subcommand by its first word and argument count. reload, togglePVP and
 * help take no player; list, ride, compliment, marry, divorce and hug take one; the priest and
 * admin actions requestMarry, requestDivorce, forceMarry and forceDivorce take two. Each branch
 * checks its permission, then hands the work to the family, relationship, adults or help helpers
 * or sends a message itself. Branches are tried in a fixed chain, so input that matches none falls
 * through to the checks for the next argument count. Compliments are rate-limited per sender by an
 * in-memory cache.
 */
package com.braritro.easymarriage.commands;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.braritro.easymarriage.EasyMarriage;
import com.braritro.easymarriage.enums.RequestTypes;
import com.braritro.easymarriage.managers.FamilyManager;
import com.braritro.easymarriage.managers.RelationshipManager;
import com.braritro.easymarriage.managers.YML.AdultsManager;
import com.braritro.easymarriage.managers.YML.ConfigManager;
import com.braritro.easymarriage.managers.YML.MessagesManager;
import com.braritro.easymarriage.utils.EZMHelp;
import com.braritro.easymarriage.utils.PlayerInteract;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EZMCommand implements CommandExecutor {

    private EasyMarriage easyMarriage;

    /**
     * Maps a sender to the time their cooldown ends (now plus 30000 ms). The cache drops each
     * entry 30 seconds after it is written, so an entry that is still present means the sender is
     * still cooling down.
     */
    private Cache<UUID, Long> complimentCooldown = CacheBuilder.newBuilder().expireAfterWrite(30, TimeUnit.SECONDS).build();

    public EZMCommand(EasyMarriage easyMarriage) {
        this.easyMarriage = easyMarriage;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) return false;

        final Player player = (Player) sender;
        final UUID playerUUID = player.getUniqueId();

        // Only one to three arguments are accepted; the later branches rely on this bound when
        // they read args[1] or args[2].
        if (args.length != 1 && args.length != 2 && args.length != 3) {
            PlayerInteract.sendInvalidUsage(playerUUID, "Wrong amount of arguments!");
            return false;
        }

        // Reload is handled before the marriage-method check below, so a config with an unknown
        // method can still be reloaded; the method is then checked again on the freshly loaded
        // config.
        if (args[0].equalsIgnoreCase("reload") && args.length == 1 && player.hasPermission("ezm.admin.reload")) {
            AdultsManager.reloadFile(easyMarriage);
            MessagesManager.reloadFile(easyMarriage);
            ConfigManager.reloadConfig(easyMarriage);
            PlayerInteract.sendMessage(playerUUID, ChatColor.GREEN + "Files reloaded!");

            if (!ConfigManager.getMarriageMethod().equalsIgnoreCase("MONOGAMY") && !ConfigManager.getMarriageMethod().equalsIgnoreCase("POLYGAMY")) {
                PlayerInteract.sendMessage(playerUUID, ChatColor.RED + "Config setup incorrect. Unknown: " + ConfigManager.getMarriageMethod());
                return false;
            }

            return true;
        } else if (args[0].equalsIgnoreCase("reload") && args.length == 1) {
            PlayerInteract.sendLackPermission(playerUUID, "ezm.admin.reload");
            return false;
        }

        // Every other subcommand needs a valid MONOGAMY or POLYGAMY setting.
        if (!ConfigManager.getMarriageMethod().equalsIgnoreCase("MONOGAMY") && !ConfigManager.getMarriageMethod().equalsIgnoreCase("POLYGAMY")) {
            PlayerInteract.sendMessage(playerUUID, ChatColor.RED + "Config setup incorrect. Unknown: " + ConfigManager.getMarriageMethod());
            return false;
        }

        if (args[0].equalsIgnoreCase("togglePVP") && args.length == 1 && player.hasPermission("ezm.user.pvpToggle")) {
            FamilyManager.toggleAbuse(easyMarriage, playerUUID);
            return true;
        } else if (args[0].equalsIgnoreCase("togglePVP") && args.length == 1) {
            PlayerInteract.sendLackPermission(playerUUID, "ezm.user.pvpToggle");
            return false;
        } else if (args[0].equalsIgnoreCase("help") && args.length == 1 && player.hasPermission("ezm.user.help")) {
            EZMHelp.sendHelp(playerUUID);
            return true;
        } else if (args[0].equalsIgnoreCase("help") && args.length == 1) {
            PlayerInteract.sendLackPermission(playerUUID, "ezm.user.help");
            return false;
        } else if (args.length == 1) {
            PlayerInteract.sendInvalidUsage(playerUUID, "That's not a command!");
            return false;
        }

        // args[1] is looked up by name and may be offline; list and compliment run before the
        // online check further down, so they are the only branches that can act on an offline
        // player.
        final OfflinePlayer receiver = Bukkit.getOfflinePlayer(args[1]);
        final UUID receiverUUID = receiver.getUniqueId();

        // These are read once for the sender, before any branch, and reused by the compliment and
        // lack-of-permission checks.
        final UUID possiblePartnerUUID = AdultsManager.getRandomRelationship(playerUUID);
        final List<UUID> uuidList = AdultsManager.getRelationships(playerUUID);

        if (args[0].equalsIgnoreCase("list") && player.hasPermission("ezm.user.list") && args.length == 2) {
            FamilyManager.listInformation(playerUUID, receiverUUID);
            return true;
        } else if (args[0].equalsIgnoreCase("list") && args.length == 2) {
            PlayerInteract.sendLackPermission(playerUUID, "ezm.user.list");
            return false;
        } else if (args[0].equalsIgnoreCase("ride") && args.length == 2 && player.hasPermission("ezm.user.ride") && receiver.isOnline()) {
            addPassengerToTheTop(playerUUID, receiverUUID);
            return true;
        } else if (args[0].equalsIgnoreCase("ride") && args.length == 2 && !player.hasPermission("ezm.user.ride")) {
            PlayerInteract.sendLackPermission(playerUUID, "ezm.user.ride");
            return false;
        }
        final boolean commandComplimentBoolean = args[0].equalsIgnoreCase("compliment") && args.length == 2;

        // Branch order matters here. checkCooldown is reached only when the target is a partner
        // and the sender has permission, and it records a new cooldown when none exists, so the
        // cooldown starts only for a compliment that is actually sent.
        if (commandComplimentBoolean && uuidList.contains(receiverUUID) && player.hasPermission("ezm.user.compliment") && checkCooldown(playerUUID)) {
            RelationshipManager.sendCompliment(playerUUID, receiverUUID);
            return true;
        } else if (commandComplimentBoolean && uuidList.isEmpty() && player.hasPermission("ezm.user.compliment")) {
            PlayerInteract.sendMessage(playerUUID, ChatColor.RED + "You need to be married to use this command!");
            return false;
        } else if (commandComplimentBoolean && !uuidList.contains(receiverUUID) && player.hasPermission("ezm.user.compliment")) {
            PlayerInteract.sendMessage(playerUUID, ChatColor.RED + "You're not married to that person!");
            return false;
        } else if (commandComplimentBoolean && player.hasPermission("ezm.user.compliment") && !checkCooldown(playerUUID)) {
            long distance = complimentCooldown.asMap().get(playerUUID) - System.currentTimeMillis();
            PlayerInteract.sendMessage(playerUUID, ChatColor.RED + "You must wait " + TimeUnit.MILLISECONDS.toSeconds(distance) + " seconds!");
            return false;
        } else if (commandComplimentBoolean && !player.hasPermission("ezm.user.compliment")) {
            PlayerInteract.sendLackPermission(playerUUID, "ezm.user.compliment");
            return false;
        }

        if (!receiver.isOnline()) {
            PlayerInteract.sendInvalidUsage(playerUUID, "Player(s) has/have to be online!");
            return false;
        }

        if (args[0].equalsIgnoreCase("marry") && player.hasPermission("ezm.user.marry") && args.length == 2) {
            AdultsManager.checkRelationship(playerUUID, receiverUUID, RequestTypes.MARRY);
            return true;
        } else if (args[0].equalsIgnoreCase("marry") && args.length == 2) {
            PlayerInteract.sendLackPermission(playerUUID, "ezm.user.marry");
            return false;
        } else if (args[0].equalsIgnoreCase("divorce") && player.hasPermission("ezm.user.divorce") && args.length == 2) {
            AdultsManager.checkRelationship(playerUUID, receiverUUID, RequestTypes.DIVORCE);
            return true;
        } else if (args[0].equalsIgnoreCase("divorce") && args.length == 2 && possiblePartnerUUID != null) {
            PlayerInteract.sendLackPermission(playerUUID, "ezm.user.divorce");
            return false;
        } else if (args[0].equalsIgnoreCase("hug") && player.hasPermission("ezm.user.hug") && args.length == 2) {
            // The hug goes only to the target's action bar; the sender gets no confirmation.
            PlayerInteract.sendActionBar(receiverUUID, ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "\u2764 " + ChatColor.GOLD + ChatColor.BOLD + player.getName().toUpperCase() + ChatColor.GRAY + " has HUGGED you! " + ChatColor.LIGHT_PURPLE + ChatColor.BOLD + "\u2764");
            return true;
        } else if (args[0].equalsIgnoreCase("hug") && args.length == 2) {
            PlayerInteract.sendLackPermission(playerUUID, "ezm.user.hug");
            return false;
        } else if (args.length == 2) {
            PlayerInteract.sendInvalidUsage(playerUUID, "That's not a command!");
            return false;
        }

        // Only three-argument calls reach here, and args[1] and args[2] are the two players the
        // priest or admin acts on.
        final OfflinePlayer receiver2 = Bukkit.getOfflinePlayer(args[2]);
        final UUID receiver2UUID = receiver2.getUniqueId();

        // The first target's partner, like the sender's, gates the lack-of-permission replies for
        // requestDivorce, forceMarry and forceDivorce; when those checks fail, the call ends at
        // "That's not a command!".
        final UUID receiverPossiblePartnerUUID = AdultsManager.getRandomRelationship(receiverUUID);

        // The first target was already required to be online above; this enforces the same for the
        // second.
        if (!receiver2.isOnline()) {
            PlayerInteract.sendInvalidUsage(playerUUID, "Player(s) has/have to be online!");
            return false;
        }

        if (args[0].equalsIgnoreCase("requestMarry") && player.hasPermission("ezm.user.priest.requestMarry") && args.length == 3) {
            AdultsManager.checkRelationship(easyMarriage, playerUUID, receiverUUID, receiver2UUID, RequestTypes.REQUESTMARRY);
            return true;
        } else if (args[0].equalsIgnoreCase("requestMarry") && args.length == 3) {
            PlayerInteract.sendLackPermission(playerUUID, "ezm.user.priest.requestMarry");
            return false;
        } else if (args[0].equalsIgnoreCase("requestDivorce") && player.hasPermission("ezm.user.priest.requestDivorce") && args.length == 3) {
            AdultsManager.checkRelationship(easyMarriage, playerUUID, receiverUUID, receiver2UUID, RequestTypes.REQUESTDIVORCE);
            return true;
        } else if (args[0].equalsIgnoreCase("requestDivorce") && args.length == 3 && receiverPossiblePartnerUUID != null && possiblePartnerUUID != null) {
            PlayerInteract.sendLackPermission(playerUUID, "ezm.user.priest.requestDivorce");
            return false;
        } else if (args[0].equalsIgnoreCase("forceMarry") && player.hasPermission("ezm.admin.forceMarry") && args.length == 3) {
            AdultsManager.checkRelationship(easyMarriage, playerUUID, receiverUUID, receiver2UUID, RequestTypes.FORCEMARRY);
            return true;
        } else if (args[0].equalsIgnoreCase("forceMarry") && args.length == 3 && receiverPossiblePartnerUUID != null && possiblePartnerUUID != null) {
            PlayerInteract.sendLackPermission(playerUUID, "ezm.admin.forceMarry");
            return false;
        } else if (args[0].equalsIgnoreCase("forceDivorce") && player.hasPermission("ezm.admin.forceDivorce") && args.length == 3) {
            AdultsManager.checkRelationship(easyMarriage, playerUUID, receiverUUID, receiver2UUID, RequestTypes.FORCEDIVORCE);
            return true;
        } else if (args[0].equalsIgnoreCase("forceDivorce") && args.length == 3 && receiverPossiblePartnerUUID != null) {
            PlayerInteract.sendLackPermission(playerUUID, "ezm.admin.forceDivorce");
            return false;
        } else if (args.length == 3) {
            PlayerInteract.sendInvalidUsage(playerUUID, "That's not a command!");
            return false;
        }

        return false;
    }

    /**
     * Stacks the passenger on top of the vehicle's rider stack. With no riders, the passenger
     * mounts the vehicle directly; otherwise the loop climbs from the first rider and mounts the
     * passenger on the first player who has no riders. If the passenger is already in the stack,
     * the loop ends with no change. Both UUIDs must belong to online players, and every rider must
     * be a Player for the casts to work.
     */
    public void addPassengerToTheTop(UUID vehicleUUID, UUID passengerUUID) {
        final Player vehicle = Bukkit.getPlayer(vehicleUUID);
        Player passenger = Bukkit.getPlayer(passengerUUID);

        if (vehicle.getPassengers().isEmpty()) {
            vehicle.addPassenger(passenger);
        } else {
            // Example: vehicle A carries B and the target is C; B is not C and has no riders, so C
            // mounts B.
            passenger = (Player) vehicle.getPassengers().get(0);
            while (!passenger.getUniqueId().equals(passengerUUID)) {
                if (passenger.getPassengers().isEmpty()) {
                    passenger.addPassenger(Bukkit.getPlayer(passengerUUID));
                    break;
                }

                passenger = (Player) passenger.getPassengers().get(0);
            }
        }
    }

    /**
     * Returns true and starts a 30-second cooldown when the player has none; returns false and
     * leaves an existing cooldown untouched.
     */
    public boolean checkCooldown(UUID playerUUID) {
        if (!complimentCooldown.asMap().containsKey(playerUUID)) {
            complimentCooldown.put(playerUUID, System.currentTimeMillis() + 30000L);
            return true;
        }
        return false;
    }
}
