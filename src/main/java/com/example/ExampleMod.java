/*
 * Registers two Brigadier commands, roll and hiddenroll, that take the rest of the input as a dice
 * expression such as "2d6+3" or "d20 adv". Both commands parse it with rollDice into an immutable
 * RollResult. They differ only in how the message is built and sent: broadcastRoll goes through
 * the server object reached from the source, and sendHiddenRoll goes through the source itself. A
 * single shared Random supplies every die, and parse failures become an "Invalid" result rather
 * than exceptions.
 */
package com.example;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Random;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExampleMod implements ModInitializer {
    public static final String MOD_ID = "modid";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * One generator for the life of the class, shared by both commands.
     */
    private static final Random RANDOM = new Random();

    @Override
    public void onInitialize() {
        LOGGER.info("Dice mod loaded!");
        
        // Register the roll command
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("roll")
                .then(class_2170.method_9244("dice", StringArgumentType.greedyString())
                    .executes(context -> {
                        // greedyString captures everything after the command name, spaces
                        // included, so "1d20 adv" arrives as one string.
                        String diceString = StringArgumentType.getString(context, "dice");
                        RollResult result = rollDice(diceString);
                        broadcastRoll(context, result);
                        // Returns 1 even for bad input, because rollDice reports that as an
                        // "Invalid" result and does not throw.
                        return 1;
                    })
                )
            );
        });

        // Register the hidden roll command
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("hiddenroll")
                .then(class_2170.method_9244("dice", StringArgumentType.greedyString())
                    .executes(context -> {
                        String diceString = StringArgumentType.getString(context, "dice");
                        RollResult result = rollDice(diceString);
                        sendHiddenRoll(context, result);
                        return 1;
                    })
                )
            );
        });
    }

    private static void broadcastRoll(CommandContext<class_2168> context, RollResult result) {
        // The message is appended in order: icon, dice label, arrow, bracketed individual rolls,
        // equals sign, total, and each part gets its own method_27692 formatting.
        class_5250 message = class_2561.method_43470("🎲 ").method_27692(class_124.field_1065)
            .method_10852(class_2561.method_43470(result.displayDice + " ").method_27692(class_124.field_1068))
            .method_10852(class_2561.method_43470("→ ").method_27692(class_124.field_1080))
            .method_10852(class_2561.method_43470("[" + result.rollsText + "]").method_27692(class_124.field_1054))
            .method_10852(class_2561.method_43470(" = ").method_27692(class_124.field_1080))
            .method_10852(class_2561.method_43470(String.valueOf(result.total)).method_27692(class_124.field_1068));
        
        // critText is non-null only for a single plain d20 whose face is 20 or 1, so other rolls
        // end after the total.
        if (result.critText != null) {
            message.method_10852(class_2561.method_43470(" " + result.critText).method_27692(result.critColor));
        }

        // Unlike sendHiddenRoll, this sends through method_9211 then method_3760 on the source,
        // not through the source directly.
        context.getSource().method_9211().method_3760().method_43514(message, false);
    }

    private static void sendHiddenRoll(CommandContext<class_2168> context, RollResult result) {
        class_5250 message = class_2561.method_43470("🎲 Hidden roll: ").method_27692(class_124.field_1062)
            .method_10852(class_2561.method_43470(result.displayDice + " ").method_27692(class_124.field_1080))
            .method_10852(class_2561.method_43470("→ ").method_27692(class_124.field_1080))
            .method_10852(class_2561.method_43470("[" + result.rollsText + "]").method_27692(class_124.field_1063))
            .method_10852(class_2561.method_43470(" = ").method_27692(class_124.field_1080))
            .method_10852(class_2561.method_43470(String.valueOf(result.total)).method_27692(class_124.field_1068));
        
        if (result.critText != null) {
            message.method_10852(class_2561.method_43470(" " + result.critText).method_27692(result.critColor));
        }

        // The message goes back through this command's own source, wrapped in a supplier.
        context.getSource().method_9226(
            () -> message,
            false
        );
    }

    private static RollResult rollDice(String diceString) {
        try {
            String normalizedInput = diceString.toLowerCase().trim();
            // Disadvantage wins when both words appear: "adv dis" contains "dis", so isAdvantage
            // is false and isDisadvantage is true.
            boolean isAdvantage = normalizedInput.contains("adv") && !normalizedInput.contains("dis");
            boolean isDisadvantage = normalizedInput.contains("dis");
            
            // Clean the input string
            String cleanDice = normalizedInput
                .replace("adv", "")
                .replace("dis", "")
                .replace(" ", "")
                .trim();

            // Only the first '+', or failing that the first '-', is split off: "2d6+3" gives 3 and
            // "2d6-1" gives -1, while "2d6+3+1" leaves "3+1", which parseInt rejects.
            int modifier = 0;
            if (cleanDice.contains("+")) {
                String[] parts = cleanDice.split("\\+", 2);
                // Empty sides reject inputs like "+5" or "2d6+".
                if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty()) return RollResult.invalid();
                cleanDice = parts[0];
                modifier = Integer.parseInt(parts[1]);
            } else if (cleanDice.contains("-")) {
                String[] parts = cleanDice.split("-", 2);
                if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty()) return RollResult.invalid();
                cleanDice = parts[0];
                modifier = -Integer.parseInt(parts[1]);
            }

            // Splitting on 'd' works only because "adv" and "dis" were stripped first, since both
            // contain a 'd'. "d20" leaves an empty count that defaults to 1, while "2d" is
            // rejected.
            String[] parts = cleanDice.split("d", 2);
            if (parts.length != 2 || parts[1].isEmpty()) return RollResult.invalid();

            // Non-numeric parts such as "xd6" make parseInt throw, and the catch below turns that
            // into the Invalid result.
            int numDice = parts[0].isEmpty() ? 1 : Integer.parseInt(parts[0]);
            int diceType = Integer.parseInt(parts[1]);

            // Rejects "0d6" and caps the count at 100. A positive die size keeps nextInt's bound
            // valid.
            if (numDice <= 0 || numDice > 100 || diceType <= 0) return RollResult.invalid();

            int total = 0;
            StringBuilder rolls = new StringBuilder();

            // Handle advantage/disadvantage for d20 rolls
            if ((isAdvantage || isDisadvantage) && diceType == 20 && numDice == 1) {
                int roll1 = RANDOM.nextInt(diceType) + 1;
                int roll2 = RANDOM.nextInt(diceType) + 1;
                
                // For example, with rolls of 7 and 15, advantage keeps 15 and disadvantage keeps
                // 7, and both values are shown.
                total = isAdvantage ? Math.max(roll1, roll2) : Math.min(roll1, roll2);
                
                rolls.append(roll1).append(", ").append(roll2);
                rolls.append(isAdvantage ? " (adv)" : " (dis)");
            } else {
                for (int i = 0; i < numDice; i++) {
                    // nextInt gives 0..diceType-1, so adding 1 yields a face from 1 to diceType.
                    int roll = RANDOM.nextInt(diceType) + 1;
                    total += roll;
                    rolls.append(roll);
                    if (i < numDice - 1) rolls.append(", ");
                }
            }

            total += modifier;

            // Generate modifier text
            String modText;
            // The modifier text is "+3" for 3 and "-2" for -2 (String.valueOf keeps the sign), and
            // it is empty for zero.
            if (modifier > 0) {
                modText = "+" + modifier;
            } else if (modifier < 0) {
                modText = String.valueOf(modifier);
            } else {
                modText = "";
            }

            String critText = null;
            class_124 critColor = class_124.field_1068;
            if (diceType == 20 && numDice == 1 && !isAdvantage && !isDisadvantage) {
                // Recovers the die face by removing the modifier: "d20+5" totalling 25 gives 20,
                // so it reports CRIT!.
                int originalRoll = total - modifier;
                if (originalRoll == 20) {
                    critText = "CRIT!";
                    critColor = class_124.field_1060;
                } else if (originalRoll == 1) {
                    critText = "CRIT FAIL!";
                    critColor = class_124.field_1061;
                }
            }

            // The label joins the cleaned dice and the modifier, for example "d20 +5". Keywords
            // are not shown here, but adv or dis appears in rollsText.
            return new RollResult(
                cleanDice + (modifier != 0 ? " " + modText : ""),
                rolls.toString(),
                total,
                critText,
                critColor
            );

        } catch (Exception e) {
            // Any parse failure, including a number too large for int, ends here instead of
            // reaching the command.
            return RollResult.invalid();
        }
    }

    /**
     * Immutable values carried from rollDice to the two message builders.
     */
    private static class RollResult {
        final String displayDice;
        final String rollsText;
        final int total;
        /**
         * When this is null, no crit suffix is added and critColor is ignored.
         */
        final String critText;
        final class_124 critColor;

        private RollResult(String displayDice, String rollsText, int total, String critText, class_124 critColor) {
            this.displayDice = displayDice;
            this.rollsText = rollsText;
            this.total = total;
            this.critText = critText;
            this.critColor = critColor;
        }

        static RollResult invalid() {
            // Renders as "Invalid → [] = 0" in either command.
            return new RollResult("Invalid", "", 0, null, class_124.field_1068);
        }
    }
}
