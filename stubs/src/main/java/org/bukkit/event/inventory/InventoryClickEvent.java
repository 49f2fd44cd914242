// Stand-in for the Minecraft server's Bukkit API, not the real one: a player clicks a slot of an open
// view, either in its top inventory or in the player's own.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final InventoryView view;
    private final Inventory clicked;
    private final int slot;
    private final Player whoClicked;

    public InventoryClickEvent(InventoryView view, Inventory clicked, int slot, Player whoClicked) {
        this.view = view; this.clicked = clicked; this.slot = slot; this.whoClicked = whoClicked;
    }

    public InventoryView getView() { return view; }
    public Inventory getClickedInventory() { return clicked; }
    /** The item in the clicked slot, or null when it is empty. */
    public ItemStack getCurrentItem() { return clicked.getItem(slot); }
    public Player getWhoClicked() { return whoClicked; }
}
