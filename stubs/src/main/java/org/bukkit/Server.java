// Stand-in for the Minecraft server, not the real one. Started with java -jar in a working folder, it
// loads each plugins/*.jar, enables it, then ticks 20 times a second on its main thread, running the
// plug-ins' timers, and between ticks handles console lines that stand in for players' actions.
// There is one world, "world". At "stop", or at the end of standard input, the plug-ins are disabled.
package org.bukkit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * In Bukkit, org.bukkit.Server is an interface; here it is a concrete class that also runs its own
 * console and tick loop.
 */
public class Server {
    final World world = new World("world");
    final Map<String, Player> players = new LinkedHashMap<>();
    final CommandSender console = message -> System.out.println("[console] " + message);
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Timer> timers = new ArrayList<>();
    private long currentTick;

    private static final class Timer {
        final Runnable task;
        final long period;
        long next;

        Timer(Runnable task, long period, long next) { this.task = task; this.period = period; this.next = next; }
    }

    /** A server whose plug-ins keep their data under folder/plugins. */
    public Server(File folder) {
        this.folder = folder;
        // Each new Server here simply replaces the static one, whereas Bukkit.setServer refuses a
        // second server; the restart tests rely on the replacement.
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(".").getAbsoluteFile());
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            try {
                server.enable(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            long start = System.nanoTime();
            try {
                server.tick();
                for (String line; (line = lines.poll()) != null; ) {
                    if (line.trim().equals("stop")) {
                        server.disable();
                        return;
                    }
                    server.handle(line);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
        }
    }

    /**
     * Loads the plug-in whose plugin.yml the loader holds (main names its class), registers its
     * commands, and enables it with the data folder plugins/NAME.
     */
    public JavaPlugin enable(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalArgumentException("No plugin.yml");
            description = new Yaml().load(in);
        }
        if (description.get("commands") instanceof Map<?, ?> names) {
            for (Object name : names.keySet()) commands.put(name.toString(), new Command());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main").toString(), true, loader)
                .getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public void disable() {
        // Timers stay in the list after disable here, whereas Bukkit cancels the tasks of a
        // plug-in it disables.
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public Command getPluginCommand(String name) { return commands.get(name); }

    /**
     * An unknown name throws here; Bukkit's getPlayer returns null for a player who is not online.
     */
    public Player getPlayer(String name) {
        Player player = players.get(name);
        if (player == null) throw new IllegalArgumentException("No player named " + name + " is online");
        return player;
    }

    public void scheduleTimer(Runnable task, long delay, long period) {
        timers.add(new Timer(task, period, currentTick + delay));
    }

    /** One tick: runs each timer that is due. */
    public void tick() {
        currentTick++;
        for (Timer timer : new ArrayList<>(timers)) {
            if (timer.next > currentTick) continue;
            timer.task.run();
            timer.next += timer.period;
        }
    }

    /** One console line: a command of plugin.yml run by the console, or one of the player actions. */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "" -> { }
            case "join" -> {
                players.put(words[1], new Player(words[1], new Location(world, 0.5, 64, 0.5, 0, 0)));
                System.out.println("[" + words[1] + "] joins the game");
            }
            case "op" -> getPlayer(words[1]).setOp(true);
            case "tp" -> getPlayer(words[1]).teleport(new Location(world, Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0, 0));
            case "cmd" -> dispatch(getPlayer(words[1]), Arrays.copyOfRange(words, 2, words.length));
            case "entities" -> world.getEntities().forEach(e -> System.out.println(describe(e)));
            case "hit" -> hit(getPlayer(words[1]), entity(words[2]));
            case "use" -> pluginManager.callEvent(new PlayerInteractAtEntityEvent(getPlayer(words[1]), entity(words[2])));
            case "click" -> click(getPlayer(words[1]), Integer.parseInt(words[2]));
            default -> dispatch(console, words);
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        Command command = commands.get(words[0]);
        if (command == null) sender.sendMessage("Unknown command: " + words[0]);
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private Entity entity(String id) {
        return world.getEntities().stream().filter(e -> String.valueOf(e.getEntityId()).equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No entity #" + id));
    }

    private static String describe(Entity e) {
        return "#" + e.getEntityId() + " " + e.getClass().getSimpleName() + " at " + e.getLocation()
                + " tags " + e.getScoreboardTags() + " name " + e.getCustomName()
                + (e instanceof ArmorStand stand && stand.getHelmet() != null ? " helmet " + stand.getHelmet() : "");
    }

    /** A left-click: the entity breaks unless a handler cancels the damage or sets it to 0. */
    private void hit(Player player, Entity target) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, target, 1);
        pluginManager.callEvent(event);
        if (event.isCancelled() || event.getDamage() <= 0) System.out.println("#" + target.getEntityId() + " takes no damage");
        else {
            target.remove();
            System.out.println("#" + target.getEntityId() + " breaks");
        }
    }

    /** A click on a raw slot: the open inventory's slots first, then the player's own 36. */
    private void click(Player player, int raw) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            System.out.println("[" + player.getName() + "] has no inventory open");
            return;
        }
        Inventory top = view.getTopInventory();
        Inventory clicked = raw < top.getSize() ? top : view.getBottomInventory();
        int slot = raw < top.getSize() ? raw : raw - top.getSize();
        InventoryClickEvent event = new InventoryClickEvent(view, clicked, slot, player);
        pluginManager.callEvent(event);
        ItemStack item = clicked.getItem(slot);
        if (event.isCancelled() || item == null) return;
        // An uncancelled click here just clears the slot, while a real server moves the clicked
        // item onto the cursor.
        clicked.setItem(slot, null);
        System.out.println("[" + player.getName() + "] takes " + item);
    }
}
