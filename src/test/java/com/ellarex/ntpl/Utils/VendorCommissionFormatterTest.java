package com.ellarex.ntpl.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VendorCommissionFormatterTest {

    @Test
    public void numbersAndBareDigitsAreShownAsRupees() {
        // Gson hands a JSON number over as a Double.
        assertEquals("₹1,500", VendorCommissionFormatter.formatForDisplay((Object) 1500.0));
        assertEquals("₹1,500.50", VendorCommissionFormatter.formatForDisplay(" 1500.5 "));
        assertNull(VendorCommissionFormatter.formatForDisplay((Object) null));
        assertNull(VendorCommissionFormatter.formatForDisplay((Object) "   "));
        // Text that holds no usable number is shown as given.
        assertEquals("N/A", VendorCommissionFormatter.formatForDisplay("N/A"));
        assertEquals("1.2.3", VendorCommissionFormatter.formatForDisplay("1.2.3"));
    }

    @Test
    public void percentagesDropNeedlessDecimals() {
        assertEquals("12.5%", VendorCommissionFormatter.formatForDisplay("12.50%"));
        assertEquals("10%", VendorCommissionFormatter.formatForDisplay("10.0 %"));
        assertEquals("2.75%", VendorCommissionFormatter.formatForDisplay("2.75 percent"));
        assertEquals("3%", VendorCommissionFormatter.formatForDisplay((Object) "3 PCT"));
        // Another number in the text is not part of the percentage.
        assertEquals("5%", VendorCommissionFormatter.formatForDisplay("5% of Rs 100"));
    }

    @Test
    public void rupeeTextIsNormalisedToTheRupeeSign() {
        // The dot of "Rs." must not be read as a decimal point.
        assertEquals("₹1,500", VendorCommissionFormatter.formatForDisplay("Rs. 1,500"));
        assertEquals("₹2,500.50", VendorCommissionFormatter.formatForDisplay("INR 2500.5"));
        assertEquals("₹750", VendorCommissionFormatter.formatForDisplay("750 rupees"));
        assertEquals("Rs. TBD", VendorCommissionFormatter.formatForDisplay("Rs. TBD"));
    }
}
