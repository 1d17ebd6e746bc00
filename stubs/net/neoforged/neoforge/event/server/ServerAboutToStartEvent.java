// Stand-in for NeoForge 21.1's ServerAboutToStartEvent: posted when a server is made, before its data packs load.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerAboutToStartEvent extends Event {
}
