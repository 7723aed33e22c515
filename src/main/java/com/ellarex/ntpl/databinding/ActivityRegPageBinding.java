/*
 * Wraps the inflated registration layout, whose root is a NestedScrollView, in one object that
 * holds a typed reference to each view the layout must contain. Both inflate overloads inflate the
 * layout and pass the root to bind, and bind can also be called on a tree inflated elsewhere. bind
 * is the only caller of the private constructor. It looks up every required ID beneath the root in
 * a fixed order and stops at the first one it cannot find, throwing a NullPointerException that
 * names that ID. So a binding exists only when all lookups succeed, and afterwards its fields are
 * final and never reassigned.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ellarex.ntpl.R;

public final class ActivityRegPageBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, as the ViewBinding interface requires. It is
     * the same object as the public main field, since bind casts the same root view for both.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Like every public view field here, this is assigned once in the constructor and cannot
     * change. Because bind returns only after each lookup found a view, callers can use these
     * fields without null checks for the life of the binding.
     */
    @NonNull
    public final MaterialCardView btnSendOtp;

    @NonNull
    public final MaterialCardView btnVerifyRegister;

    @NonNull
    public final MaterialCardView cardRegistration;

    @NonNull
    public final MaterialCardView cardUser;

    @NonNull
    public final MaterialCardView cardVendor;

    /**
     * Each edit text is looked up by its own ID directly under the root. It is not reached through
     * its matching TextInputLayout field, so the edit text and its layout are held as two separate
     * references.
     */
    @NonNull
    public final TextInputEditText etConfirmPassword;

    @NonNull
    public final TextInputEditText etEmail;

    @NonNull
    public final TextInputEditText etEmailOtp;

    @NonNull
    public final TextInputEditText etFullName;

    @NonNull
    public final TextInputEditText etMobileNumber;

    @NonNull
    public final TextInputEditText etPassword;

    @NonNull
    public final ImageView ivUserIcon;

    @NonNull
    public final ImageView ivVendorIcon;

    @NonNull
    public final LinearLayout layoutFormFields;

    @NonNull
    public final LinearLayout layoutOtpSection;

    @NonNull
    public final FrameLayout layoutRoleShell;

    @NonNull
    public final LinearLayout layoutUserContent;

    @NonNull
    public final FrameLayout layoutUserIconShell;

    @NonNull
    public final LinearLayout layoutVendorContent;

    @NonNull
    public final FrameLayout layoutVendorIconShell;

    /**
     * This is not a lookup result. bind fills it by casting the root itself, so it and getRoot()
     * return the same NestedScrollView instance.
     */
    @NonNull
    public final NestedScrollView main;

    /**
     * The three progress bars are separate required lookups, and bind checks each one for null on
     * its own.
     */
    @NonNull
    public final ProgressBar progSendOTP;

    @NonNull
    public final ProgressBar progVerify;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextInputLayout tilConfirmPassword;

    @NonNull
    public final TextInputLayout tilEmail;

    @NonNull
    public final TextInputLayout tilEmailOtp;

    @NonNull
    public final TextInputLayout tilFullName;

    @NonNull
    public final TextInputLayout tilMobile;

    @NonNull
    public final TextInputLayout tilPassword;

    @NonNull
    public final TextView tvEditDetails;

    @NonNull
    public final TextView tvGoToLogin;

    @NonNull
    public final TextView tvOtpSentTo;

    @NonNull
    public final TextView tvRegisterTimer;

    @NonNull
    public final TextView tvResendRegisterOtp;

    @NonNull
    public final TextView tvRoleError;

    @NonNull
    public final TextView tvSendOTP;

    @NonNull
    public final TextView tvUserRoleSub;

    @NonNull
    public final TextView tvUserRoleTitle;

    @NonNull
    public final TextView tvVendorRoleSub;

    @NonNull
    public final TextView tvVendorRoleTitle;

    @NonNull
    public final TextView tvVerify;

    /**
     * Stores each argument as given, with no checks of its own. The non-null guarantee on the
     * fields therefore comes entirely from bind, which is why the constructor is private and
     * reached only through bind.
     */
    private ActivityRegPageBinding(@NonNull NestedScrollView rootView,
                                   @NonNull MaterialCardView btnSendOtp, @NonNull MaterialCardView btnVerifyRegister,
                                   @NonNull MaterialCardView cardRegistration, @NonNull MaterialCardView cardUser,
                                   @NonNull MaterialCardView cardVendor, @NonNull TextInputEditText etConfirmPassword,
                                   @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etEmailOtp,
                                   @NonNull TextInputEditText etFullName, @NonNull TextInputEditText etMobileNumber,
                                   @NonNull TextInputEditText etPassword, @NonNull ImageView ivUserIcon,
                                   @NonNull ImageView ivVendorIcon, @NonNull LinearLayout layoutFormFields,
                                   @NonNull LinearLayout layoutOtpSection, @NonNull FrameLayout layoutRoleShell,
                                   @NonNull LinearLayout layoutUserContent, @NonNull FrameLayout layoutUserIconShell,
                                   @NonNull LinearLayout layoutVendorContent, @NonNull FrameLayout layoutVendorIconShell,
                                   @NonNull NestedScrollView main, @NonNull ProgressBar progSendOTP,
                                   @NonNull ProgressBar progVerify, @NonNull ProgressBar progressBar,
                                   @NonNull TextInputLayout tilConfirmPassword, @NonNull TextInputLayout tilEmail,
                                   @NonNull TextInputLayout tilEmailOtp, @NonNull TextInputLayout tilFullName,
                                   @NonNull TextInputLayout tilMobile, @NonNull TextInputLayout tilPassword,
                                   @NonNull TextView tvEditDetails, @NonNull TextView tvGoToLogin,
                                   @NonNull TextView tvOtpSentTo, @NonNull TextView tvRegisterTimer,
                                   @NonNull TextView tvResendRegisterOtp, @NonNull TextView tvRoleError,
                                   @NonNull TextView tvSendOTP, @NonNull TextView tvUserRoleSub,
                                   @NonNull TextView tvUserRoleTitle, @NonNull TextView tvVendorRoleSub,
                                   @NonNull TextView tvVendorRoleTitle, @NonNull TextView tvVerify) {
        this.rootView = rootView;
        this.btnSendOtp = btnSendOtp;
        this.btnVerifyRegister = btnVerifyRegister;
        this.cardRegistration = cardRegistration;
        this.cardUser = cardUser;
        this.cardVendor = cardVendor;
        this.etConfirmPassword = etConfirmPassword;
        this.etEmail = etEmail;
        this.etEmailOtp = etEmailOtp;
        this.etFullName = etFullName;
        this.etMobileNumber = etMobileNumber;
        this.etPassword = etPassword;
        this.ivUserIcon = ivUserIcon;
        this.ivVendorIcon = ivVendorIcon;
        this.layoutFormFields = layoutFormFields;
        this.layoutOtpSection = layoutOtpSection;
        this.layoutRoleShell = layoutRoleShell;
        this.layoutUserContent = layoutUserContent;
        this.layoutUserIconShell = layoutUserIconShell;
        this.layoutVendorContent = layoutVendorContent;
        this.layoutVendorIconShell = layoutVendorIconShell;
        this.main = main;
        this.progSendOTP = progSendOTP;
        this.progVerify = progVerify;
        this.progressBar = progressBar;
        this.tilConfirmPassword = tilConfirmPassword;
        this.tilEmail = tilEmail;
        this.tilEmailOtp = tilEmailOtp;
        this.tilFullName = tilFullName;
        this.tilMobile = tilMobile;
        this.tilPassword = tilPassword;
        this.tvEditDetails = tvEditDetails;
        this.tvGoToLogin = tvGoToLogin;
        this.tvOtpSentTo = tvOtpSentTo;
        this.tvRegisterTimer = tvRegisterTimer;
        this.tvResendRegisterOtp = tvResendRegisterOtp;
        this.tvRoleError = tvRoleError;
        this.tvSendOTP = tvSendOTP;
        this.tvUserRoleSub = tvUserRoleSub;
        this.tvUserRoleTitle = tvUserRoleTitle;
        this.tvVendorRoleSub = tvVendorRoleSub;
        this.tvVendorRoleTitle = tvVendorRoleTitle;
        this.tvVerify = tvVerify;
    }

    /**
     * Returns the stored root rather than any child view. Callers that need the whole tree, for
     * example to show it, take it from here.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is left unattached and has no parent from which
     * the inflater can build layout parameters for it.
     */
    @NonNull
    public static ActivityRegPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The caller owns attaching, through attachToParent. When attachToParent is true, parent must
     * be non-null, because the method calls addView on it directly.
     */
    @NonNull
    public static ActivityRegPageBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false here, even when the caller asked for it.
        // LayoutInflater.inflate returns the parent instead of the inflated root when it attaches,
        // and bind needs the root itself. Passing the parent still lets the inflater build layout
        // parameters that match it.
        View root = inflater.inflate(R.layout.activity_reg_page, parent, false);
        // Attaching by hand after inflation gives the same tree as attaching during inflation,
        // while root keeps pointing at the inflated layout.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflated root goes through the same lookups and checks as a direct bind call, so a
        // layout that lacks a required view fails here, at inflation time.
        return bind(root);
    }

    /**
     * Holds no state between calls. Calling it twice on the same tree gives two binding objects
     * that refer to the same view instances.
     */
    @NonNull
    public static ActivityRegPageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A break from this labeled block skips the return at its end and jumps to the error path
        // below it. Each failed lookup leaves the block this way, without any nested if
        // statements.
        missingId: {
            // The ID is stored in the shared variable before each lookup. After a break, it
            // therefore still holds the ID of the view that was not found, and the error path uses
            // it for the message.
            id = R.id.btn_SendOtp;
            // ViewBindings.findChildViewById searches the views beneath rootView. The result is
            // assigned to the declared widget type without an explicit cast, so the view found
            // must be of that type.
            MaterialCardView btnSendOtp = ViewBindings.findChildViewById(rootView, id);
            // A missing view ends the lookups at once. Views later in the sequence are never
            // searched, and the error reports only this first missing ID.
            if (btnSendOtp == null) {
                break missingId;
            }

            id = R.id.btn_VerifyRegister;
            MaterialCardView btnVerifyRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnVerifyRegister == null) {
                break missingId;
            }

            id = R.id.cardRegistration;
            MaterialCardView cardRegistration = ViewBindings.findChildViewById(rootView, id);
            if (cardRegistration == null) {
                break missingId;
            }

            id = R.id.cardUser;
            MaterialCardView cardUser = ViewBindings.findChildViewById(rootView, id);
            if (cardUser == null) {
                break missingId;
            }

            id = R.id.cardVendor;
            MaterialCardView cardVendor = ViewBindings.findChildViewById(rootView, id);
            if (cardVendor == null) {
                break missingId;
            }

            id = R.id.etConfirmPassword;
            TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = R.id.etEmail;
            TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.etEmailOtp;
            TextInputEditText etEmailOtp = ViewBindings.findChildViewById(rootView, id);
            if (etEmailOtp == null) {
                break missingId;
            }

            id = R.id.etFullName;
            TextInputEditText etFullName = ViewBindings.findChildViewById(rootView, id);
            if (etFullName == null) {
                break missingId;
            }

            id = R.id.etMobileNumber;
            TextInputEditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
            if (etMobileNumber == null) {
                break missingId;
            }

            id = R.id.etPassword;
            TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.ivUserIcon;
            ImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivUserIcon == null) {
                break missingId;
            }

            id = R.id.ivVendorIcon;
            ImageView ivVendorIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivVendorIcon == null) {
                break missingId;
            }

            id = R.id.layoutFormFields;
            LinearLayout layoutFormFields = ViewBindings.findChildViewById(rootView, id);
            if (layoutFormFields == null) {
                break missingId;
            }

            id = R.id.layoutOtpSection;
            LinearLayout layoutOtpSection = ViewBindings.findChildViewById(rootView, id);
            if (layoutOtpSection == null) {
                break missingId;
            }

            id = R.id.layoutRoleShell;
            FrameLayout layoutRoleShell = ViewBindings.findChildViewById(rootView, id);
            if (layoutRoleShell == null) {
                break missingId;
            }

            id = R.id.layoutUserContent;
            LinearLayout layoutUserContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutUserContent == null) {
                break missingId;
            }

            id = R.id.layoutUserIconShell;
            FrameLayout layoutUserIconShell = ViewBindings.findChildViewById(rootView, id);
            if (layoutUserIconShell == null) {
                break missingId;
            }

            id = R.id.layoutVendorContent;
            LinearLayout layoutVendorContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutVendorContent == null) {
                break missingId;
            }

            id = R.id.layoutVendorIconShell;
            FrameLayout layoutVendorIconShell = ViewBindings.findChildViewById(rootView, id);
            if (layoutVendorIconShell == null) {
                break missingId;
            }

            // The root is cast, not looked up, so it has no null check. If the root were not a
            // NestedScrollView, this cast would throw ClassCastException, but only after all the
            // lookups above it had succeeded.
            NestedScrollView main = (NestedScrollView) rootView;

            // The lookups resume after the cast. A missing view from here onward still raises the
            // missing-ID error, not a cast error, because the cast has already passed.
            id = R.id.progSendOTP;
            ProgressBar progSendOTP = ViewBindings.findChildViewById(rootView, id);
            if (progSendOTP == null) {
                break missingId;
            }

            id = R.id.progVerify;
            ProgressBar progVerify = ViewBindings.findChildViewById(rootView, id);
            if (progVerify == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tilConfirmPassword;
            TextInputLayout tilConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (tilConfirmPassword == null) {
                break missingId;
            }

            id = R.id.tilEmail;
            TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
            if (tilEmail == null) {
                break missingId;
            }

            id = R.id.tilEmailOtp;
            TextInputLayout tilEmailOtp = ViewBindings.findChildViewById(rootView, id);
            if (tilEmailOtp == null) {
                break missingId;
            }

            id = R.id.tilFullName;
            TextInputLayout tilFullName = ViewBindings.findChildViewById(rootView, id);
            if (tilFullName == null) {
                break missingId;
            }

            id = R.id.tilMobile;
            TextInputLayout tilMobile = ViewBindings.findChildViewById(rootView, id);
            if (tilMobile == null) {
                break missingId;
            }

            id = R.id.tilPassword;
            TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
            if (tilPassword == null) {
                break missingId;
            }

            id = R.id.tvEditDetails;
            TextView tvEditDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvEditDetails == null) {
                break missingId;
            }

            id = R.id.tvGoToLogin;
            TextView tvGoToLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvGoToLogin == null) {
                break missingId;
            }

            id = R.id.tvOtpSentTo;
            TextView tvOtpSentTo = ViewBindings.findChildViewById(rootView, id);
            if (tvOtpSentTo == null) {
                break missingId;
            }

            id = R.id.tvRegisterTimer;
            TextView tvRegisterTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvRegisterTimer == null) {
                break missingId;
            }

            id = R.id.tvResendRegisterOtp;
            TextView tvResendRegisterOtp = ViewBindings.findChildViewById(rootView, id);
            if (tvResendRegisterOtp == null) {
                break missingId;
            }

            id = R.id.tvRoleError;
            TextView tvRoleError = ViewBindings.findChildViewById(rootView, id);
            if (tvRoleError == null) {
                break missingId;
            }

            id = R.id.tvSendOTP;
            TextView tvSendOTP = ViewBindings.findChildViewById(rootView, id);
            if (tvSendOTP == null) {
                break missingId;
            }

            id = R.id.tvUserRoleSub;
            TextView tvUserRoleSub = ViewBindings.findChildViewById(rootView, id);
            if (tvUserRoleSub == null) {
                break missingId;
            }

            id = R.id.tvUserRoleTitle;
            TextView tvUserRoleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUserRoleTitle == null) {
                break missingId;
            }

            id = R.id.tvVendorRoleSub;
            TextView tvVendorRoleSub = ViewBindings.findChildViewById(rootView, id);
            if (tvVendorRoleSub == null) {
                break missingId;
            }

            id = R.id.tvVendorRoleTitle;
            TextView tvVendorRoleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVendorRoleTitle == null) {
                break missingId;
            }

            // The last required lookup. Reaching the return below means that no break happened, so
            // every local view is non-null.
            id = R.id.tvVerify;
            TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
            if (tvVerify == null) {
                break missingId;
            }

            // rootView is cast again for the private root field, and main is the earlier cast of
            // the same object. The binding therefore stores one instance under two names.
            return new ActivityRegPageBinding((NestedScrollView) rootView, btnSendOtp,
                    btnVerifyRegister, cardRegistration, cardUser, cardVendor, etConfirmPassword,
                    etEmail, etEmailOtp, etFullName, etMobileNumber, etPassword, ivUserIcon,
                    ivVendorIcon, layoutFormFields, layoutOtpSection, layoutRoleShell,
                    layoutUserContent, layoutUserIconShell, layoutVendorContent,
                    layoutVendorIconShell, main, progSendOTP, progVerify, progressBar,
                    tilConfirmPassword, tilEmail, tilEmailOtp, tilFullName, tilMobile, tilPassword,
                    tvEditDetails, tvGoToLogin, tvOtpSentTo, tvRegisterTimer, tvResendRegisterOtp,
                    tvRoleError, tvSendOTP, tvUserRoleSub, tvUserRoleTitle, tvVendorRoleSub,
                    tvVendorRoleTitle, tvVerify);
        }
        // The failed ID is turned into its resource name to make the message readable. For
        // example, if only etEmail were missing, the lookups through etConfirmPassword would
        // succeed and id would be left as R.id.etEmail. The message would then read "Missing
        // required view with ID: " followed by a name such as com.ellarex.ntpl:id/etEmail.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null, which keeps its @NonNull return contract.
        // The first missing view therefore ends the call with an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
