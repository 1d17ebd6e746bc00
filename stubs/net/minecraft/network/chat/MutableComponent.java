// Stand-in for Minecraft 1.21.1's MutableComponent: a component that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private final String text;
    private final String key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** No styles are drawn, so the formatting is not kept. */
    public MutableComponent withStyle(ChatFormatting format) { return this; }

    @Override public String getString() {
        return key == null ? text : translate();
    }

    /** The translation with "%s" and "%1$s" replaced by the arguments and "%%" by "%". */
    private String translate() {
        Matcher m = FORMAT.matcher(Language.getInstance().getOrDefault(key));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement = m.group(0);
            if (m.group(2).equals("%")) replacement = "%";
            else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (index >= 0 && index < args.length)
                    replacement = args[index] instanceof Component c ? c.getString() : String.valueOf(args[index]);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        return m.appendTail(out).toString();
    }
}
