// Stand-in for NeoForge's ClientTickEvent.
package net.neoforged.neoforge.client.event;

public class ClientTickEvent {
    public static class Post extends net.neoforged.bus.api.Event {
    }
}
