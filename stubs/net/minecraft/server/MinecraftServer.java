// Stand-in for Minecraft's dedicated server with Fabric Loader: loads the mod that fabric.mod.json names,
// registers its commands, loads the world, then runs each line of standard input as a console command.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_3324 players = new class_3324();
    public final class_2168 console = new class_2168("Server", this);

    public static JsonObject json(String resource) throws Exception {
        try (Reader in = new InputStreamReader(MinecraftServer.class.getResourceAsStream("/" + resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    public static MinecraftServer start() throws Exception {
        String main = json("fabric.mod.json").getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
        ((ModInitializer) Class.forName(main).getConstructor().newInstance()).onInitialize();
        MinecraftServer server = new MinecraftServer();
        // Registry access and environment are passed as null, unlike Fabric API, which hands
        // listeners the real registry access and registration environment.
        CommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(server.dispatcher, null, null));
        server.method_3735();
        return server;
    }

    public void method_3735() {
        System.out.println("World loaded");
    }

    public class_3324 method_3760() {
        return players;
    }

    public void execute(String line, class_2168 source) {
        try {
            dispatcher.execute(line, source);
        } catch (IllegalArgumentException refused) {
            System.out.println(refused.getMessage());
        }
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            server.execute(line, server.console);
        }
    }
}
