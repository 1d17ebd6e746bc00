// Stand-in for Minecraft 1.21.1's Options: the client's settings the code reads.
package net.minecraft.client;

public final class Options {
    private final OptionInstance<Boolean> operatorItemsTab = new OptionInstance<>(false);

    public OptionInstance<Boolean> operatorItemsTab() {
        return operatorItemsTab;
    }
}
