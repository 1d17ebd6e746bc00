// Stand-in for NeoForge 21.1's TagsUpdatedEvent: posted after the tags have been bound anew.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

public class TagsUpdatedEvent extends Event {
}
