// Stand-in for Minecraft's ServerPlayer: records the action-bar texts sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<Component> actionBar = new ArrayList<>();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        if (overlay) {
            actionBar.add(message);
        }
    }
}
