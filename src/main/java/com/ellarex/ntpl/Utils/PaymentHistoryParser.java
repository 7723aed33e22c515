/*
 * Turns a pipe-separated payment history string into a list of monthly entries plus an overall
 * behavior label. Each row is split at its first comma into a label and a code, and the code is
 * classified as GOOD, LATE or NO_DATA; the summary checks the overdue amount first and the month
 * statuses after that. Example: "Jan,STD|Feb,030" with overdue "0" gives GOOD and LATE months and
 * the behavior "Delayed".
 */
package com.ellarex.ntpl.Utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PaymentHistoryParser {

    private PaymentHistoryParser() {
    }

    public static PaymentSummary parse(String paymentsRaw, String overdueAmountRaw) {
        List<PaymentMonth> months = new ArrayList<>();
        if (!TextUtils.isEmpty(paymentsRaw)) {
            String[] rows = paymentsRaw.split("\\|");
            for (String row : rows) {
                if (TextUtils.isEmpty(row)) {
                    continue;
                }
                // The limit of 2 keeps any further commas inside the code; a row with no comma
                // gets an empty code and NO_DATA.
                String[] parts = row.split(",", 2);
                String label = parts.length > 0 ? parts[0].trim() : "";
                String code = parts.length > 1 ? parts[1].trim() : "";
                months.add(new PaymentMonth(label, code, statusForCode(code)));
            }
        }
        String behavior = behavior(months, overdueAmountRaw);
        return new PaymentSummary(behavior, months);
    }

    private static String statusForCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return "NO_DATA";
        }
        String normalized = code.toUpperCase(Locale.ROOT);
        // The order of checks matters: "000/XXX" starts with "000" and is GOOD before the XXX
        // check runs; "XXX" alone is NO_DATA, and anything else, such as "030", is LATE.
        if (normalized.contains("STD") || normalized.startsWith("000")) {
            return "GOOD";
        }
        if (normalized.contains("XXX")) {
            return "NO_DATA";
        }
        return "LATE";
    }

    private static String behavior(List<PaymentMonth> months, String overdueAmountRaw) {
        int overdue = parseAmount(overdueAmountRaw);
        // Any positive overdue amount overrides the history, even when every month is GOOD.
        if (overdue > 0) {
            return "Overdue";
        }
        if (months.isEmpty()) {
            return "No Data";
        }

        boolean hasLate = false;
        boolean hasGood = false;
        boolean allEmpty = true;
        for (PaymentMonth month : months) {
            if ("LATE".equals(month.status)) {
                hasLate = true;
            }
            if ("GOOD".equals(month.status)) {
                hasGood = true;
            }
            // allEmpty stays true only if every code starts with "000/XXX"; those months are GOOD,
            // so such a history gives "Fully Paid" instead of "On Time".
            if (TextUtils.isEmpty(month.code) || !month.code.toUpperCase(Locale.ROOT).startsWith("000/XXX")) {
                allEmpty = false;
            }
        }

        if (hasLate) {
            return "Delayed";
        }
        if (allEmpty) {
            return "Fully Paid";
        }
        if (hasGood) {
            return "On Time";
        }
        // Reached when every month is NO_DATA.
        return "No Data";
    }

    private static int parseAmount(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return 0;
        }
        try {
            // Keeps only digits, so "Rs 1,250" becomes 1250; a digit string too long for an int
            // throws and is caught, giving 0.
            String clean = raw.replaceAll("[^0-9]", "");
            if (TextUtils.isEmpty(clean)) {
                return 0;
            }
            return Integer.parseInt(clean);
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static final class PaymentSummary {
        public final String behavior;
        public final List<PaymentMonth> months;

        PaymentSummary(String behavior, List<PaymentMonth> months) {
            this.behavior = behavior;
            this.months = months;
        }
    }

    public static final class PaymentMonth {
        public final String label;
        public final String code;
        public final String status;

        PaymentMonth(String label, String code, String status) {
            this.label = label;
            this.code = code;
            this.status = status;
        }
    }
}
