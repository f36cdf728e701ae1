// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, and on which server.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final String name;
    private final MinecraftServer server;
    public final List<class_2561> feedback = new ArrayList<>();

    public class_2168(String name, MinecraftServer server) {
        this.name = name;
        this.server = server;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    /**
     * broadcastToOps is ignored in this stub, whereas Minecraft also sends the feedback to
     * operators when it is true.
     */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        class_2561 text = message.get();
        feedback.add(text);
        System.out.println("[to " + name + "] " + text.getString());
    }
}
