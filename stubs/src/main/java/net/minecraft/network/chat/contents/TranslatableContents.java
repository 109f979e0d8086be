// Stand-in for Minecraft's TranslatableContents: a language key with fallback and args ("%s", "%1$s", "%%").
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

/**
 * Being a record, this compares the args arrays by reference in equals and hashCode, unlike
 * Minecraft's TranslatableContents, which compares their elements.
 */
public record TranslatableContents(String key, String fallback, Object[] args) implements ComponentContents {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    @Override public String resolve() {
        String template = fallback != null ? Language.getInstance().getOrDefault(key, fallback) : Language.getInstance().getOrDefault(key);
        try {
            StringBuilder out = new StringBuilder();
            Matcher m = FORMAT.matcher(template);
            int next = 0, last = 0;
            while (m.find()) {
                out.append(template, last, m.start());
                last = m.end();
                String type = m.group(2);
                if ("%".equals(type) && m.group(1) == null) { out.append('%'); continue; }
                if (!"s".equals(type)) throw new IllegalArgumentException("Unsupported format: '" + m.group() + "'");
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                out.append(arg(index));
            }
            return out.append(template.substring(last)).toString();
        } catch (RuntimeException e) {
            return template;
        }
    }

    private String arg(int index) {
        if (index < 0 || index >= args.length) throw new IndexOutOfBoundsException("arg " + index);
        Object a = args[index];
        return a instanceof Component c ? c.getString() : String.valueOf(a);
    }
    @Override public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
