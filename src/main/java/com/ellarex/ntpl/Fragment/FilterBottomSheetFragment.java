/*
 * Collects list filters in a bottom sheet and hands them back through FilterCallback when the user
 * taps Apply. The caller sets the callback and calls setInitialFilters before the view is created.
 * onViewCreated then binds views, wires clicks, fills the numeric fields and paints the chips.
 * Employment and CIBIL chips change the fields at once and repaint. The age and income text is
 * read into the fields only by applyFilters, which reports the result and dismisses the sheet.
 * productType has no control here, so it is passed back exactly as it was set.
 */
package com.ellarex.ntpl.Fragment;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.ellarex.ntpl.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FilterBottomSheetFragment extends BottomSheetDialogFragment {

    public interface FilterCallback {
        void onFiltersApplied(
                String productType,
                List<String> employment,
                int minAge,
                int maxAge,
                int minIncome,
                int minCibil
        );
    }

    private FilterCallback callback;

    /**
     * 0 for the minimums and 99 for maxAge mean "no limit"; populateInputs shows these as blank
     * fields.
     */
    private String productType = "All";
    /**
     * An empty list means any employment type, and the "All" chip is shown as selected.
     */
    private final List<String> employment = new ArrayList<>();
    private int minAge = 0;
    private int maxAge = 99;
    private int minIncome = 0;
    private int minCibil = 0;

    private TextView tvActiveCount;
    private TextInputEditText etMinAge, etMaxAge, etMinIncome;

    private MaterialButton bsEmpAll, bsEmpSalaried, bsEmpBusiness, bsEmpSelfEmployed;
    private MaterialButton bsCibilAny, bsCibil600, bsCibil650, bsCibil700, bsCibil750;
    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    /**
     * Normalizes the values the caller passes in. For example, a maxAge of 0 or -3 becomes 99, and
     * a minAge of -5 becomes 0. Only the fields are written, so calling this after the view exists
     * does not change what the text fields show.
     */
    public void setInitialFilters(
            String productType,
            List<String> employment,
            int minAge,
            int maxAge,
            int minIncome,
            int minCibil
    ) {
        this.productType = TextUtils.isEmpty(productType) ? "All" : productType;
        this.employment.clear();
        if (employment != null) this.employment.addAll(employment);
        this.minAge = Math.max(0, minAge);
        this.maxAge = maxAge <= 0 ? 99 : maxAge;
        this.minIncome = Math.max(0, minIncome);
        this.minCibil = Math.max(0, minCibil);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        bindClicks();
        populateInputs();
        refreshUi();
    }

    /**
     * Clears the dialog window and the sheet container backgrounds, so only the inflated layout's
     * own background is drawn.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (dialog instanceof com.google.android.material.bottomsheet.BottomSheetDialog) {
            View sheet = ((com.google.android.material.bottomsheet.BottomSheetDialog) dialog)
                    .findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (sheet != null) sheet.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void bindViews(@NonNull View view) {
        tvActiveCount = view.findViewById(R.id.tvActiveCount);

        etMinAge = view.findViewById(R.id.etMinAge);
        etMaxAge = view.findViewById(R.id.etMaxAge);
        etMinIncome = view.findViewById(R.id.etMinIncome);

        bsEmpAll = view.findViewById(R.id.bsEmpAll);
        bsEmpSalaried = view.findViewById(R.id.bsEmpSalaried);
        bsEmpBusiness = view.findViewById(R.id.bsEmpBusiness);
        bsEmpSelfEmployed = view.findViewById(R.id.bsEmpSelfEmployed);

        bsCibilAny = view.findViewById(R.id.bsCibilAny);
        bsCibil600 = view.findViewById(R.id.bsCibil600);
        bsCibil650 = view.findViewById(R.id.bsCibil650);
        bsCibil700 = view.findViewById(R.id.bsCibil700);
        bsCibil750 = view.findViewById(R.id.bsCibil750);
    }

    /**
     * requireView() works here because this runs from onViewCreated, after onCreateView has
     * returned the view.
     */
    private void bindClicks() {
        // Clearing the list is how "All" is chosen; the other employment chips toggle on and off
        // independently.
        bsEmpAll.setOnClickListener(v -> {
            employment.clear();
            refreshUi();
        });
        // These labels must match the strings checked in refreshUi, or the chip will never show as
        // selected.
        bsEmpSalaried.setOnClickListener(v -> toggleEmployment("Salaried"));
        bsEmpBusiness.setOnClickListener(v -> toggleEmployment("Business"));
        bsEmpSelfEmployed.setOnClickListener(v -> toggleEmployment("Self-employed"));

        // CIBIL is single-select: each chip overwrites minCibil, and 0 stands for any score.
        bsCibilAny.setOnClickListener(v -> selectCibil(0));
        bsCibil600.setOnClickListener(v -> selectCibil(600));
        bsCibil650.setOnClickListener(v -> selectCibil(650));
        bsCibil700.setOnClickListener(v -> selectCibil(700));
        bsCibil750.setOnClickListener(v -> selectCibil(750));

        requireView().findViewById(R.id.btnResetFilters).setOnClickListener(v -> resetFilters());
        requireView().findViewById(R.id.btnApplyFilters).setOnClickListener(v -> applyFilters());
    }

    private void populateInputs() {
        etMinAge.setText(minAge > 0 ? String.valueOf(minAge) : "");
        etMaxAge.setText(maxAge < 99 ? String.valueOf(maxAge) : "");
        etMinIncome.setText(minIncome > 0 ? String.valueOf(minIncome) : "");
    }

    private void toggleEmployment(String value) {
        if (employment.contains(value)) {
            employment.remove(value);
        } else {
            employment.add(value);
        }
        refreshUi();
    }

    private void selectCibil(int value) {
        minCibil = value;
        refreshUi();
    }

    /**
     * Resets everything except productType. Nothing is reported and the sheet stays open, so the
     * change reaches the caller only through Apply.
     */
    private void resetFilters() {
        employment.clear();
        minAge = 0;
        maxAge = 99;
        minIncome = 0;
        minCibil = 0;
        populateInputs();
        refreshUi();
    }

    /**
     * Blank or unparseable fields fall back to the "no limit" values. If min is above max, the two
     * are swapped: typing 60 and 25 gives an age range of 25 to 60.
     */
    private void applyFilters() {
        minAge = parseInt(etMinAge, 0);
        maxAge = parseInt(etMaxAge, 99);
        minIncome = parseInt(etMinIncome, 0);

        // A typed max of 0 or a negative number is treated as no upper limit.
        if (maxAge <= 0) maxAge = 99;
        if (minAge > 0 && maxAge > 0 && minAge > maxAge) {
            int tmp = minAge;
            minAge = maxAge;
            maxAge = tmp;
        }

        if (callback != null) {
            callback.onFiltersApplied(
                    productType,
                    new ArrayList<>(employment),
                    minAge,
                    maxAge,
                    minIncome,
                    minCibil
            );
        }

        // The sheet dismisses whether or not a callback was set.
        dismiss();
    }

    /**
     * Repaints every chip from the current fields, so the selection shown always matches the
     * state.
     */
    private void refreshUi() {
        setSelected(bsEmpAll, employment.isEmpty());
        setSelected(bsEmpSalaried, employment.contains("Salaried"));
        setSelected(bsEmpBusiness, employment.contains("Business"));
        setSelected(bsEmpSelfEmployed, employment.contains("Self-employed"));

        setSelected(bsCibilAny, minCibil == 0);
        setSelected(bsCibil600, minCibil == 600);
        setSelected(bsCibil650, minCibil == 650);
        setSelected(bsCibil700, minCibil == 700);
        setSelected(bsCibil750, minCibil == 750);

        if (tvActiveCount != null) {
            tvActiveCount.setText(String.format(Locale.getDefault(), "%d active", activeFilterCount()));
        }
    }

    /**
     * Reads the live text, with the fields as fallback, so typed but unapplied ages or income are
     * counted. It reruns only from refreshUi, that is, after a chip tap or a reset. The most it
     * returns is 4.
     */
    private int activeFilterCount() {
        int count = 0;
        if (!employment.isEmpty()) count++;

        int currentMinAge = parseInt(etMinAge, minAge);
        int currentMaxAge = parseInt(etMaxAge, maxAge);
        int currentMinIncome = parseInt(etMinIncome, minIncome);

        // The age range counts as one filter. For example, min 0 with max 60 counts, but min 0
        // with max 99 does not.
        if (currentMinAge > 0 || (currentMaxAge > 0 && currentMaxAge < 99)) count++;
        if (currentMinIncome > 0) count++;
        if (minCibil > 0) count++;
        return count;
    }

    private void setSelected(MaterialButton button, boolean selected) {
        // Returns early once the fragment is detached, since the color lookups need a context.
        if (button == null || getContext() == null) return;
        int primary = ContextCompat.getColor(requireContext(), R.color.accent);
        int white = ContextCompat.getColor(requireContext(), R.color.white);
        int textSecondary = ContextCompat.getColor(requireContext(), R.color.text_secondary);
        int stroke = Color.parseColor("#CBD5E1");

        button.setBackgroundTintList(ColorStateList.valueOf(selected ? primary : white));
        button.setTextColor(selected ? white : textSecondary);
        button.setStrokeColor(ColorStateList.valueOf(selected ? primary : stroke));
        // A 1.2dp stroke converted to whole pixels: density 2.0 gives 2 px, and density 3.0 gives
        // 3 px (3.6 truncated).
        button.setStrokeWidth((int) (1.2f * getResources().getDisplayMetrics().density));
    }

    /**
     * Returns the fallback for a missing field, blank text, or text that Integer.parseInt rejects,
     * such as "12.5" or a value beyond the int range.
     */
    private static int parseInt(TextInputEditText field, int fallback) {
        if (field == null || field.getText() == null) return fallback;
        String raw = field.getText().toString().trim();
        if (raw.isEmpty()) return fallback;
        try {
            return Integer.parseInt(raw);
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }
}
