/*
 * Tests CrifDataParser.parse, which turns a Gson-built UserCreditProfilesResponse.LatestCheck into
 * a CrifReport, and tests scoreLabel's bands. The bureau report sits under raw_json, either at
 * response.data or directly at data. The asserts pin down several behaviours: which of the check's
 * own fields and the bureau's fields win, how trend points are cleaned, sorted and merged with the
 * headline score, and how RESPONSE entries become LoanAccount items. A report that is missing or
 * unreadable gives null, while an empty credit_report gives a report of zeros and empty strings.
 */
package com.ellarex.ntpl.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ellarex.ntpl.ResponseM.UserCreditProfilesResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrifDataParserTest {

    /**
     * Lets each test state its input as JSON text, so a malformed literal fails here rather than
     * inside the parser.
     */
    private static UserCreditProfilesResponse.LatestCheck check(String json) {
        return new Gson().fromJson(json, UserCreditProfilesResponse.LatestCheck.class);
    }

    @Test
    public void fullReportGivesHeadlineFiguresAndAccounts() {
        CrifDataParser.CrifReport report = CrifDataParser.parse(check("""
                {"report_type": "credit_pro", "cibil_score": 700, "enquiries": 2,
                 "checked_at": "2024-03-16 10:00:00",
                 "raw_json": {"response": {"transaction_id": " TX1 ", "data": {
                   "name": "Other Name", "credit_report_link": "https://reports.test/r.pdf",
                   "credit_report": {
                     "HEADER": {"REPORT-ID": "R1", "DATE-OF-ISSUE": "15-03-2024"},
                     "REQUEST": {"NAME": " Asha Rao ", "PAN": "ABCDE1234F"},
                     "SCORES": {"SCORE": {"SCORE-VALUE": "752", "SCORE-FACTORS": "Low utilisation||Long history"}},
                     "TRENDS": {"DATES": "15-03-2024|15-01-2024|15-02-2024", "VALUES": "740|700|N/A"},
                     "ACCOUNTS-SUMMARY": {
                       "PRIMARY-ACCOUNTS-SUMMARY": {"PRIMARY-NUMBER-OF-ACCOUNTS": "3",
                         "PRIMARY-ACTIVE-NUMBER-OF-ACCOUNTS": "2", "PRIMARY-CURRENT-BALANCE": "45,000",
                         "PRIMARY-SANCTIONED-AMOUNT": "1,50,000"},
                       "DERIVED-ATTRIBUTES": {"LENGTH-OF-CREDIT-HISTORY-YEAR": "5",
                         "INQURIES-IN-LAST-SIX-MONTHS": "9"}},
                     "RESPONSES": {"RESPONSE": [
                       {"LOAN-DETAILS": {"ACCT-TYPE": "Credit Card", "CREDIT-GUARANTOR": "HDFC",
                         "ACCT-NUMBER": "XXXX1234567", "DISBURSED-DT": "05-06-2021",
                         "DISBURSED-AMT": "50,000", "CURRENT-BAL": "12,500", "ACCOUNT-STATUS": "Active",
                         "OVERDUE-AMT": "0",
                         "COMBINED-PAYMENT-HISTORY": "Feb:2024,000/STD|Jan:2024,030/SUB"}},
                       {"SECURITY-DETAILS": {}},
                       {"LOAN-DETAILS": {"ACCT-NUMBER": "981", "DISBURSED-DT": "20190110",
                         "CLOSED-DATE": "20230228"}}
                     ]}
                   }}}}}
                """));

        assertNotNull(report);
        // Taken from REQUEST.NAME and trimmed; data.name ("Other Name") is not used when the
        // bureau request has a name.
        assertEquals("Asha Rao", report.name);
        assertEquals("ABCDE1234F", report.pan);
        assertEquals("R1", report.reportId);
        // response.transaction_id " TX1 " is trimmed.
        assertEquals("TX1", report.transactionId);
        // The check's checked_at is used, not the header's DATE-OF-ISSUE.
        assertEquals("2024-03-16 10:00:00", report.lastUpdated);
        // The bureau score wins over the check's own score.
        assertEquals(752, report.score);
        // SCORE-FACTORS is split on '|', and the empty piece between "||" is dropped.
        assertEquals(List.of("Low utilisation", "Long history"), report.scoreFactors);
        // Sorted by date, the unreadable value dropped, and the point on the issue date carries
        // the headline score.
        assertEquals(List.of("15-01-2024", "15-03-2024"), report.trendDates);
        // Traced: 15-02-2024 leaves with its N/A, the rest sort to 15-01 (700) then 15-03 (740),
        // and 15-03-2024 equals DATE-OF-ISSUE, so 740 becomes 752.
        assertEquals(List.of(700, 752), report.trendValues);

        assertEquals(3, report.totalAccounts);
        assertEquals(2, report.activeAccounts);
        // Equals total minus active, 3 − 2.
        assertEquals(1, report.closedAccounts);
        // The check's enquiry count comes before the bureau's.
        assertEquals(2, report.enquiries);
        // Five years with no month field is written as "5Y0M".
        assertEquals("5Y0M", report.creditAge);
        assertEquals("₹45,000", report.outstanding);
        // 45,000 over the Indian-grouped 1,50,000 (150,000) is 0.3, shown as 30%.
        assertEquals("30%", report.utilization);
        assertEquals("https://reports.test/r.pdf", report.pdfUrl);
        // The link here comes from data.credit_report_link; the second test shows a check-level
        // pdf_url giving true.
        assertFalse(report.pdfNeedsAuth);

        // The RESPONSE without LOAN-DETAILS is skipped.
        assertEquals(2, report.accounts.size());
        CrifDataParser.LoanAccount card = report.accounts.get(0);
        assertEquals("Credit Card", card.type);
        assertEquals("HDFC", card.lender);
        // The last four characters of "XXXX1234567".
        assertEquals("4567", card.accountSuffix);
        // DD-MM-YYYY input "05-06-2021" becomes "05 Jun, 2021".
        assertEquals("05 Jun, 2021", card.issuedDate);
        assertEquals("₹50,000", card.loanAmount);
        assertEquals("₹12,500", card.currentBalance);
        // The "030/SUB" month makes it Delayed, since OVERDUE-AMT is "0".
        assertEquals("Delayed", card.paymentSummary.behavior);
        assertEquals(2, card.paymentSummary.months.size());

        CrifDataParser.LoanAccount closed = report.accounts.get(1);
        // A number shorter than four characters is kept whole.
        assertEquals("981", closed.accountSuffix);
        // The compact yyyyMMdd form "20190110" is read as well.
        assertEquals("10 Jan, 2019", closed.issuedDate);
        assertEquals("28 Feb, 2023", closed.closedDate);
        // With no COMBINED-PAYMENT-HISTORY there are no months to rate.
        assertEquals("No Data", closed.paymentSummary.behavior);
    }

    @Test
    public void checkFieldsFillWhatTheBureauLeavesOut() {
        CrifDataParser.CrifReport report = CrifDataParser.parse(check("""
                {"cibil_score": 688, "active_accounts": 4, "credit_age": "3 Yrs 2 Mos",
                 "checked_at": "2024-02-10T08:00:00Z", "pdf_url": "https://api.test/pdf/7",
                 "raw_json": {"data": {"name": "Ravi K", "credit_report": {
                   "SCORES": {"SCORE": {"SCORE-VALUE": ""}},
                   "TRENDS": {"DATES": "15-03-2024|15-01-2024", "VALUES": "700|680"},
                   "ACCOUNTS-SUMMARY": {"PRIMARY-ACCOUNTS-SUMMARY": {"PRIMARY-NUMBER-OF-ACCOUNTS": "3"}},
                   "RESPONSES": {"RESPONSE": {"LOAN-DETAILS": {"ACCT-TYPE": "Personal Loan"}}}
                 }}}}
                """));

        assertNotNull(report);
        // Top-level data is read when there is no response wrapper.
        assertEquals("Ravi K", report.name);
        // SCORE-VALUE is empty, so the check's cibil_score 688 is used.
        assertEquals(688, report.score);
        // The bureau summary has no active count, so the check's active_accounts 4 fills it.
        assertEquals(4, report.activeAccounts);
        // More active than total accounts never gives a negative closed count.
        assertEquals(0, report.closedAccounts);
        // "3 Yrs 2 Mos" is reduced to the same compact form as a bureau figure.
        assertEquals("3Y2M", report.creditAge);
        assertEquals("https://api.test/pdf/7", report.pdfUrl);
        assertTrue(report.pdfNeedsAuth);
        // No point falls on the check date, so the current score is added in date order.
        assertEquals(List.of("15-01-2024", "2024-02-10T08:00:00Z", "15-03-2024"), report.trendDates);
        // The scores follow their dates: 680, 688, 700.
        assertEquals(List.of(680, 688, 700), report.trendValues);
        // A single RESPONSE object is one account.
        assertEquals(1, report.accounts.size());
        assertEquals("Personal Loan", report.accounts.get(0).type);
        // With no ACCT-NUMBER, the suffix is four dashes.
        assertEquals("----", report.accounts.get(0).accountSuffix);
    }

    @Test
    public void missingReportGivesNullAndAnEmptyReportGivesZeros() {
        // Covers a null check, no raw_json, raw_json given as a string, and data without
        // credit_report; each gives null.
        assertNull(CrifDataParser.parse(null));
        assertNull(CrifDataParser.parse(check("{\"cibil_score\": 700}")));
        assertNull(CrifDataParser.parse(check("{\"raw_json\": \"pending\"}")));
        assertNull(CrifDataParser.parse(check("{\"raw_json\": {\"response\": {\"data\": {}}}}")));

        CrifDataParser.CrifReport empty = CrifDataParser.parse(
                check("{\"raw_json\": {\"data\": {\"credit_report\": {}}}}"));
        assertNotNull(empty);
        assertEquals(0, empty.score);
        assertEquals(0, empty.activeAccounts);
        assertEquals(0, empty.enquiries);
        assertEquals("", empty.creditAge);
        // Outstanding still formats as ₹0, while utilization stays empty.
        assertEquals("₹0", empty.outstanding);
        assertEquals("", empty.utilization);
        assertTrue(empty.trendValues.isEmpty());
        assertTrue(empty.accounts.isEmpty());
    }

    @Test
    public void scoreLabelBandsStartAtTheirLowerBound() {
        // Each band is checked at its lower bound (800, 750, 650, 550) and one below it.
        assertEquals("EXCEPTIONAL", CrifDataParser.scoreLabel(800));
        assertEquals("EXCELLENT", CrifDataParser.scoreLabel(799));
        assertEquals("EXCELLENT", CrifDataParser.scoreLabel(750));
        assertEquals("GOOD", CrifDataParser.scoreLabel(749));
        assertEquals("GOOD", CrifDataParser.scoreLabel(650));
        assertEquals("FAIR", CrifDataParser.scoreLabel(649));
        assertEquals("FAIR", CrifDataParser.scoreLabel(550));
        assertEquals("POOR", CrifDataParser.scoreLabel(549));
    }
}
