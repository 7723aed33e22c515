/*
 * STAND-IN BACKEND (not part of the app): accounts - registration with e-mailed OTP, login by password /
 * phone OTP / e-mail OTP, credentials check, forgot/reset password, profiles and KYC of vendors and users.
 */
package standin.backend;

import static standin.backend.StandInBackend.b;
import static standin.backend.StandInBackend.digits;
import static standin.backend.StandInBackend.i;
import static standin.backend.StandInBackend.now;
import static standin.backend.StandInBackend.obj;
import static standin.backend.StandInBackend.objects;
import static standin.backend.StandInBackend.s;
import static standin.backend.StandInBackend.url;

import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import standin.backend.StandInBackend.Fail;
import standin.backend.StandInBackend.Req;

final class Accounts {
    static final String PAN = "[A-Z]{5}[0-9]{4}[A-Z]";
    static final String IFSC = "[A-Z]{4}0[A-Z0-9]{6}";
    static final String EMAIL = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    private final StandInBackend b;
    private final Map<String, JsonObject> registrations = new HashMap<>();

    Accounts(StandInBackend backend) {
        this.b = backend;
    }

    void routes() {
        for (String role : new String[] {"vendor", "user"}) {
            String p = "api/mobile/" + role + "/auth/";
            b.on("POST", p + "register/send", null, r -> registerSend(r, role));
            b.on("POST", p + "register/resend-otp", null, r -> registerResend(r, role));
            b.on("POST", p + "register/verify", null, r -> registerVerify(r, role));
            b.on("POST", p + "login", null, r -> loginPassword(r, role));
            b.on("POST", p + "login/send-phone-otp", null, r -> sendLoginOtp(r, role, "phone"));
            b.on("POST", p + "login/verify-phone-otp", null, r -> verifyLoginOtp(r, role, "phone"));
            b.on("POST", p + "send-otp", null, r -> sendLoginOtp(r, role, "email"));
            b.on("POST", p + "verify-otp", null, r -> verifyLoginOtp(r, role, "email"));
            b.on("POST", p + "forgot-password", null, r -> forgotPassword(r, role));
            b.on("POST", p + "reset-password", null, r -> resetPassword(r, role));
            b.on("GET", "api/mobile/" + role + "/kyc", role, r -> obj("status", "success", "kyc", kycJson(r, account(r))));
            b.on("POST", "api/mobile/" + role + "/kyc", role, this::updateKyc);
        }
        b.on("POST", "api/mobile/vendor/auth/logout", "vendor", r -> {
            b.sessions.remove(r.token);
            return obj("status", "success", "message", "Logged out successfully.");
        });
        b.on("POST", "api/mobile/auth/credentials", null, this::credentials);
        b.on("GET", "api/mobile/vendor/profile", "vendor", r -> obj("status", "success", "profile", vendorProfile(r)));
        b.on("POST", "api/mobile/vendor/profile", "vendor", this::updateVendorProfile);
        b.on("GET", "api/mobile/user/profile", "user", r -> userProfileResponse(r, "Profile loaded."));
        b.on("POST", "api/mobile/user/profile", "user", this::updateUserProfile);
        b.on("POST", "api/mobile/user/request-vendor", "user", this::requestVendor);
    }

    void seed() {
        for (JsonObject v : objects(b.seed, "vendors")) {
            v.addProperty("created_at", StandInBackend.daysAgo(i(v, "days_ago")));
            b.vendors.add(v);
            b.nextId("vendor");
        }
        for (JsonObject u : objects(b.seed, "users")) {
            u.addProperty("created_at", StandInBackend.daysAgo(i(u, "days_ago")));
            b.users.add(u);
            b.nextId("user");
        }
    }

    private List<JsonObject> list(String role) {
        return role.equals("vendor") ? b.vendors : b.users;
    }

    JsonObject account(Req r) {
        return r.role.equals("vendor") ? b.vendor(r.uid) : b.user(r.uid);
    }

    /** The account of this role with the e-mail address or phone number, or null. */
    JsonObject findAccount(String role, String emailOrPhone) {
        String target = StandInBackend.normalizeTarget(emailOrPhone);
        if (target.isEmpty()) {
            return null;
        }
        for (JsonObject a : list(role)) {
            if (target.equalsIgnoreCase(s(a, "email")) || target.equals(s(a, "phone"))) {
                return a;
            }
        }
        return null;
    }

    private JsonObject findAny(String emailOrPhone) {
        JsonObject a = findAccount("user", emailOrPhone);
        return a != null ? a : findAccount("vendor", emailOrPhone);
    }

    // ------------------------------------------------------------------ registration

    private Object registerSend(Req r, String role) {
        String name = r.str("name", "full_name", "username");
        String phone = digits(r.str("phone", "mobile", "mobile_number"));
        String email = r.str("email");
        String password = r.str("password");
        String confirm = r.str("password_confirmation", "confirm_password");
        Fail invalid = new Fail(422, "The given data was invalid.");
        if (name == null || !name.matches("[A-Za-z\\s]{3,50}")) {
            invalid.field("name", "Enter your full name (3-50 letters).");
        }
        if (phone.length() != 10) {
            invalid.field("phone", "Enter a valid 10-digit mobile number.");
        }
        if (email == null || !email.matches(EMAIL)) {
            invalid.field("email", "Enter a valid email address.");
        }
        if (password == null || password.length() < 6) {
            invalid.field("password", "The password must be at least 6 characters.");
        } else if (!password.equals(confirm)) {
            invalid.field("password_confirmation", "The password confirmation does not match.");
        }
        throwIfErrors(invalid);
        checkUnique(email, phone);
        String token = StandInBackend.randomHex(20);
        registrations.put(token, obj("role", role, "name", name.trim(), "phone", phone,
                "email", email.toLowerCase(Locale.ROOT), "password", password));
        b.issueOtp("register:" + token, email, "registration");
        return obj("status", "success", "message", "We have sent a 6-digit OTP to " + email + ".",
                "registration_token", token, "expires_in_minutes", 10, "sms_status", "not_sent");
    }

    static void throwIfErrors(Fail invalid) {
        if (invalid.body.has("errors")) {
            String first = invalid.body.getAsJsonObject("errors").entrySet().iterator().next()
                    .getValue().getAsJsonArray().get(0).getAsString();
            invalid.body.addProperty("message", first);
            throw invalid;
        }
    }

    private void checkUnique(String email, String phone) {
        if (findAny(email) != null) {
            throw new Fail(422, "This email is already registered.").field("email", "This email is already registered.")
                    .errorCode("EMAIL_ALREADY_REGISTERED");
        }
        if (findAny(phone) != null) {
            throw new Fail(422, "This mobile number is already registered.")
                    .field("phone", "This mobile number is already registered.").errorCode("MOBILE_ALREADY_REGISTERED");
        }
    }

    private JsonObject registration(Req r, String role) {
        JsonObject reg = registrations.get(r.str("registration_token"));
        if (reg == null || !role.equals(s(reg, "role"))) {
            throw new Fail(422, "Your registration session has expired. Please start again.")
                    .errorCode("REGISTRATION_EXPIRED");
        }
        return reg;
    }

    private Object registerResend(Req r, String role) {
        JsonObject reg = registration(r, role);
        b.issueOtp("register:" + r.str("registration_token"), s(reg, "email"), "registration");
        return obj("status", "success", "message", "A new OTP has been sent to " + s(reg, "email") + ".",
                "registration_token", r.str("registration_token"), "expires_in_minutes", 10, "sms_status", "not_sent");
    }

    private Object registerVerify(Req r, String role) {
        JsonObject reg = registration(r, role);
        String token = r.str("registration_token");
        if (!b.checkOtp("register:" + token, r.str("otp", "email_otp"))) {
            throw new Fail(422, "Invalid or expired OTP.").field("otp", "Invalid or expired OTP.").errorCode("INVALID_OTP");
        }
        registrations.remove(token);
        checkUnique(s(reg, "email"), s(reg, "phone"));
        JsonObject account = obj("id", b.nextId(role), "name", s(reg, "name"), "email", s(reg, "email"),
                "phone", s(reg, "phone"), "password", s(reg, "password"), "created_at", now(), "kyc", new JsonObject());
        if (role.equals("vendor")) {
            account.addProperty("approval_status", "pending");
            account.addProperty("approval_message", "Your vendor account is awaiting admin approval.");
            account.addProperty("referral_code", "NT" + (1000 + i(account, "id")));
            b.vendors.add(account);
            return obj("status", "pending_approval", "error_code", "PENDING_ADMIN_APPROVAL",
                    "message", "Registration complete. Your vendor account is awaiting admin approval.",
                    "vendor", vendorJson(account));
        }
        account.addProperty("approval_status", s(b.settings, "new_user_approval_status"));
        b.users.add(account);
        return loginResponse("user", account, "registration", "Registration successful.");
    }

    // ------------------------------------------------------------------ login

    private Object credentials(Req r) {
        String credential = r.str("credential", "phone", "email", "mobile", "login");
        boolean byEmail = credential != null && credential.contains("@");
        if (credential == null || (byEmail ? !credential.matches(EMAIL) : digits(credential).length() != 10)) {
            throw new Fail(422, "Enter a valid 10-digit mobile number or email address.")
                    .field("credential", "Enter a valid 10-digit mobile number or email address.");
        }
        JsonObject user = findAccount("user", credential);
        JsonObject account = user != null ? user : findAccount("vendor", credential);
        JsonObject o = obj("status", "success", "checked_via", byEmail ? "email" : "phone",
                "phone", account != null ? s(account, "phone") : byEmail ? null : digits(credential),
                "email", account != null ? s(account, "email") : byEmail ? credential : null,
                "registered", account != null);
        if (account == null) {
            o.addProperty("message", "No account found. Please register to continue.");
            o.addProperty("next", "register");
        } else {
            o.addProperty("message", "Account found.");
            o.addProperty("account_type", user != null ? "user" : "vendor");
            o.addProperty("next", "login");
        }
        return o;
    }

    private Object loginPassword(Req r, String role) {
        String login = r.str("email", "phone", "mobile", "credential", "login", "username");
        JsonObject account = findAccount(role, login);
        if (account == null || !s(account, "password").equals(r.str("password"))) {
            throw new Fail(422, "Invalid credentials.").field("password", "These credentials do not match our records.")
                    .errorCode("INVALID_CREDENTIALS");
        }
        return loginResponse(role, account, "password", "Login successful.");
    }

    private Object sendLoginOtp(Req r, String role, String channel) {
        String target = channel.equals("phone") ? r.str("phone", "mobile", "credential") : r.str("email", "credential");
        JsonObject account = findAccount(role, target);
        if (account == null) {
            throw new Fail(404, "No " + role + " account found with this " + (channel.equals("phone") ? "mobile number." : "email."))
                    .field(channel, "No account found.");
        }
        b.issueOtp("login:" + role + ":" + s(account, "id"), s(account, channel), "login");
        return obj("status", "success", "message", "OTP sent to your " + (channel.equals("phone") ? "mobile number." : "email."),
                "expires_in_minutes", 10);
    }

    private Object verifyLoginOtp(Req r, String role, String channel) {
        JsonObject account = findAccount(role, channel.equals("phone") ? r.str("phone", "mobile", "credential")
                : r.str("email", "credential"));
        if (account == null || !b.checkOtp("login:" + role + ":" + s(account, "id"), r.str("otp"))) {
            throw new Fail(422, "Invalid or expired OTP.").field("otp", "Invalid or expired OTP.").errorCode("INVALID_OTP");
        }
        return loginResponse(role, account, channel + "_otp", "Login successful.");
    }

    /** Login answer: a bearer token for approved accounts, status pending_approval otherwise. */
    JsonObject loginResponse(String role, JsonObject account, String mode, String message) {
        JsonObject accountJson = role.equals("vendor") ? vendorJson(account) : userJson(account);
        if (!"approved".equals(s(account, "approval_status"))) {
            return obj("status", "pending_approval", "error_code", "PENDING_ADMIN_APPROVAL", "login_mode", mode,
                    "message", "Your account is awaiting admin approval.", role, accountJson);
        }
        JsonObject o = obj("status", "success", "message", message, "login_mode", mode,
                "access_token", b.issueToken(role, i(account, "id")), "token_type", "Bearer",
                "expires_at", LocalDateTime.now().plusDays(30).withNano(0).format(StandInBackend.TS), role, accountJson);
        if (role.equals("vendor")) {
            o.addProperty("kyc_success", kycComplete(account));
            o.addProperty("is_kyc_completed", kycComplete(account));
        }
        return o;
    }

    private Object forgotPassword(Req r, String role) {
        String email = r.str("email");
        JsonObject account = email == null || !email.contains("@") ? null : findAccount(role, email);
        if (account == null) {
            throw new Fail(404, "We could not find an account with that email address.")
                    .field("email", "We could not find an account with that email address.");
        }
        b.issueOtp("reset:" + role + ":" + s(account, "id"), email, "password reset");
        return obj("status", "success", "message", "A password reset OTP has been sent to " + email + ".",
                "expires_in_minutes", 10);
    }

    private Object resetPassword(Req r, String role) {
        String password = r.str("password", "new_password");
        Fail invalid = new Fail(422, "The given data was invalid.");
        if (password == null || password.length() < 6) {
            invalid.field("password", "The password must be at least 6 characters.");
        } else if (!password.equals(r.str("password_confirmation", "confirm_password"))) {
            invalid.field("password_confirmation", "The password confirmation does not match.");
        }
        throwIfErrors(invalid);
        JsonObject account = findAccount(role, r.str("email"));
        if (account == null || !b.checkOtp("reset:" + role + ":" + s(account, "id"), r.str("otp"))) {
            throw new Fail(422, "Invalid or expired OTP.").field("otp", "Invalid or expired OTP.").errorCode("INVALID_OTP");
        }
        account.addProperty("password", password);
        return obj("status", "success", "message", "Your password has been reset. Please log in.");
    }

    // ------------------------------------------------------------------ accounts as JSON

    JsonObject vendorJson(JsonObject v) {
        return obj("id", i(v, "id"), "name", s(v, "name"), "email", s(v, "email"), "phone", s(v, "phone"),
                "referral_code", s(v, "referral_code"), "approval_status", s(v, "approval_status"),
                "wallet_balance", b.vendorApi.walletBalance(i(v, "id")), "cibil_credits", i(v, "cibil_credits"),
                "crif_credits", i(v, "crif_credits"), "prefill_credits", i(v, "prefill_credits"));
    }

    JsonObject userJson(JsonObject u) {
        return obj("id", i(u, "id"), "name", s(u, "name"), "email", s(u, "email"), "phone", s(u, "phone"),
                "approval_status", s(u, "approval_status"), "created_at", s(u, "created_at"));
    }

    static boolean kycComplete(JsonObject account) {
        return b(account.getAsJsonObject("kyc"), "is_kyc_completed");
    }

    JsonObject kycJson(Req r, JsonObject account) {
        JsonObject k = account.getAsJsonObject("kyc");
        return obj("pan_number", s(k, "pan_number"), "aadhar_number", s(k, "aadhar_number"),
                "bank_account_number", s(k, "bank_account_number"), "bank_ifsc", s(k, "bank_ifsc"), "upi_id", s(k, "upi_id"),
                "pan_image_url", url(r, s(k, "pan_image")), "aadhar_image_url", url(r, s(k, "aadhar_image")),
                "cheque_image_url", url(r, s(k, "cheque_image")), "is_kyc_completed", b(k, "is_kyc_completed"),
                "approval_status", k.has("approval_status") ? s(k, "approval_status") : "not_submitted",
                "approval_message", s(k, "approval_message"));
    }

    private JsonObject vendorProfile(Req r) {
        JsonObject v = b.vendor(r.uid);
        return obj("id", i(v, "id"), "username", s(v, "name"), "email", s(v, "email"), "phone", s(v, "phone"),
                "created_at", s(v, "created_at"), "referral_code", s(v, "referral_code"),
                "profile_image_url", url(r, s(v, "profile_image")), "wallet_balance", b.vendorApi.walletBalance(r.uid),
                "cibil_credits", i(v, "cibil_credits"), "crif_credits", i(v, "crif_credits"),
                "prefill_credits", i(v, "prefill_credits"), "approval_status", s(v, "approval_status"), "kyc", kycJson(r, v));
    }

    private Object updateVendorProfile(Req r) {
        String override = r.headers.getOrDefault("x-http-method-override", r.str("_method"));
        if (!"PATCH".equalsIgnoreCase(override) && !"PUT".equalsIgnoreCase(override)) {
            throw new Fail(405, "The POST method is not supported for this route.");
        }
        JsonObject v = b.vendor(r.uid);
        updateNameAndImage(r, v);
        return obj("status", "success", "message", "Profile updated successfully.", "profile", vendorProfile(r));
    }

    private void updateNameAndImage(Req r, JsonObject account) {
        String name = r.str("username", "name");
        if (name == null || name.length() > 60) {
            throw new Fail(422, "The username field is required.").field("username", "The username field is required.");
        }
        String image = b.storeUpload(r, "profile_image", "profile_image");
        account.addProperty("name", name);
        if (image != null) {
            account.addProperty("profile_image", image);
        }
    }

    private Object userProfileResponse(Req r, String message) {
        JsonObject u = b.user(r.uid);
        JsonObject profile = userJson(u);
        profile.addProperty("username", s(u, "name"));
        profile.addProperty("profile_image_url", url(r, s(u, "profile_image")));
        profile.addProperty("pan_name", s(u, "pan_name"));
        profile.addProperty("pan_number", s(u, "pan_number"));
        profile.addProperty("aadhar_phone", s(u, "aadhar_phone"));
        profile.addProperty("aadhaar_phone", s(u, "aadhar_phone"));
        profile.add("kyc", kycJson(r, u));
        return obj("status", "success", "message", message, "profile", profile, "user", profile);
    }

    private Object updateUserProfile(Req r) {
        updateNameAndImage(r, b.user(r.uid));
        return userProfileResponse(r, "Profile updated successfully.");
    }

    private Object updateKyc(Req r) {
        JsonObject account = account(r);
        JsonObject k = account.getAsJsonObject("kyc").deepCopy();
        putIfGiven(k, "pan_number", r.str("pan_number") == null ? null : r.str("pan_number").toUpperCase(Locale.ROOT));
        putIfGiven(k, "aadhar_number", r.str("aadhar_number", "aadhaar_number") == null ? null
                : r.str("aadhar_number", "aadhaar_number").replaceAll("\\s", ""));
        putIfGiven(k, "bank_account_number", r.str("bank_account_number"));
        putIfGiven(k, "bank_ifsc", r.str("bank_ifsc") == null ? null : r.str("bank_ifsc").toUpperCase(Locale.ROOT));
        putIfGiven(k, "upi_id", r.str("upi_id"));
        Fail invalid = new Fail(422, "The given data was invalid.");
        if (s(k, "pan_number") == null || !s(k, "pan_number").matches(PAN)) {
            invalid.field("pan_number", "Enter a valid PAN number.");
        }
        if (s(k, "aadhar_number") == null || !s(k, "aadhar_number").matches("\\d{12}")) {
            invalid.field("aadhar_number", "Enter a valid 12-digit Aadhaar number.");
        }
        if (s(k, "upi_id") == null && s(k, "bank_account_number") == null) {
            invalid.field("upi_id", "Add a UPI ID or bank account for payouts.");
        }
        if (s(k, "upi_id") != null && !s(k, "upi_id").contains("@")) {
            invalid.field("upi_id", "Enter a valid UPI ID.");
        }
        if (s(k, "bank_account_number") != null && !s(k, "bank_account_number").matches("\\d{9,18}")) {
            invalid.field("bank_account_number", "Enter a valid bank account number.");
        }
        if (s(k, "bank_account_number") != null && (s(k, "bank_ifsc") == null || !s(k, "bank_ifsc").matches(IFSC))) {
            invalid.field("bank_ifsc", "Enter a valid IFSC code.");
        }
        for (String image : new String[] {"pan_image", "aadhar_image", "cheque_image"}) {
            putIfGiven(k, image, b.storeUpload(r, image, image));
            if (s(k, image) == null) {
                invalid.field(image, "The " + image.replace('_', ' ') + " is required.");
            }
        }
        throwIfErrors(invalid);
        k.addProperty("is_kyc_completed", true);
        k.addProperty("approval_status", "pending");
        k.addProperty("approval_message", "Your KYC documents are under review.");
        k.addProperty("submitted_at", now());
        account.add("kyc", k);
        return obj("status", "success", "message", "KYC submitted successfully.", "kyc", kycJson(r, account));
    }

    private static void putIfGiven(JsonObject o, String key, String value) {
        if (value != null && !value.isEmpty()) {
            o.addProperty(key, value);
        }
    }

    private Object requestVendor(Req r) {
        JsonObject u = b.user(r.uid);
        if (!kycComplete(u)) {
            throw new Fail(422, "Please complete your KYC before requesting vendor access.");
        }
        if (u.has("vendor_requested_at")) {
            return obj("status", "success", "message", "Your vendor request is already under review.",
                    "requested_at", s(u, "vendor_requested_at"));
        }
        u.addProperty("vendor_requested_at", now());
        return obj("status", "success", "message", "Your request to become a vendor has been submitted.",
                "requested_at", s(u, "vendor_requested_at"));
    }
}
