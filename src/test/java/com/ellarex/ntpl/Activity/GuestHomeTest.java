/*
 * Checks that ProductsForGestOnly lists the four guest products from the backend, and that chips,
 * onFiltersApplied and the empty-state reset change the visible count. setUp waits until the
 * adapter has at least one item, so every test starts with a loaded list. The helpers read the
 * adapter's item count and the tvProductCount label, which has the form N of 4 products. Each
 * onFiltersApplied call sets category, employment types, age range, income and CIBIL minimum anew
 * rather than adding to the previous call, as the count returning to 4 shows.
 */
package com.ellarex.ntpl.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.ntpl.R;
import com.ellarex.ntpl.testing.StandIn;
import com.ellarex.ntpl.testing.StandInRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The guest home lists the stand-in's products; chips and the filter sheet's values narrow them. */
@RunWith(RobolectricTestRunner.class)
public class GuestHomeTest {

    @Rule
    public final StandInRule standIn = StandInRule.guest();

    private ProductsForGestOnly home;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(ProductsForGestOnly.class).setup().get();
        StandIn.waitFor("guest products", () -> shown() > 0);
    }

    @Test
    public void listsTheProductsAndACategoryChipNarrowsThem() {
        // 4 is the total from the backend; only the first number changes as filters apply.
        assertEquals("4 of 4 products", count());
        home.findViewById(R.id.chipCreditCard).performClick();
        assertEquals("1 of 4 products", count());
        assertEquals(1, shown());
        // "Loan" keeps home and auto loans too.
        home.findViewById(R.id.chipLoan).performClick();
        assertEquals("3 of 4 products", count());
        home.findViewById(R.id.chipAll).performClick();
        assertEquals("4 of 4 products", count());
        // Login and register lead to their screens; the credit card's check-now to the guest check.
        home.findViewById(R.id.tvTopBarRegister).performClick();
        assertEquals(RegPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The basic score status reads Not checked yet before any guest check.
        assertEquals("Not checked yet", text(R.id.tvCreditScoreStatus));
        home.findViewById(R.id.layoutProScoreContent).performClick();
        Intent check = shadowOf(home).getNextStartedActivity();
        assertEquals(GestCreditCheckPage.class.getName(), check.getComponent().getClassName());
        // The pro card's click starts the check with EXTRA_PRO set to true.
        assertTrue(check.getBooleanExtra(GestCreditCheckPage.EXTRA_PRO, false));
    }

    @Test
    public void filterSheetValuesNarrowByEmploymentAgeIncomeAndCibil() {
        // The sheet's "Self-employed" matches the products' "Salaried,Self-employed" entries.
        home.onFiltersApplied("All", Collections.singletonList("Self-employed"), 0, 99, 0, 0);
        // Two products list Self-employed among their employment values.
        assertEquals("2 of 4 products", count());
        // Any of several employment types.
        home.onFiltersApplied("All", Arrays.asList("Business", "Salaried"), 0, 99, 0, 0);
        assertEquals("4 of 4 products", count());
        // Age ranges overlap: only the product taking people over 60 stays for a minimum of 61.
        home.onFiltersApplied("All", null, 61, 99, 0, 0);
        assertEquals("1 of 4 products", count());
        // With a maximum of 22, the three products whose minimum age is 22 or less still overlap
        // the range.
        home.onFiltersApplied("All", null, 0, 22, 0, 0);
        assertEquals("3 of 4 products", count());
        // Income entered is the guest's: products asking more drop out.
        home.onFiltersApplied("All", null, 0, 99, 25000, 0);
        assertEquals("2 of 4 products", count());
        // CIBIL: products stating at least the chosen minimum.
        home.onFiltersApplied("All", null, 0, 99, 0, 700);
        assertEquals("2 of 4 products", count());
        // The category name selects its chip's filter.
        home.onFiltersApplied("Home Loan", null, 0, 99, 0, 0);
        assertEquals("1 of 4 products", count());
    }

    @Test
    public void filtersThatHideEverythingShowTheEmptyStateAndResetRestoresTheList() {
        // The only credit card does not take Business, so nothing is left.
        home.onFiltersApplied("Credit Card", Collections.singletonList("Business"), 0, 99, 0, 0);
        assertEquals("0 of 4 products", count());
        assertTrue(home.findViewById(R.id.layoutGuestProductsEmpty).isShown());
        assertEquals(home.getString(R.string.products_empty_filtered), text(R.id.tvGuestProductsEmptyTitle));
        // Reset clears the category and every filter value at once, bringing back all four
        // products and hiding the empty state.
        home.findViewById(R.id.btnGuestResetEmptyFilters).performClick();
        assertEquals("4 of 4 products", count());
        assertFalse(home.findViewById(R.id.layoutGuestProductsEmpty).isShown());
    }

    @Test
    public void secondBackPressLeavesTheApp() {
        // The first press must not finish the activity; only the second does.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(home.isFinishing());
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(home.isFinishing());
    }

    private int shown() {
        RecyclerView rv = home.findViewById(R.id.rvGuestProducts);
        // A missing adapter counts as zero, so setUp's poll cannot throw before the list is wired.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private String count() {
        return text(R.id.tvProductCount);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
