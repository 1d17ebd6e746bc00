// Stand-in for Minecraft 1.21.1's Minecraft: the client, with its player, level, screen and GUI.
package net.minecraft.client;

import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The GUI-scaled window size screens are laid out in (1280x720 at scale 3). */
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;

    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    private ClientPacketListener connection;
    private MinecraftServer server;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
        }
    }

    /** One client tick: the open screen ticks. */
    public void tick() {
        if (screen != null) {
            screen.tick();
        }
    }

    /** Stand-in for joining the integrated server: the client level, connection, player and game mode. */
    public void joinWorld(MinecraftServer server, UUID playerId) {
        this.server = server;
        level = new ClientLevel(server.overworld());
        connection = new ClientPacketListener();
        player = new LocalPlayer(level, connection, playerId);
        gameMode = new MultiPlayerGameMode(this);
    }

    /** Stand-in for leaving the world: the screen closes and the world-side client state goes. */
    public void disconnect() {
        setScreen(null);
        player = null;
        level = null;
        gameMode = null;
        connection = null;
        server = null;
    }
}
