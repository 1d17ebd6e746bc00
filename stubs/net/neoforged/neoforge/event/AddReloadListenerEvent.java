// Stand-in for NeoForge 21.1's AddReloadListenerEvent: posted when the server (re)loads its data packs.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

public class AddReloadListenerEvent extends Event {
}
