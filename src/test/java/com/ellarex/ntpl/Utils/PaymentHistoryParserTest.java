/*
 * Tests PaymentHistoryParser.parse(history, overdue): history is a pipe-separated list of
 * "label,code" rows, each becoming a PaymentMonth with label, code and status. The summary's
 * behavior is decided first by a non-zero overdue amount, then by the month statuses. Missing
 * history yields no months.
 */
package com.ellarex.ntpl.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentHistoryParserTest {

    @Test
    public void rowsBecomeMonthsWithStatusFromTheirCode() {
        // Traced: " Mar:2024 " is trimmed and lowercase "std" still counts as GOOD; "000/XXX" is
        // GOOD; "030/SUB" is LATE; "XXX/XXX" and the comma-less "Nov:2023" are NO_DATA.
        PaymentHistoryParser.PaymentSummary summary = PaymentHistoryParser.parse(
                " Mar:2024 ,000/std|Feb:2024,000/XXX|Jan:2024,030/SUB||Dec:2023,XXX/XXX|Nov:2023", "");

        List<String> labels = new ArrayList<>();
        List<String> statuses = new ArrayList<>();
        for (PaymentHistoryParser.PaymentMonth m : summary.months) {
            labels.add(m.label);
            statuses.add(m.status);
        }
        // The empty row between the pipes is skipped; a row without a comma has no code.
        assertEquals(List.of("Mar:2024", "Feb:2024", "Jan:2024", "Dec:2023", "Nov:2023"), labels);
        assertEquals(List.of("GOOD", "GOOD", "LATE", "NO_DATA", "NO_DATA"), statuses);
        // The code is the whole text after the comma.
        assertEquals("030/SUB", summary.months.get(2).code);
    }

    @Test
    public void behaviorFollowsOverdueThenDelayedThenFullyPaidThenOnTime() {
        // A non-zero overdue amount wins even though every month is GOOD.
        assertEquals("Overdue", PaymentHistoryParser.parse("Mar:2024,000/STD", "1,500").behavior);
        // "0.00" counts as nothing overdue, so the "060/SMA" month decides.
        assertEquals("Delayed", PaymentHistoryParser.parse("Mar:2024,000/STD|Feb:2024,060/SMA", "0.00").behavior);
        // Fully Paid needs all months to be "/XXX"; a null overdue amount is accepted.
        assertEquals("Fully Paid", PaymentHistoryParser.parse("Mar:2024,000/XXX|Feb:2024,000/xxx", null).behavior);
        // One "/STD" month among them gives On Time instead.
        assertEquals("On Time", PaymentHistoryParser.parse("Mar:2024,000/XXX|Feb:2024,000/STD", "0").behavior);
        assertEquals("No Data", PaymentHistoryParser.parse("Mar:2024,XXX/XXX|Feb:2024", "").behavior);
    }

    @Test
    public void missingHistoryGivesNoDataUnlessAmountIsOverdue() {
        PaymentHistoryParser.PaymentSummary none = PaymentHistoryParser.parse(null, "N/A");
        assertEquals("No Data", none.behavior);
        assertEquals(0, none.months.size());
        // An overdue amount alone is enough, even with no rows.
        assertEquals("Overdue", PaymentHistoryParser.parse("", "250").behavior);
    }
}
