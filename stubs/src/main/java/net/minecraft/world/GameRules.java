// Stand-in for Minecraft's GameRules: boolean rules, true until set.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final RuleKey<BooleanValue> field_223607_j = new RuleKey<>();
    private final Map<RuleKey<BooleanValue>, BooleanValue> rules = new HashMap<>();

    public BooleanValue func_223585_a(RuleKey<BooleanValue> key) {
        return rules.computeIfAbsent(key, k -> new BooleanValue());
    }

    public boolean func_223586_b(RuleKey<BooleanValue> key) {
        return func_223585_a(key).value;
    }

    public static class RuleKey<T> {
    }

    public static class BooleanValue {
        private boolean value = true;

        /**
         * Ignores the server; the game passes it on to the rule's change callback.
         */
        public void func_223570_a(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }
}
