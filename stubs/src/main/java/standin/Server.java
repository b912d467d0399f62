// Stand-in for a Minecraft server (stubs/): loads the plug-ins of plugins/ and plays the action lines typed on the console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerAnimationType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.StringUtil;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private static final String USAGE = "usage: <player> join | quit | op | sneak | swing | hit <player> | click <player> | tab <command> [args] | /<command> [args]";

    public final File folder;
    private final PrintStream out;
    public final PluginManager pluginManager = new PluginManager();
    public final World world = new World();
    /** Every player seen in this run, by lower-case name, in join order; one who quits keeps its data. */
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    /** Permission node to its plugin.yml default. */
    public final Map<String, String> permissions = new HashMap<>();
    public String loadingName;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private int nextPlace;

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.act(line);
        }
        for (JavaPlugin plugin : server.plugins) {
            plugin.onDisable();
        }
    }

    /** Reads the loader's plugin.yml (name, main, commands, permissions), creates the main class and enables it. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (String command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            // Only command names are registered; Bukkit also registers the aliases plugin.yml
            // lists for them.
            commands.put(command, new PluginCommand());
        }
        ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of()))
                .forEach((node, permission) -> permissions.put(node, String.valueOf(permission.getOrDefault("default", "op"))));
        loadingName = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugins.add(plugin);
        // Bukkit calls onLoad for every plug-in before enabling any; here each plug-in is enabled
        // as soon as it is loaded, and onLoad is never called.
        plugin.onEnable();
    }

    /** One action line; what goes wrong in it is printed, as a server logs it and goes on. */
    public void act(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length < 2) {
            print("server", USAGE);
            return;
        }
        try {
            act(words[0], words[1], Arrays.copyOfRange(words, 2, words.length));
        } catch (InvocationTargetException e) {
            print("server", "error: " + e.getCause());
        } catch (Exception e) {
            print("server", "error: " + e);
        }
    }

    private void act(String name, String action, String[] rest) throws Exception {
        if (action.equals("join")) {
            join(name);
            return;
        }
        Player player = online(name);
        if (player == null) {
            return;
        }
        switch (action) {
            case "quit" -> {
                // Unlike Bukkit, no PlayerQuitEvent is fired when a player leaves.
                player.online = false;
                print("server", name + " left");
            }
            case "op" -> print("server", name + " op: " + (player.op = !player.op));
            case "sneak" -> print("server", name + " sneaking: " + (player.sneaking = !player.sneaking));
            case "swing" -> pluginManager.callEvent(new PlayerAnimationEvent(player, PlayerAnimationType.ARM_SWING));
            case "hit" -> {
                Player target = target(rest);
                if (target != null) {
                    EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player, target);
                    pluginManager.callEvent(hit);
                    print("world", name + (hit.isCancelled() ? "'s hit on " + target.getName() + " is cancelled" : " hits " + target.getName()));
                }
            }
            case "click" -> {
                Player target = target(rest);
                if (target != null) {
                    pluginManager.callEvent(new PlayerInteractEntityEvent(player, target, EquipmentSlot.HAND));
                }
            }
            case "tab" -> tab(player, rest);
            default -> {
                PluginCommand command = action.startsWith("/") ? commands.get(action.substring(1)) : null;
                if (command == null) {
                    print(name, action.startsWith("/") ? "Unknown command." : USAGE);
                } else {
                    command.execute(player, action.substring(1), rest);
                }
            }
        }
    }

    private void join(String name) throws Exception {
        Player player = players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
        if (!player.online) {
            player.online = true;
            player.position = nextPlace++;
            print("server", name + " joined");
            pluginManager.callEvent(new PlayerJoinEvent(player));
        }
    }

    /** Null, as the host does, means the online players' names. */
    private void tab(Player player, String[] rest) {
        PluginCommand command = rest.length == 0 ? null : commands.get(rest[0]);
        if (command == null) {
            print(player.getName(), "Unknown command.");
            return;
        }
        String[] args = rest.length > 1 ? Arrays.copyOfRange(rest, 1, rest.length) : new String[] {""};
        List<String> completions = command.tabComplete(player, rest[0], args);
        if (completions == null) {
            List<String> names = Bukkit.getOnlinePlayers().stream().map(Player::getName).toList();
            completions = StringUtil.copyPartialMatches(args[args.length - 1], names, new ArrayList<>());
        }
        print(player.getName(), "completions: " + String.join(", ", completions));
    }

    private Player target(String[] rest) {
        if (rest.length != 1) {
            print("server", USAGE);
            return null;
        }
        return online(rest[0]);
    }

    private Player online(String name) {
        Player player = players.get(name.toLowerCase());
        if (player == null || !player.online) {
            print("server", name + " is not online");
            return null;
        }
        return player;
    }

    public Player find(UUID uuid) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    /** One line of what a player or the world shows, colour codes removed. */
    public void print(String who, String text) {
        out.println("[" + who + "] " + text.replaceAll("\u00a7.", "").stripTrailing());
    }
}
