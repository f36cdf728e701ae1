// Stand-in for Minecraft's PlayerManager (class_3324): broadcasts to every player.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    public final List<class_2561> broadcasts = new ArrayList<>();

    /**
     * The overlay flag is ignored here.
     */
    public void method_43514(class_2561 message, boolean overlay) {
        broadcasts.add(message);
        System.out.println("[broadcast] " + message.getString());
    }
}
