// Stand-in for the Minecraft server's Bukkit API, not the real one: hands each event to the
// registered listeners.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    /**
     * Calls every @EventHandler method whose one parameter accepts the event, so a subclass of
     * event reaches the handlers of its superclasses too. A handler that throws is reported, and
     * the others still run.
     */
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1
                        || !method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(listener, event);
                } catch (InvocationTargetException e) {
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
