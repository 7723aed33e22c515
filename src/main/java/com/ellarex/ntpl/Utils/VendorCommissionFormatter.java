/*
 * Turns a raw commission value into display text. Numbers become rupee amounts. Text is tested as
 * a percentage first and as rupees second. Any other text is reduced to its digits and dots, or is
 * returned as given if that fails. Both public overloads end in the String overload's checks,
 * which pick one private formatter; each formatter parses with Double.parseDouble and returns the
 * trimmed input whenever parsing fails.
 */
package com.ellarex.ntpl.Utils;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Formats commission values as ₹ amounts or percentages for display. */
public final class VendorCommissionFormatter {

    private VendorCommissionFormatter() {
    }

    /**
     * Numbers skip the text checks and always come out as rupees, so 0.05 gives "₹0.05", never a
     * percentage; text that is blank after trimming gives null.
     */
    public static String formatForDisplay(Object raw) {
        if (raw == null) return null;
        if (raw instanceof Number) {
            double v = ((Number) raw).doubleValue();
            return formatRupeeAmount(v);
        }
        String s = String.valueOf(raw).trim();
        if (s.isEmpty()) return null;
        return formatForDisplay(s);
    }

    /**
     * Order matters: "5% of Rs 100" passes the percent check first and becomes "5%". A
     * whitespace-only string passes the emptiness check but comes back as "", not null.
     */
    public static String formatForDisplay(String raw) {
        if (TextUtils.isEmpty(raw)) return null;
        String s = raw.trim();
        if (isPercentValue(s)) {
            return formatPercent(s);
        }
        if (isRupeeValue(s)) {
            return formatRupee(s);
        }
        // Text with no unit keeps only its digits and dots, so "1,500 flat" becomes "₹1,500" in an
        // English locale, while "1.2.3" fails to parse and the trimmed text is returned.
        String numeric = extractNumericPart(s);
        if (!numeric.isEmpty()) {
            try {
                double value = Double.parseDouble(numeric);
                return formatRupeeAmount(value);
            } catch (NumberFormatException ignored) {
                // fall through
            }
        }
        return s;
    }

    private static boolean isPercentValue(String s) {
        return s.contains("%") || s.matches("(?i).*\\b(percent|pct|percentage)\\b.*");
    }

    private static boolean isRupeeValue(String s) {
        return s.matches("(?i).*(₹|[Rr][Ss]\\.?\\s*|[Ii][Nn][Rr]|rupee?s?).*");
    }

    /**
     * For example, "12.50 %" yields 12.5, formatted as "12.50", trimmed of trailing zeros to
     * "12.5", and returned as "12.5%"; "10%" stays "10%". Text without digits keeps its words,
     * with "%" added only if missing.
     */
    private static String formatPercent(String s) {
        String numeric = extractPercentNumber(s);
        if (numeric.isEmpty()) {
            return s.contains("%") ? s : s + "%";
        }
        try {
            double value = Double.parseDouble(numeric);
            if (value == Math.floor(value)) {
                return String.format(Locale.getDefault(), "%.0f%%", value);
            }
            return String.format(Locale.getDefault(), "%.2f", value).replaceAll("0+$", "").replaceAll("\\.$", "") + "%";
        } catch (NumberFormatException e) {
            return s.contains("%") ? s : s + "%";
        }
    }

    private static String formatRupee(String s) {
        // Only ₹, Rs and INR match here, so word-only input such as "500 rupees" takes the second
        // branch, which needs no prefix removal.
        if (s.matches("(?i).*(₹|[Rr][Ss]\\.?\\s*|[Ii][Nn][Rr]).*")) {
            // Drop the "Rs." prefix so its dot is not taken as a decimal point
            String numeric = extractNumericPart(s.replaceAll("(?i)rs\\.", ""));
            if (!numeric.isEmpty()) {
                try {
                    return formatRupeeAmount(Double.parseDouble(numeric));
                } catch (NumberFormatException ignored) {
                }
            }
            return s;
        }
        String numeric = extractNumericPart(s);
        if (!numeric.isEmpty()) {
            try {
                return formatRupeeAmount(Double.parseDouble(numeric));
            } catch (NumberFormatException ignored) {
            }
        }
        return s;
    }

    /**
     * Whole values drop decimals: 1500.0 gives "₹1,500", and 1234.5 gives "₹1,234.50"; the
     * grouping and decimal marks follow the default locale.
     */
    private static String formatRupeeAmount(double value) {
        if (value == Math.floor(value)) {
            return String.format(Locale.getDefault(), "₹%,.0f", value);
        }
        return String.format(Locale.getDefault(), "₹%,.2f", value);
    }

    private static String extractPercentNumber(String s) {
        // The number right before "%" wins; otherwise the first number in the text is used.
        Matcher m = Pattern.compile("([0-9.,]*[0-9][0-9.,]*)\\s*%").matcher(s);
        // Commas are stripped so that grouped values such as "1,250.5" can be read by
        // Double.parseDouble.
        if (m.find()) return m.group(1).replace(",", "");
        m = Pattern.compile("[0-9.,]*[0-9][0-9.,]*").matcher(s);
        return m.find() ? m.group().replace(",", "") : "";
    }

    private static String extractNumericPart(String s) {
        // Signs, commas and letters all vanish, but several dots can remain, and the callers'
        // parse then rejects the result.
        return s.replaceAll("[^0-9.]", "");
    }
}
