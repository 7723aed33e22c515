/*
 * Turns the latest credit check and its raw credit bureau JSON into a flat CrifReport of display
 * strings, counts, a score trend and per-loan accounts. parse drives everything: it walks the JSON
 * through the null-safe jsonObject and jsonText helpers, so a missing level yields null objects
 * and empty strings rather than exceptions. Where the check and the report both hold a value,
 * firstNonEmpty picks between them in the order each line sets. Accounts go through parseAccount,
 * and the trend through bindTrendHistory, which reads the score and lastUpdated that parse has
 * already set.
 */
package com.ellarex.ntpl.Utils;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ellarex.ntpl.ResponseM.UserCreditProfilesResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class CrifDataParser {

    private CrifDataParser() {
    }

    /**
     * Returns null when there is no check or no credit_report object; otherwise every field is
     * filled, with "" or 0 where the JSON lacks it.
     */
    public static CrifReport parse(UserCreditProfilesResponse.LatestCheck latestCheck) {
        if (latestCheck == null) {
            return null;
        }

        JsonObject raw = asObject(latestCheck.getRawJson());
        JsonObject response = jsonObject(raw, "response");
        JsonObject data = jsonObject(response, "data");
        // The data object is looked up first under response and then at the top level of the raw
        // JSON.
        if (data == null) {
            data = jsonObject(raw, "data");
        }

        JsonObject creditReport = jsonObject(data, "credit_report");
        if (creditReport == null) {
            return null;
        }

        JsonObject header = jsonObject(creditReport, "HEADER");
        JsonObject request = jsonObject(creditReport, "REQUEST");
        JsonObject scores = jsonObject(creditReport, "SCORES");
        JsonObject score = jsonObject(scores, "SCORE");
        JsonObject trends = jsonObject(creditReport, "TRENDS");
        JsonObject accountsSummary = jsonObject(creditReport, "ACCOUNTS-SUMMARY");
        JsonObject derived = jsonObject(accountsSummary, "DERIVED-ATTRIBUTES");
        JsonObject primary = jsonObject(accountsSummary, "PRIMARY-ACCOUNTS-SUMMARY");

        CrifReport report = new CrifReport();
        report.name = firstNonEmpty(jsonText(request, "NAME"), jsonText(data, "name"));
        report.mobile = firstNonEmpty(jsonText(request, "PHONE-1"), jsonText(data, "mobile"));
        report.pan = jsonText(request, "PAN");
        report.email = jsonText(request, "EMAIL-1");
        report.address = jsonText(request, "ADDRESS-1");
        report.reportId = jsonText(header, "REPORT-ID");
        report.batchId = jsonText(header, "BATCH-ID");
        report.status = jsonText(header, "STATUS");
        report.transactionId = jsonText(response, "transaction_id");
        // The check's own timestamp, trimmed, wins over the report's DATE-OF-ISSUE.
        report.lastUpdated = firstNonEmpty(formatDateTime(latestCheck.getCheckedAt()), jsonText(header, "DATE-OF-ISSUE"));
        // The report's SCORE-VALUE takes priority over the check's score; parseInt keeps only
        // digits, so a missing or non-numeric value ends as 0.
        report.score = parseInt(firstNonEmpty(jsonText(score, "SCORE-VALUE"), String.valueOf(latestCheck.getCibilScore())));
        report.scoreType = jsonText(score, "SCORE-TYPE");
        report.scoreFactors.addAll(parsePipe(jsonText(score, "SCORE-FACTORS")));
        // Must follow the score and lastUpdated assignments, since bindTrendHistory writes the
        // current score into the trend at the issue date or lastUpdated.
        bindTrendHistory(report, parsePipe(jsonText(trends, "DATES")), parseIntPipe(jsonText(trends, "VALUES")), jsonText(header, "DATE-OF-ISSUE"));

        int totalAccounts = parseInt(jsonText(primary, "PRIMARY-NUMBER-OF-ACCOUNTS"));
        int activeAccounts = parseInt(firstNonEmpty(String.valueOf(latestCheck.getActiveAccounts()), jsonText(primary, "PRIMARY-ACTIVE-NUMBER-OF-ACCOUNTS")));
        report.totalAccounts = totalAccounts;
        report.activeAccounts = activeAccounts;
        // Clamped so a report listing more active than total accounts shows 0 closed rather than a
        // negative count.
        report.closedAccounts = Math.max(totalAccounts - activeAccounts, 0);
        report.enquiries = parseInt(firstNonEmpty(String.valueOf(latestCheck.getEnquiries()), jsonText(derived, "INQURIES-IN-LAST-SIX-MONTHS")));
        report.creditAge = creditAge(derived, latestCheck.getCreditAge());
        report.outstanding = money(jsonText(primary, "PRIMARY-CURRENT-BALANCE"));
        // The current balance as a share of the sanctioned amount; empty when none is sanctioned.
        int sanctioned = parseInt(jsonText(primary, "PRIMARY-SANCTIONED-AMOUNT"));
        // Example: balance 25000 and sanctioned 100000 give 25000 * 100f / 100000 = 25.0, rounded
        // to "25%".
        report.utilization = sanctioned > 0
                ? Math.round(parseInt(jsonText(primary, "PRIMARY-CURRENT-BALANCE")) * 100f / sanctioned) + "%" : "";
        report.newAccounts = parseInt(jsonText(derived, "NEW-ACCOUNTS-IN-LAST-SIX-MONTHS"));
        report.securedAccounts = parseInt(jsonText(primary, "PRIMARY-SECURED-NUMBER-OF-ACCOUNTS"));
        report.unsecuredAccounts = parseInt(jsonText(primary, "PRIMARY-UNSECURED-NUMBER-OF-ACCOUNTS"));
        report.pdfUrl = firstNonEmpty(latestCheck.getPdfUrl(), jsonText(data, "credit_report_link"));
        // True only when the check itself supplied a URL; a credit_report_link taken from the
        // report leaves it false.
        report.pdfNeedsAuth = !TextUtils.isEmpty(latestCheck.getPdfUrl());
        report.accounts.addAll(parseAccounts(creditReport));
        return report;
    }

    /**
     * RESPONSE may be an array of accounts or a single account object, and both shapes are
     * handled; items without LOAN-DETAILS are skipped, and a missing RESPONSE yields an empty
     * list.
     */
    private static List<LoanAccount> parseAccounts(JsonObject creditReport) {
        JsonObject responses = jsonObject(creditReport, "RESPONSES");
        JsonElement response = responses == null ? null : responses.get("RESPONSE");
        if (response == null || response.isJsonNull()) {
            return Collections.emptyList();
        }
        List<LoanAccount> accounts = new ArrayList<>();
        if (response.isJsonArray()) {
            JsonArray array = response.getAsJsonArray();
            for (JsonElement item : array) {
                LoanAccount account = parseAccount(item);
                if (account != null) {
                    accounts.add(account);
                }
            }
        } else {
            LoanAccount account = parseAccount(response);
            if (account != null) {
                accounts.add(account);
            }
        }
        return accounts;
    }

    /**
     * Builds one account from its LOAN-DETAILS object, or returns null when that object is absent
     * so parseAccounts drops the item. Dates go through formatDate and amounts through money,
     * while the overdue amount stays as raw text because it is handed, with the raw payment
     * history, to PaymentHistoryParser.
     */
    private static LoanAccount parseAccount(JsonElement responseItem) {
        JsonObject responseObject = asObject(responseItem);
        JsonObject loanDetails = jsonObject(responseObject, "LOAN-DETAILS");
        if (loanDetails == null) {
            return null;
        }
        LoanAccount account = new LoanAccount();
        account.type = jsonText(loanDetails, "ACCT-TYPE");
        account.lender = jsonText(loanDetails, "CREDIT-GUARANTOR");
        account.accountNumber = jsonText(loanDetails, "ACCT-NUMBER");
        account.accountSuffix = suffix(account.accountNumber);
        account.issuedDate = formatDate(jsonText(loanDetails, "DISBURSED-DT"));
        account.loanAmount = money(jsonText(loanDetails, "DISBURSED-AMT"));
        account.currentBalance = money(jsonText(loanDetails, "CURRENT-BAL"));
        account.status = jsonText(loanDetails, "ACCOUNT-STATUS");
        account.tenure = jsonText(loanDetails, "REPAYMENT-TENURE");
        account.overdueAmount = jsonText(loanDetails, "OVERDUE-AMT");
        account.closedDate = formatDate(jsonText(loanDetails, "CLOSED-DATE"));
        account.paymentHistoryRaw = jsonText(loanDetails, "COMBINED-PAYMENT-HISTORY");
        account.paymentSummary = PaymentHistoryParser.parse(account.paymentHistoryRaw, account.overdueAmount);
        return account;
    }

    /**
     * Yields null for a null element or any JSON value that is not an object, which lets callers
     * chain lookups.
     */
    private static JsonObject asObject(JsonElement element) {
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    public static JsonObject jsonObject(JsonObject parent, String key) {
        if (parent == null) {
            return null;
        }
        return asObject(parent.get(key));
    }

    /**
     * Primitives come back trimmed, objects and arrays as their JSON text, and a null parent,
     * missing key or JSON null as "".
     */
    public static String jsonText(JsonObject object, String key) {
        if (object == null) {
            return "";
        }
        JsonElement element = object.get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        try {
            return element.isJsonPrimitive() ? element.getAsString().trim() : element.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Skips null, empty and literal "null" values in any letter case and returns the first
     * remaining one trimmed, or "" when none qualifies; for example ("", "null", " 742 ") returns
     * "742".
     */
    public static String firstNonEmpty(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value.trim())) {
                return value.trim();
            }
        }
        return "";
    }

    /**
     * Strips every non-digit before parsing, so "12,500" gives 12500 and "abc" gives 0; a digit
     * string too large for int throws inside the try and also gives 0.
     */
    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            String cleaned = value.replaceAll("[^0-9]", "");
            return TextUtils.isEmpty(cleaned) ? 0 : Integer.parseInt(cleaned);
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Formats the digits of the value after a rupee sign; for example "12500" gives "₹12,500", and
     * empty or non-numeric input gives "₹0".
     */
    public static String money(String value) {
        int amount = parseInt(value);
        return "₹" + new DecimalFormat("##,##,###").format(amount);
    }

    /**
     * Accepts day-month-year with hyphens or eight-digit year-month-day; for example "05-03-2021"
     * and "20210305" both become "05 Mar, 2021", and any other text is returned trimmed but
     * otherwise unchanged.
     */
    public static String formatDate(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String text = value.trim();
        if (text.matches("\\d{2}-\\d{2}-\\d{4}")) {
            return text.substring(0, 2) + " " + month(text.substring(3, 5)) + ", " + text.substring(6);
        }
        if (text.matches("\\d{8}")) {
            return text.substring(6, 8) + " " + month(text.substring(4, 6)) + ", " + text.substring(0, 4);
        }
        return text;
    }

    /**
     * Only day-month-year text is shortened, to month and two-digit year: "31-03-2021" becomes
     * "Mar'21", since substring(8) keeps the last two year digits.
     */
    public static String quarterLabel(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String text = value.trim();
        if (text.matches("\\d{2}-\\d{2}-\\d{4}")) {
            return month(text.substring(3, 5)) + "'" + text.substring(8);
        }
        return text;
    }

    private static String formatDateTime(String checkedAt) {
        if (TextUtils.isEmpty(checkedAt)) {
            return "";
        }
        return checkedAt.trim();
    }

    /**
     * Uses the report's year and month attributes when either is present, filling a missing one
     * with 0, so years "5" and no months give "5Y0M". Otherwise the fallback is compacted, so "5
     * Yrs 3 Mos" becomes "5Y3M", and a null or empty fallback gives "".
     */
    private static String creditAge(JsonObject derived, String fallback) {
        String years = jsonText(derived, "LENGTH-OF-CREDIT-HISTORY-YEAR");
        String months = jsonText(derived, "LENGTH-OF-CREDIT-HISTORY-MONTH");
        if (!TextUtils.isEmpty(years) || !TextUtils.isEmpty(months)) {
            return (TextUtils.isEmpty(years) ? "0" : years) + "Y" + (TextUtils.isEmpty(months) ? "0" : months) + "M";
        }
        return firstNonEmpty(fallback).replace("Yrs", "Y").replace("Mos", "M").replace(" ", "");
    }

    /**
     * Keeps the last four characters, so "XX12345678" gives "5678"; numbers of four characters or
     * fewer are kept whole and an empty one gives "----".
     */
    private static String suffix(String accountNumber) {
        if (TextUtils.isEmpty(accountNumber)) {
            return "----";
        }
        String trimmed = accountNumber.trim();
        return trimmed.length() <= 4 ? trimmed : trimmed.substring(trimmed.length() - 4);
    }

    /**
     * Splits on the pipe character and drops empty segments, so "a||b" gives [a, b].
     */
    private static List<String> parsePipe(String raw) {
        List<String> values = new ArrayList<>();
        if (TextUtils.isEmpty(raw)) {
            return values;
        }
        String[] parts = raw.split("\\|");
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                values.add(part.trim());
            }
        }
        return values;
    }

    /**
     * Each segment goes through parseInt, so non-numeric entries become 0, which bindTrendHistory
     * then discards.
     */
    private static List<Integer> parseIntPipe(String raw) {
        List<Integer> values = new ArrayList<>();
        for (String value : parsePipe(raw)) {
            values.add(parseInt(value));
        }
        return values;
    }

    /**
     * Pairs dates and values by index up to the shorter list, keeps only points with a date and a
     * positive value, and orders them by dateRank, oldest first. The point whose date matches the
     * issue date, or lastUpdated when there is none, gets its value replaced by the report score;
     * if none matches and the score is positive, a new point is added and the list re-sorted. The
     * results replace trendDates and trendValues.
     */
    private static void bindTrendHistory(CrifReport report, List<String> dates, List<Integer> values, String issueDate) {
        List<TrendPoint> points = new ArrayList<>();
        int size = Math.min(dates.size(), values.size());
        for (int i = 0; i < size; i++) {
            String date = dates.get(i);
            int value = values.get(i);
            if (!TextUtils.isEmpty(date) && value > 0) {
                points.add(new TrendPoint(date, value));
            }
        }
        // Collections.sort is stable, so points with equal rank, including all unparseable dates,
        // keep their input order at the end.
        Collections.sort(points, Comparator.comparingInt(point -> point.rank));

        String currentReportDate = firstNonEmpty(issueDate, report.lastUpdated);
        boolean replacedCurrent = false;
        for (TrendPoint point : points) {
            if (sameDate(point.date, currentReportDate)) {
                point.value = report.score;
                replacedCurrent = true;
                // Only the first matching point is overwritten.
                break;
            }
        }
        if (!replacedCurrent && report.score > 0) {
            points.add(new TrendPoint(currentReportDate, report.score));
            Collections.sort(points, Comparator.comparingInt(point -> point.rank));
        }

        report.trendDates.clear();
        report.trendValues.clear();
        for (TrendPoint point : points) {
            report.trendDates.add(point.date);
            report.trendValues.add(point.value);
        }
    }

    /**
     * Two dates that both fail to parse share rank 99999999 and so count as the same date.
     */
    private static boolean sameDate(String first, String second) {
        return !TextUtils.isEmpty(first)
                && !TextUtils.isEmpty(second)
                && dateRank(first) == dateRank(second);
    }

    /**
     * Encodes a date as yyyymmdd so that integer order is date order: "05-03-2021" and
     * "2021-03-05T10:00" both give 20210305. Empty text or other formats get 99999999, which sorts
     * after every real date.
     */
    private static int dateRank(String value) {
        if (TextUtils.isEmpty(value)) {
            return 99999999;
        }
        String text = value.trim();
        if (text.matches("\\d{2}-\\d{2}-\\d{4}")) {
            return parseInt(text.substring(6)) * 10000
                    + parseInt(text.substring(3, 5)) * 100
                    + parseInt(text.substring(0, 2));
        }
        if (text.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return parseInt(text.substring(0, 4)) * 10000
                    + parseInt(text.substring(5, 7)) * 100
                    + parseInt(text.substring(8, 10));
        }
        return 99999999;
    }

    /**
     * Maps "01" to "12" to three-letter month names and returns any other code unchanged.
     */
    private static String month(String code) {
        switch (code) {
            case "01": return "Jan";
            case "02": return "Feb";
            case "03": return "Mar";
            case "04": return "Apr";
            case "05": return "May";
            case "06": return "Jun";
            case "07": return "Jul";
            case "08": return "Aug";
            case "09": return "Sep";
            case "10": return "Oct";
            case "11": return "Nov";
            case "12": return "Dec";
            default: return code;
        }
    }

    /**
     * Bands are checked from the top down with inclusive lower bounds, so 750 gives "EXCELLENT",
     * 649 gives "FAIR" and anything below 550, including 0, gives "POOR".
     */
    public static String scoreLabel(int score) {
        if (score >= 800) return "EXCEPTIONAL";
        if (score >= 750) return "EXCELLENT";
        if (score >= 650) return "GOOD";
        if (score >= 550) return "FAIR";
        return "POOR";
    }

    /**
     * String fields start as "" and the lists are final, so a report that lacks a value still
     * exposes empty text, and parse fills the lists with addAll or clear-and-add rather than
     * replacing them.
     */
    public static final class CrifReport {
        public String name = "";
        public String mobile = "";
        public String pan = "";
        public String email = "";
        public String address = "";
        public String reportId = "";
        public String batchId = "";
        public String status = "";
        public String transactionId = "";
        public String lastUpdated = "";
        public int score;
        public String scoreType = "";
        public final List<String> scoreFactors = new ArrayList<>();
        public final List<String> trendDates = new ArrayList<>();
        public final List<Integer> trendValues = new ArrayList<>();
        public int totalAccounts;
        public int activeAccounts;
        public int closedAccounts;
        public int enquiries;
        public String creditAge = "";
        public String outstanding = "";
        public String utilization = "";
        public String pdfUrl = "";
        public boolean pdfNeedsAuth;
        public int newAccounts;
        public int securedAccounts;
        public int unsecuredAccounts;
        public final List<LoanAccount> accounts = new ArrayList<>();
    }

    /**
     * Display fields for one loan, defaulting to ""; paymentSummary has no default and holds
     * whatever PaymentHistoryParser.parse returned.
     */
    public static final class LoanAccount {
        public String type = "";
        public String lender = "";
        public String accountNumber = "";
        public String accountSuffix = "";
        public String issuedDate = "";
        public String loanAmount = "";
        public String currentBalance = "";
        public String status = "";
        public String tenure = "";
        public String overdueAmount = "";
        public String closedDate = "";
        public String paymentHistoryRaw = "";
        public PaymentHistoryParser.PaymentSummary paymentSummary;
    }

    /**
     * The rank is computed once from the date at construction and used for sorting; value stays
     * mutable so bindTrendHistory can overwrite it with the current score.
     */
    private static final class TrendPoint {
        final String date;
        final int rank;
        int value;

        TrendPoint(String date, int value) {
            this.date = date;
            this.value = value;
            this.rank = dateRank(date);
        }
    }
}
