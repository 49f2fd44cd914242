/*
 * Drives the cookie-clicker plug-in end to end inside a Server built on a temporary folder. Each
 * test builds a fresh server, enables the plug-in from the test class path, and feeds it console
 * lines (join, op, cmd, tp, hit, use, click) exactly as Server.handle parses them. Results are
 * checked three ways: through the plug-in's DataManager, through the world's armor stands and open
 * inventories, and through everything printed to standard output, which the per-test capture
 * collects. Saved files are read back from folder/plugins/MCookieClicker, the data folder
 * Server.enable derives from the plug-in's name.
 */
package de.dorralia.mCookieClicker;

import de.dorralia.mCookieClicker.managers.DataManager;
import de.dorralia.mCookieClicker.managers.UpgradeManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** Runs the plug-in in the stand-in server, driven by the console lines a server owner would type. */
class MCookieClickerTest {
    /**
     * Titles of the main menu, particle shop and admin panel; tests compare them with the open
     * view's title to tell which menu a click led to.
     */
    private static final String MAIN = "§8§lCOOKIE IMPERIUM", SHOP = "§8§lPARTIKEL SHOP", ADMIN = "§4§lADMIN PANEL";

    /**
     * JUnit gives each test a new empty folder, so no config, data or locations file carries over
     * between tests; only the restart tests reuse one within a single test.
     */
    @TempDir File folder;
    /**
     * Server and its players print chat, titles, sounds and particles to System.out, so assertions
     * search the text collected here.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private Server server;
    private MCookieClicker plugin;

    /**
     * Swapping System.out before each test and putting it back after keeps one test's output out
     * of the next.
     */
    @BeforeEach void captureOutput() { System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8)); }
    @AfterEach void restoreOutput() { System.setOut(stdout); }

    // --- helpers ---

    private void start() throws Exception {
        // A new Server makes itself the one Bukkit answers for, so calling start again after
        // disable gives a fresh world with no entities, as the restart tests need.
        server = new Server(folder);
        // enable reads plugin.yml from the test class path, registers its commands and runs
        // onEnable before returning the instance.
        plugin = (MCookieClicker) server.enable(getClass().getClassLoader());
    }

    private void run(String... lines) { for (String line : lines) server.handle(line); }

    /**
     * Players join at 0.5 64 0.5, so a setup run right after joining places the cookie there.
     */
    private Player join(String name, boolean op) {
        run("join " + name);
        if (op) run("op " + name);
        return server.getPlayer(name);
    }

    /** Starts the plug-in with the cookie placed by the op Alice. */
    private Player startWithCookie() throws Exception {
        start();
        Player alice = join("Alice", true);
        // Alice is an op, so the setup succeeds and places head and hologram at her feet; tests
        // that need a non-op join Bob afterwards.
        run("cmd Alice cookie setup");
        return alice;
    }

    /**
     * First entity carrying the tag, or null when none is left, in which case hit and openMenu
     * fail with a NullPointerException.
     */
    private ArmorStand stand(String tag) {
        return (ArmorStand) Bukkit.getWorlds().get(0).getEntities().stream()
                .filter(e -> e.getScoreboardTags().contains(tag)).findFirst().orElse(null);
    }

    /**
     * Server.handle looks entities up by id, so the stand is found by its tag first and its id is
     * passed on.
     */
    private void hit(Player p, String tag) { run("hit " + p.getName() + " " + stand(tag).getEntityId()); }
    /**
     * The slot is raw: values below the open top inventory's size hit it, larger ones the player's
     * own inventory, so 54 in the 54-slot menu is the player's slot 0.
     */
    private void click(Player p, int slot) { run("click " + p.getName() + " " + slot); }
    /**
     * A right-click (use) on the head is what opens the main menu.
     */
    private void openMenu(Player p) { run("use " + p.getName() + " " + stand("cookie_head").getEntityId()); }

    /**
     * Null means no inventory is open, as after the shop's remove button closes it.
     */
    private String title(Player p) { return p.getOpenInventory() == null ? null : p.getOpenInventory().getTitle(); }
    private ItemStack item(Player p, int slot) { return p.getOpenInventory().getTopInventory().getItem(slot); }
    private List<String> lore(Player p, int slot) { return item(p, slot).getItemMeta().getLore(); }

    private DataManager data() { return plugin.getDataManager(); }
    private long cookies(Player p) { return data().getCookies(p.getUniqueId()); }
    private void give(Player p, long amount) { data().addCookies(p.getUniqueId(), amount); }

    private FileConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/MCookieClicker/" + name));
    }

    private String output() { return out.toString(StandardCharsets.UTF_8); }

    // --- 1. start and stop ---

    @Test
    void startWritesFilesAndLogoAndStopRemovesStandsAndSaves() throws Exception {
        Player alice = startWithCookie();
        assertTrue(output().contains("[console] §aMCookieClicker"));
        for (String name : List.of("config.yml", "data.yml", "locations.yml"))
            assertTrue(new File(folder, "plugins/MCookieClicker/" + name).isFile(), name);
        hit(alice, "cookie_head");

        server.disable();
        assertTrue(Bukkit.getWorlds().get(0).getEntities().isEmpty());
        // One hit at click level 0 gave one cookie; it is read from data.yml rather than from the
        // manager, so onDisable must have written it.
        assertEquals(1, file("data.yml").getLong(alice.getUniqueId() + ".cookies", 0));
    }

    // --- 2. /cookie setup ---

    @Test
    void setupPlacesHeadAndHologramAndSavesTheSpawn() throws Exception {
        Player alice = startWithCookie();
        ArmorStand head = stand("cookie_head"), holo = stand("cookie_holo");
        assertEquals(Material.PLAYER_HEAD, head.getHelmet().getType());
        // Alice stands at y 64, so the head sits 0.4 lower (63.6) and the hologram 1.4 higher
        // (65.4), while the saved spawn keeps her own 64.
        assertEquals(63.6, head.getLocation().getY(), 1e-9);
        assertEquals(65.4, holo.getLocation().getY(), 1e-9);
        assertEquals("§6§lCookie Clicker", holo.getCustomName());
        assertEquals(64.0, file("locations.yml").getLocation("spawn").getY(), 1e-9);
        assertEquals(64.0, alice.getLocation().getY(), 1e-9);
        assertTrue(output().contains("[Alice] sound: UI_TOAST_CHALLENGE_COMPLETE"));
        assertTrue(output().contains("[Alice] chat: §aCookie Clicker Kopf wurde gesetzt!"));
    }

    @Test
    void setupIsRefusedToNonOpsAndIgnoredFromTheConsoleAndWithOtherArguments() throws Exception {
        start();
        join("Bob", false);
        join("Alice", true);
        // Four refusals: Bob lacks op, the console is no player, and a bare cookie or cookie
        // remove is not the setup subcommand; only Bob gets a message, and the world stays empty.
        run("cmd Bob cookie setup", "cookie setup", "cmd Alice cookie", "cmd Alice cookie remove");
        assertTrue(output().contains("[Bob] chat: §cKeine Rechte!"));
        assertTrue(Bukkit.getWorlds().get(0).getEntities().isEmpty());
        assertFalse(file("locations.yml").contains("spawn"));
    }

    // --- 3. left-click ---

    @Test
    void leftClickGivesOnePlusClickLevelCookiesAndShowsThem() throws Exception {
        Player alice = startWithCookie();
        hit(alice, "cookie_head");
        assertEquals(1, cookies(alice));
        assertTrue(output().contains("[Alice] title: \"\" subtitle: \"§6+1\""));
        assertTrue(output().contains("[Alice] sound: BLOCK_NOTE_BLOCK_BELL"));
        // With no cosmetic chosen a hit shows no particles; the FLAME line only appears after
        // setCosmetic.
        assertFalse(output().contains("particle"));
        assertEquals("§eAlice: §61", stand("cookie_holo").getCustomName());

        // Two click levels make each hit worth 1 + 2 = 3, so the balance goes from 1 to 4.
        data().addBuildingLevel(alice.getUniqueId(), "click");
        data().addBuildingLevel(alice.getUniqueId(), "click");
        data().setCosmetic(alice.getUniqueId(), "FLAME");
        hit(alice, "cookie_head");
        assertEquals(4, cookies(alice));
        assertTrue(output().contains("[Alice] particle: 5 FLAME"));
    }

    // --- 4. protection ---

    @Test
    void headAndHologramTakeNoDamage() throws Exception {
        Player alice = startWithCookie();
        // Hitting the head pays one cookie and hitting the hologram pays none, which is why the
        // balance is still 1 at the end; both must survive, since Server.hit removes any entity
        // whose damage is neither cancelled nor set to 0.
        hit(alice, "cookie_head");
        hit(alice, "cookie_holo");
        assertFalse(stand("cookie_head").isDead());
        assertFalse(stand("cookie_holo").isDead());

        // Damage without a player, and damage from one stand to another, must also be cancelled
        // and zeroed.
        for (Entity target : List.of(stand("cookie_head"), stand("cookie_holo"))) {
            EntityDamageEvent fall = new EntityDamageEvent(target, 5);
            server.getPluginManager().callEvent(fall);
            assertTrue(fall.isCancelled());
            assertEquals(0, fall.getDamage());
        }
        EntityDamageByEntityEvent byStand = new EntityDamageByEntityEvent(stand("cookie_holo"), stand("cookie_head"), 5);
        server.getPluginManager().callEvent(byStand);
        assertTrue(byStand.isCancelled());
        assertEquals(1, cookies(alice));
    }

    // --- 5. main menu ---

    @Test
    void rightClickOpensTheMainMenuWithBalanceShopAdminAndUpgrades() throws Exception {
        Player alice = startWithCookie();
        give(alice, 20);
        openMenu(alice);
        assertEquals(MAIN, title(alice));
        assertEquals(54, alice.getOpenInventory().getTopInventory().getSize());
        assertTrue(lore(alice, 4).contains("§7Konto: §620 Cookies"));
        assertEquals(Material.NETHER_STAR, item(alice, 8).getType());
        assertEquals(Material.BEDROCK, item(alice, 0).getType());
        assertEquals(Material.ARROW, item(alice, 19).getType());
        assertEquals("§aKlick-Finger", item(alice, 19).getItemMeta().getDisplayName());
        // At level 0 the first upgrade costs 15, and 20 cookies are enough, so it is shown as
        // buyable.
        assertTrue(lore(alice, 19).containsAll(List.of("§7Level: §e0", "§a✔ KAUFEN", "§7Kosten: §615")));
        assertEquals("§cOma", item(alice, 20).getItemMeta().getDisplayName());
        assertEquals(Material.COMMAND_BLOCK, item(alice, 39).getType());
    }

    @Test
    void onlyAdminsGetTheAdminSlot() throws Exception {
        startWithCookie();
        Player bob = join("Bob", false);
        openMenu(bob);
        // Non-ops see a plain pane in slot 0, and clicking it must leave them in the main menu
        // without the admin title ever being printed.
        assertEquals(Material.ORANGE_STAINED_GLASS_PANE, item(bob, 0).getType());
        click(bob, 0);
        assertEquals(MAIN, title(bob));
        assertFalse(output().contains(ADMIN));
    }

    // --- 6. buying upgrades ---

    @Test
    void costsGrowByFifteenPercentATruncatedLevel() {
        // The expected costs are 15 × 1.15^level with the fraction dropped: level 1 gives 17.25 →
        // 17, and level 10 gives about 60.68 → 60.
        assertEquals(15, UpgradeManager.CURSOR.getCost(0));
        assertEquals(17, UpgradeManager.CURSOR.getCost(1));
        assertEquals(60, UpgradeManager.CURSOR.getCost(10));
    }

    @Test
    void buyingTakesTheCostRaisesTheLevelAndRefusesTooFewCookies() throws Exception {
        Player alice = startWithCookie();
        // Exactly the level-0 price of 15: buying must leave 0, and the redrawn menu shows the
        // level-1 price of 17.
        give(alice, 15);
        openMenu(alice);
        click(alice, 19);
        assertEquals(0, cookies(alice));
        assertEquals(1, data().getBuildingLevel(alice.getUniqueId(), "click"));
        assertTrue(output().contains("[Alice] chat: §aGekauft: Klick-Finger"));
        assertTrue(lore(alice, 19).contains("§7Kosten: §617"));

        // 16 is one short of 17, so the purchase is refused and neither the balance nor the level
        // changes.
        give(alice, 16);
        click(alice, 19);
        assertEquals(16, cookies(alice));
        assertEquals(1, data().getBuildingLevel(alice.getUniqueId(), "click"));
        assertTrue(output().contains("[Alice] chat: §cDu brauchst 17 Cookies!"));
    }

    // --- 7. particle shop ---

    @Test
    void shopEquipsFreeOnesBuysLockedOnesAndRemovesTheEffect() throws Exception {
        startWithCookie();
        Player bob = join("Bob", false);
        UUID id = bob.getUniqueId();
        openMenu(bob);
        click(bob, 8);
        assertEquals(SHOP, title(bob));
        // Slot 10 is HEART and free to equip; slot 11 is WATER, which shows as too expensive at 0
        // cookies.
        assertTrue(lore(bob, 11).contains("§c✖ Zu teuer"));

        click(bob, 10);
        assertEquals("HEART", data().getCosmetic(id));
        click(bob, 11);
        assertTrue(output().contains("[Bob] chat: §cZu wenig Cookies!"));
        assertFalse(data().hasUnlocked(id, "WATER"));

        // 10,000 is the whole price, so the balance drops to 0; the first click only unlocks
        // WATER, and the second equips it.
        give(bob, 10_000);
        click(bob, 11);
        assertEquals(0, cookies(bob));
        assertTrue(data().hasUnlocked(id, "WATER"));
        assertEquals("HEART", data().getCosmetic(id));
        click(bob, 11);
        assertEquals("WATER", data().getCosmetic(id));
        assertTrue(lore(bob, 11).contains("§a§lAKTIVIERT"));

        // Slot 40 resets the cosmetic to NONE and closes the inventory, hence the null title.
        click(bob, 40);
        assertEquals("NONE", data().getCosmetic(id));
        assertNull(title(bob));
    }

    @Test
    void adminsEquipWithoutPayingAndTheArrowGoesBack() throws Exception {
        Player alice = startWithCookie();
        openMenu(alice);
        click(alice, 8);
        // As an op, Alice equips DRAGON from slot 21 with 0 cookies, yet it stays locked and costs
        // nothing; slot 36 returns to the main menu.
        click(alice, 21);
        assertEquals("DRAGON", data().getCosmetic(alice.getUniqueId()));
        assertFalse(data().hasUnlocked(alice.getUniqueId(), "DRAGON"));
        assertEquals(0, cookies(alice));
        click(alice, 36);
        assertEquals(MAIN, title(alice));
    }

    // --- 8. admin panel ---

    @Test
    void adminPanelRemovesTheCookieAndItsSpawn() throws Exception {
        Player alice = startWithCookie();
        openMenu(alice);
        // Slot 0 opens the panel, 26 leads back, and 13 removes the head, the hologram and the
        // saved spawn.
        click(alice, 0);
        assertEquals(ADMIN, title(alice));
        click(alice, 26);
        assertEquals(MAIN, title(alice));
        click(alice, 0);
        click(alice, 13);
        assertTrue(Bukkit.getWorlds().get(0).getEntities().isEmpty());
        assertFalse(file("locations.yml").contains("spawn"));
        assertTrue(output().contains("[Alice] chat: §cCookie Clicker wurde entfernt!"));
    }

    // --- 9. auto production ---

    @Test
    void buildingsBakeEverySecondWhatTheMenuShowsAsIncome() throws Exception {
        Player alice = startWithCookie();
        UUID id = alice.getUniqueId();
        data().addBuildingLevel(id, "grandma");
        data().addBuildingLevel(id, "grandma");
        data().addBuildingLevel(id, "farm");
        data().addBuildingLevel(id, "click");
        openMenu(alice);
        assertTrue(lore(alice, 4).contains("§7Einkommen: §a10 /s"));

        // The first payout comes on the 20th tick, one second at 20 ticks per second: 19 ticks
        // leave 0, the 20th pays the 10 the menu showed, and 20 more ticks pay another 10.
        for (int i = 0; i < 19; i++) server.tick();
        assertEquals(0, cookies(alice));
        server.tick();
        assertEquals(10, cookies(alice));
        assertEquals("§eAlice: §610", stand("cookie_holo").getCustomName());
        assertTrue(output().contains("[Alice] sound: ENTITY_CHICKEN_EGG"));
        for (int i = 0; i < 20; i++) server.tick();
        assertEquals(20, cookies(alice));
    }

    // --- 10. persistence ---

    @Test
    void aRestartKeepsCookiesLevelsCosmeticsAndTheCookie() throws Exception {
        Player alice = startWithCookie();
        UUID id = alice.getUniqueId();
        // The second setup, after teleporting to 10 70 -3, moves the cookie, so after the restart
        // the head must be rebuilt from locations.yml at 70 - 0.4 = 69.6.
        run("tp Alice 10 70 -3", "cmd Alice cookie setup");
        give(alice, 42);
        data().addBuildingLevel(id, "farm");
        data().unlockCosmetic(id, "SOUL");
        data().setCosmetic(id, "SOUL");
        server.disable();

        // start builds a new server on the same folder, so everything checked below can only come
        // from the saved files.
        start();
        assertEquals(42, data().getCookies(id));
        assertEquals(1, data().getBuildingLevel(id, "farm"));
        assertTrue(data().hasUnlocked(id, "SOUL"));
        assertEquals("SOUL", data().getCosmetic(id));
        assertEquals("world 10.0 69.6 -3.0", stand("cookie_head").getLocation().toString());
    }

    // --- 11. menu lock ---

    @Test
    void menuClicksAreCancelledOtherInventoriesPass() throws Exception {
        Player alice = startWithCookie();
        openMenu(alice);
        // Clicks inside the menu are cancelled, so the item in slot 1 stays; clicks on raw slot 54
        // (the player's own slot 0) and in a chest the plug-in did not make are not cancelled, so
        // those items are taken.
        click(alice, 1);
        assertNotNull(item(alice, 1));

        alice.getOpenInventory().getBottomInventory().setItem(0, new ItemStack(Material.COOKIE));
        click(alice, 54);
        assertNull(alice.getOpenInventory().getBottomInventory().getItem(0));

        Inventory chest = Bukkit.createInventory(null, 9, "Kiste");
        chest.setItem(3, new ItemStack(Material.COOKIE));
        alice.openInventory(chest);
        click(alice, 3);
        assertNull(chest.getItem(3));
    }

    // --- 12. head texture ---

    @Test
    void theHeadCarriesTheConfiguredOrTheBuiltInTexture() throws Exception {
        startWithCookie();
        // Without cookie-texture in config.yml, the head uses this built-in value.
        assertEquals("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNDQzN2M5MjQxMWY5M2I3Y2M2MzI3YjRjYjVlZmZlOTM4M2FkMzQyM2NiNTQ2ZGUzOTFmYjZlYzJpY2YifX19",
                ((SkullMeta) stand("cookie_head").getHelmet().getItemMeta()).getTexture());
        server.disable();

        // Written while the plug-in is disabled, so the next start reads this value and the head
        // carries it instead of the built-in one.
        Files.writeString(new File(folder, "plugins/MCookieClicker/config.yml").toPath(), "cookie-texture: dGVzdA==\n");
        start();
        assertEquals("dGVzdA==", ((SkullMeta) stand("cookie_head").getHelmet().getItemMeta()).getTexture());
    }
}
