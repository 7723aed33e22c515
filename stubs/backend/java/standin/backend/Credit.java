/*
 * STAND-IN BACKEND (not part of the app): credit checks of guests, users and vendors (normal = "credit",
 * Pro = "credit_pro"): Aadhaar pre-check, OTP, payment or vendor token, and reports built from the bureau
 * records of the data file in the JSON shapes the app's parsers read (Experian-style CAIS for "credit",
 * CRIF for "credit_pro"), with PDF copies; the user's credit profiles and the paid credit refresh.
 */
package standin.backend;

import static standin.backend.StandInBackend.digits;
import static standin.backend.StandInBackend.find;
import static standin.backend.StandInBackend.i;
import static standin.backend.StandInBackend.now;
import static standin.backend.StandInBackend.obj;
import static standin.backend.StandInBackend.objects;
import static standin.backend.StandInBackend.s;
import static standin.backend.StandInBackend.url;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import standin.backend.StandInBackend.Fail;
import standin.backend.StandInBackend.Raw;
import standin.backend.StandInBackend.Req;

final class Credit {
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.US);
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.US);
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMM:yyyy", Locale.US);
    private static final long TTL = 30 * 60_000L;

    private final StandInBackend b;
    final List<JsonObject> profiles = new ArrayList<>();   // one credit profile per user, made by their first credit check
    final List<JsonObject> logs = new ArrayList<>();       // every report pulled
    private final Map<String, JsonObject> prechecks = new HashMap<>();
    private final Map<String, Long> verifiedPhones = new HashMap<>();
    private final Map<String, JsonObject> skipResults = new HashMap<>();

    Credit(StandInBackend backend) {
        this.b = backend;
    }

    /** One endpoint family: path prefix, report type, role (null = guest). */
    private static final class Family {
        final String prefix;
        final String type;
        final String role;

        Family(String prefix, String type, String role) {
            this.prefix = prefix;
            this.type = type;
            this.role = role;
        }
    }

    void routes() {
        Family[] families = {
            new Family("api/mobile/credit-check/", "credit", "vendor"), new Family("api/mobile/credit-pro/", "credit_pro", "vendor"),
            new Family("api/mobile/user/credit-check/", "credit", "user"), new Family("api/mobile/user/credit-pro/", "credit_pro", "user"),
            new Family("api/cibil/", "credit", null), new Family("api/credit-pro/", "credit_pro", null)};
        for (Family f : families) {
            b.on("POST", f.prefix + "aadhaar-precheck", f.role, r -> precheck(r, f));
            b.on("POST", f.prefix + "send-otp", f.role, r -> sendOtp(r, f));
            b.on("POST", f.prefix + "create-razorpay-order", f.role, r -> createOrder(r, f));
            b.on("POST", f.prefix + "verify-and-check", f.role, r -> verifyAndCheck(r, f));
            if (f.role != null) {
                b.on("POST", f.prefix + "verify-otp", f.role, r -> verifyOtp(r, f));
                b.on("POST", f.prefix + "verify-payment", f.role, r -> verifyPayment(r, f));
                b.on("GET", f.prefix + "report-pdf/{id}", f.role, r -> reportPdf(r, f));
            }
        }
        b.on("GET", "api/mobile/vendor/cibil-logs/{id}/pdf", "vendor", r -> pdf(ownLog(r, null)));
        b.on("GET", "api/reports/{kind}/{id}/pdf", null, this::publicPdf);
        b.on("GET", "api/mobile/user/profiles", "user", this::creditProfiles);
        b.on("POST", "api/mobile/user/credit-refresh/create-order", "user", this::refreshOrder);
        b.on("POST", "api/mobile/user/credit-refresh/verify-and-refresh", "user", this::verifyAndRefresh);
    }

    /** Credit checks named by the data file. */
    void seed() {
        for (JsonObject c : objects(b.seed, "credit_checks")) {
            JsonObject rec = bureau("pan", s(c, "pan"));
            String owner = s(c, "owner");
            JsonObject log = newLog(owner, s(c, "report_type"), rec, s(rec, "name"), s(rec, "mobile"), s(rec, "email"),
                    s(c, "paid_by"), StandInBackend.daysAgo(i(c, "days_ago")));
            if (owner.startsWith("vendor:")) {
                upsertCustomer(Integer.parseInt(owner.substring(7)), log);
            } else {
                attachToUser(b.user(Integer.parseInt(owner.substring(5))), log, s(rec, "mobile"));
            }
        }
    }

    // ------------------------------------------------------------------ state helpers

    JsonObject newProfile(JsonObject user) {
        JsonObject p = obj("id", b.nextId("profile"), "user_id", i(user, "id"), "full_name", s(user, "name"),
                "phone", s(user, "phone"), "pan_number", s(user, "pan_number"), "created_at", s(user, "created_at"),
                "latest", new JsonObject());
        profiles.add(p);
        return p;
    }

    JsonObject profileOf(int userId) {
        return find(profiles, "user_id", userId);
    }

    JsonObject log(int id) {
        return find(logs, "id", id);
    }

    private JsonObject bureau(String key, String value) {
        return find(objects(b.seed, "bureau"), key, value);
    }

    private static String owner(Req r) {
        return r.role == null ? "guest" : r.role + ":" + r.uid;
    }

    private JsonObject newLog(String owner, String type, JsonObject rec, String name, String phone, String email, String paidBy,
            String at) {
        int id = b.nextId("log");
        JsonObject log = obj("id", id, "owner", owner, "report_type", type, "pan", s(rec, "pan"), "name", name,
                "phone", phone, "email", email, "created_at", at, "paid_by", paidBy, "score", i(rec, "score"),
                "reference_id", String.format("NT%s-%05d", at.substring(0, 10).replace("-", ""), id),
                "commission_rupees", owner.startsWith("vendor:") && "customer".equals(paidBy)
                        ? i(b.settings, "per_check_commission_rupees") : 0);
        logs.add(log);
        return log;
    }

    private void upsertCustomer(int vendorId, JsonObject log) {
        JsonObject customer = null;
        for (JsonObject c : b.vendorApi.customers) {
            if (i(c, "vendor_id") == vendorId && s(log, "pan").equals(s(c, "pan_number"))) {
                customer = c;
            }
        }
        if (customer == null) {
            customer = obj("id", b.nextId("customer"), "vendor_id", vendorId, "pan_number", s(log, "pan"),
                    "created_at", s(log, "created_at"));
            b.vendorApi.customers.add(customer);
        }
        customer.addProperty("full_name", s(log, "name"));
        customer.addProperty("phone", s(log, "phone"));
        customer.addProperty("email", s(log, "email"));
        customer.addProperty("latest_log_id", i(log, "id"));
        if (i(log, "commission_rupees") > 0) {
            b.vendorApi.commissions.add(obj("vendor_id", vendorId, "created_at", s(log, "created_at"),
                    "source", "credit_check_commission", "reference", s(log, "reference_id"),
                    "particular", "Credit check commission: " + s(log, "name"), "amount", (double) i(log, "commission_rupees")));
        }
    }

    private void attachToUser(JsonObject user, JsonObject log, String phone) {
        user.addProperty("pan_name", s(log, "name"));
        user.addProperty("pan_number", s(log, "pan"));
        user.addProperty("aadhar_phone", s(bureau("pan", s(log, "pan")), "mobile"));
        JsonObject p = profileOf(i(user, "id"));
        if (p == null) {
            p = newProfile(user);   // a user's credit profile is made by the user's first credit check
        }
        p.addProperty("full_name", s(log, "name"));
        p.addProperty("phone", phone);
        p.addProperty("pan_number", s(log, "pan"));
        p.getAsJsonObject("latest").addProperty(s(log, "report_type"), i(log, "id"));
    }

    /** Credit checks of a vendor as token-usage rows. */
    List<JsonObject> usage(int vendorId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject log : Vendors.mine(logs, "owner", "vendor:" + vendorId)) {
            boolean pro = "credit_pro".equals(s(log, "report_type"));
            rows.add(obj("full_name", s(log, "name"), "checked_at", s(log, "created_at"), "report_type", s(log, "report_type"),
                    "report_type_label", label(log), "bureau_provider", pro ? "crif" : "cibil", "cibil_score", i(log, "score"),
                    "commission_rupees", i(log, "commission_rupees"), "reference_id", s(log, "reference_id"),
                    "paid_by", s(log, "paid_by")));
        }
        return rows;
    }

    private static String label(JsonObject log) {
        return "credit_pro".equals(s(log, "report_type")) ? "Credit Report Pro" : "Credit Report";
    }

    // ------------------------------------------------------------------ check flow

    private JsonObject validated(Req r, boolean needPhone) {
        JsonObject in = obj("name", r.str("full_name", "name"),
                "pan", r.str("pan_number", "pan") == null ? null : r.str("pan_number", "pan").toUpperCase(Locale.ROOT),
                "phone", digits(r.str("phone", "mobile")), "aadhaar_phone", digits(r.str("aadhaar_phone", "aadhar_phone")),
                "email", r.str("email"));
        Fail invalid = new Fail(422, "The given data was invalid.");
        if (s(in, "name") == null) {
            invalid.field("full_name", "The full name is required.");
        }
        if (s(in, "pan") == null || !s(in, "pan").matches(Accounts.PAN)) {
            invalid.field("pan_number", "Enter a valid PAN number.");
        }
        if (needPhone && s(in, "phone").length() != 10) {
            invalid.field("phone", "Enter a valid 10-digit mobile number.");
        }
        if (s(in, "aadhaar_phone").length() != 10) {
            invalid.field("aadhaar_phone", "Enter the 10-digit Aadhaar-linked mobile number.");
        }
        if (s(in, "email") != null && !s(in, "email").matches(Accounts.EMAIL)) {
            invalid.field("email", "Enter a valid email address.");
        }
        Accounts.throwIfErrors(invalid);
        return in;
    }

    /** The bureau record of the PAN, whose Aadhaar-linked mobile must match. */
    private JsonObject record(String pan, String aadhaarPhone) {
        JsonObject byPan = bureau("pan", pan);
        if (byPan != null && !aadhaarPhone.equals(s(byPan, "mobile"))) {
            throw new Fail(422, "Aadhaar-linked mobile number does not match the PAN records.")
                    .field("aadhaar_phone", "Aadhaar-linked mobile number does not match the PAN records.");
        }
        if (byPan == null) {
            String message = bureau("mobile", aadhaarPhone) != null ? "PAN does not match the records of this Aadhaar-linked mobile."
                    : "No credit record was found for this PAN.";
            throw new Fail(422, message).field("pan_number", message);
        }
        return byPan;
    }

    private Object precheck(Req r, Family f) {
        JsonObject in = validated(r, f.role == null);
        record(s(in, "pan"), s(in, "aadhaar_phone"));
        String token = StandInBackend.randomHex(16);
        prechecks.put(token, obj("owner", owner(r), "type", f.type, "pan", s(in, "pan"), "aadhaar_phone", s(in, "aadhaar_phone"),
                "expires", System.currentTimeMillis() + TTL));
        return obj("status", "success", "message", "Aadhaar-linked mobile verified.", "precheck_token", token);
    }

    private Object sendOtp(Req r, Family f) {
        String phone = digits(r.str("phone", "mobile"));
        if (phone.length() != 10) {
            throw new Fail(422, "Enter a valid 10-digit mobile number.").field("phone", "Enter a valid 10-digit mobile number.");
        }
        b.issueOtp("check:" + owner(r) + ":" + phone, phone, "credit check");
        return obj("status", "success", "message", "OTP sent to ******" + phone.substring(6) + ".", "expires_in_minutes", 10);
    }

    private Object verifyOtp(Req r, Family f) {
        String phone = digits(r.str("phone", "mobile"));
        if (!b.checkOtp("check:" + owner(r) + ":" + phone, r.str("otp"))) {
            throw new Fail(422, "Invalid OTP.").field("otp", "Invalid or expired OTP.");
        }
        verifiedPhones.put(owner(r) + ":" + phone, System.currentTimeMillis() + TTL);
        return obj("status", "success", "message", "OTP verified.", "data", obj("status", "success", "message", "OTP verified."));
    }

    private Object createOrder(Req r, Family f) {
        JsonObject order = b.newOrder(owner(r), "check:" + f.type, b.fee(f.type) * 100, obj("phone", digits(r.str("phone"))));
        return obj("status", "success", "message", "Order created.", "order_id", s(order, "id"), "key_id", b.keyId,
                "amount", i(order, "amount"), "currency", "INR");
    }

    private Object verifyPayment(Req r, Family f) {
        JsonObject order = b.vendorApi.paidOrder(r, owner(r), "check:" + f.type);
        String message = order == null ? "Payment already verified." : "Payment verified.";
        return obj("status", "success", "message", message, "data", obj("status", "success", "message", message));
    }

    /** The paid, unused order for the payment id; the guest flow may send the order id and signature along. */
    private JsonObject paidCheckOrder(Req r, String owner, String type) {
        JsonObject order = b.orderPaidWith(r.str("payment_id"));
        if (order == null && r.str("razorpay_order_id", "order_id") != null) {
            order = b.vendorApi.paidOrder(r, owner, "check:" + type);
        }
        if (order == null || !owner.equals(s(order, "owner")) || !("check:" + type).equals(s(order, "purpose"))) {
            throw new Fail(402, "Payment not verified. Please complete the payment first.");
        }
        if (order.has("used_by_log")) {
            throw new Fail(409, "This payment has already been used for a report.");
        }
        return order;
    }

    private Object verifyAndCheck(Req r, Family f) {
        String owner = owner(r);
        boolean skip = "vendor".equals(f.role) && r.flag("skip_customer_payment");
        String skipId = skip && r.str("skip_request_id") != null ? owner + ":" + r.str("skip_request_id") : null;
        if (skipId != null && skipResults.containsKey(skipId)) {
            return skipResults.get(skipId);
        }
        JsonObject in = validated(r, true);
        String phone = s(in, "phone");
        if (f.role == null) {
            if (!b.otpMatches("check:guest:" + phone, r.str("otp"))) {
                throw new Fail(422, "Invalid OTP.").field("otp", "Invalid or expired OTP.");
            }
        } else if (verifiedPhones.getOrDefault(owner + ":" + phone, 0L) < System.currentTimeMillis()) {
            throw new Fail(422, "Please verify the OTP sent to the mobile number first.").field("otp", "OTP not verified.");
        }
        String precheckToken = r.str("precheck_token");
        JsonObject pc = precheckToken == null ? null : prechecks.get(precheckToken);
        if (precheckToken != null && (pc == null || !owner.equals(s(pc, "owner")) || !f.type.equals(s(pc, "type"))
                || !s(in, "pan").equals(s(pc, "pan")) || !s(in, "aadhaar_phone").equals(s(pc, "aadhaar_phone"))
                || pc.get("expires").getAsLong() < System.currentTimeMillis())) {
            throw new Fail(422, "The Aadhaar pre-check has expired. Please start again.");
        }
        JsonObject rec = record(s(in, "pan"), s(in, "aadhaar_phone"));
        if (f.role == null && b.accounts.findAccount("user", phone) == null && b.accounts.findAccount("vendor", phone) != null) {
            throw new Fail(409, "This mobile number belongs to a vendor account. Please log in to check a score.");
        }
        JsonObject order = null;
        if (skip) {
            JsonObject v = b.vendor(r.uid);
            String key = Vendors.balanceKey(f.type);
            if (i(v, key) < 1) {
                throw new Fail(422, "Insufficient tokens. Please buy a " + (f.type.equals("credit") ? "credit" : "credit pro")
                        + " token pack.");
            }
            v.addProperty(key, i(v, key) - 1);
        } else {
            order = paidCheckOrder(r, owner, f.type);
        }
        JsonObject guestUser = f.role == null ? guestAccount(in) : null;
        boolean created = guestUser != null && guestUser.remove("guest_created_now") != null;
        JsonObject log = newLog(guestUser == null ? owner : "user:" + i(guestUser, "id"), f.type, rec, s(in, "name"), phone,
                s(in, "email"), skip ? "token" : f.role == null || f.role.equals("user") ? "self" : "customer", now());
        if (order != null) {
            order.addProperty("used_by_log", i(log, "id"));
        }
        verifiedPhones.remove(owner + ":" + phone);
        b.otps.remove("check:" + owner + ":" + phone);
        if (precheckToken != null) {
            prechecks.remove(precheckToken);
        }
        JsonObject out = obj("status", "success", "message", "Credit report generated successfully.",
                "reference_id", s(log, "reference_id"), "score", i(log, "score"), "name", s(log, "name"), "pan", s(log, "pan"),
                "phone", phone);
        if ("vendor".equals(f.role)) {
            upsertCustomer(r.uid, log);
            out.add("check", obj("id", i(log, "id"), "tokens_left", i(b.vendor(r.uid), Vendors.balanceKey(f.type)),
                    "pdf_url", vendorPdfUrl(r, f, log)));
            if (skipId != null) {
                skipResults.put(skipId, out);
            }
            return out;
        }
        if ("user".equals(f.role)) {
            attachToUser(b.user(r.uid), log, phone);
            return userResult(r, f, log, out);
        }
        attachToUser(guestUser, log, phone);
        JsonObject login = b.accounts.loginResponse("user", guestUser, "guest_credit", "Your credit report is ready.");
        for (String key : out.keySet()) {
            login.add(key, out.get(key));
        }
        login.addProperty("email", s(guestUser, "email"));
        login.addProperty("pdf_url", publicPdfUrl(r, "check", i(log, "id")));
        login.addProperty("mobile_pdf_url", publicPdfUrl(r, "check", i(log, "id")));
        login.addProperty("guest_user_created", created);
        return login;
    }

    /** The user account a guest check belongs to: found by mobile, else created (password = mobile number). */
    private JsonObject guestAccount(JsonObject in) {
        JsonObject user = b.accounts.findAccount("user", s(in, "phone"));
        if (user != null) {
            return user;
        }
        String email = s(in, "email");
        boolean emailFree = email != null && b.accounts.findAccount("user", email) == null
                && b.accounts.findAccount("vendor", email) == null;
        user = obj("id", b.nextId("user"), "name", s(in, "name"), "email", emailFree ? email.toLowerCase(Locale.ROOT) : null,
                "phone", s(in, "phone"), "password", s(in, "phone"), "approval_status", "approved", "created_at", now(),
                "kyc", new JsonObject(), "guest_created_now", true);
        b.users.add(user);
        return user;
    }

    private JsonObject userResult(Req r, Family f, JsonObject log, JsonObject out) {
        String pdf = url(r, f.prefix + "report-pdf/" + i(log, "id"));
        if (f.type.equals("credit_pro")) {
            out.add("raw_json", raw(r, log));
            out.addProperty("raw_http_status", 200);
            out.add("check", obj("id", i(log, "id"), "report_id", i(log, "id"), "pdf_url", pdf,
                    "credit_report_link", publicPdfUrl(r, "check", i(log, "id"))));
            return out;
        }
        JsonObject sum = summary(bureau("pan", s(log, "pan")), at(log));
        for (String key : new String[] {"credit_age", "active_accounts", "late_payments", "enquiries", "payment_history"}) {
            out.add(key, sum.get(key));
        }
        out.add("check", obj("id", i(log, "id"), "pdf_url", pdf, "active_accounts", sum.get("active_accounts"),
                "credit_age", sum.get("credit_age"), "enquiries", sum.get("enquiries"), "payment_history", sum.get("payment_history")));
        return out;
    }

    private String vendorPdfUrl(Req r, Family f, JsonObject log) {
        int vendorId = Integer.parseInt(s(log, "owner").substring(7));
        return url(r, f.prefix + "report-pdf/" + i(log, "id") + "?vendor_id=" + vendorId + "&token="
                + b.hmac("report|" + i(log, "id") + "|" + vendorId).substring(0, 32));
    }

    String publicPdfUrl(Req r, String kind, int id) {
        return url(r, "api/reports/" + kind + "/" + id + "/pdf?token=" + b.hmac(kind + "|" + id).substring(0, 32));
    }

    private JsonObject ownLog(Req r, String type) {
        JsonObject log = r.param(1).matches("\\d+") ? log(Integer.parseInt(r.param(1))) : null;
        if (log == null || (type != null && !type.equals(s(log, "report_type")))) {
            throw new Fail(404, "Report not found.");
        }
        if (!owner(r).equals(s(log, "owner"))) {
            throw new Fail(403, "You do not have access to this report.");
        }
        return log;
    }

    private Object reportPdf(Req r, Family f) {
        JsonObject log = ownLog(r, f.type);
        if (r.role.equals("vendor") && (!String.valueOf(r.uid).equals(r.query.get("vendor_id"))
                || !b.hmac("report|" + i(log, "id") + "|" + r.uid).substring(0, 32).equals(r.query.get("token")))) {
            throw new Fail(403, "This report link is not valid.");
        }
        return pdf(log);
    }

    private Object publicPdf(Req r) {
        String kind = r.param(1);
        String id = r.param(2);
        if (!b.hmac(kind + "|" + id).substring(0, 32).equals(r.query.get("token"))) {
            throw new Fail(403, "This report link is not valid.");
        }
        JsonObject log = !id.matches("\\d+") ? null : kind.equals("check") ? log(Integer.parseInt(id))
                : kind.equals("prefill") ? find(b.vendorApi.prefillLogs, "id", id) : null;
        if (log == null) {
            throw new Fail(404, "Report not found.");
        }
        if (kind.equals("check")) {
            return pdf(log);
        }
        JsonObject data = b.vendorApi.prefillData(bureau("pan", s(log, "pan")), log);
        List<String> lines = new ArrayList<>();
        for (String section : data.keySet()) {
            lines.add(section.toUpperCase(Locale.ROOT));
            for (String key : data.getAsJsonObject(section).keySet()) {
                lines.add("  " + key.replace('_', ' ') + ": " + data.getAsJsonObject(section).get(key).toString().replace("\"", ""));
            }
        }
        return new Raw(200, "application/pdf", Docs.pdf("Prefill Details - " + s(log, "mobile"), lines));
    }

    private Object pdf(JsonObject log) {
        JsonObject rec = bureau("pan", s(log, "pan"));
        JsonObject sum = summary(rec, at(log));
        List<String> lines = new ArrayList<>(List.of("Reference: " + s(log, "reference_id"), "Report date: " + s(log, "created_at"),
                "Name: " + s(log, "name"), "PAN: " + s(log, "pan"), "Mobile: " + s(log, "phone"),
                "Email: " + (s(log, "email") == null ? "-" : s(log, "email")),
                "Score: " + i(log, "score") + " (" + ("credit_pro".equals(s(log, "report_type")) ? "CRIF" : "CIBIL") + ")",
                "Accounts: " + i(sum, "total_accounts") + " total, " + i(sum, "active_accounts") + " active",
                "Outstanding: Rs. " + i(sum, "outstanding"), "Enquiries (6 months): " + i(sum, "enquiries"),
                "Credit age: " + s(sum, "credit_age"), "Payment history: " + s(sum, "payment_history"), "", "ACCOUNTS"));
        for (JsonObject a : objects(rec, "accounts")) {
            lines.add(String.format("%s | %s | %s | opened %s | balance Rs. %d | %s", s(a, "type"), s(a, "lender"),
                    s(a, "number"), s(a, "opened"), i(a, "balance"), s(a, "closed") == null ? "Active" : "Closed"));
        }
        return new Raw(200, "application/pdf", Docs.pdf(label(log) + " - " + s(log, "name"), lines));
    }

    // ------------------------------------------------------------------ user profiles and refresh

    JsonObject latestCheck(Req r, JsonObject log, String pdfUrl) {
        JsonObject sum = summary(bureau("pan", s(log, "pan")), at(log));
        boolean pro = "credit_pro".equals(s(log, "report_type"));
        return obj("report_type", s(log, "report_type"), "report_type_label", label(log), "bureau_provider", pro ? "crif" : "cibil",
                "cibil_log_id", i(log, "id"), "cibil_score", i(log, "score"), "checked_at", s(log, "created_at"),
                "active_accounts", sum.get("active_accounts"), "late_payments", sum.get("late_payments"),
                "credit_age", sum.get("credit_age"), "enquiries", sum.get("enquiries"), "has_pdf", true, "pdf_url", pdfUrl,
                "reference_id", s(log, "reference_id"), "raw_http_status", 200, "raw_json", raw(r, log));
    }

    private Object creditProfiles(Req r) {
        JsonObject p = profileOf(r.uid);
        JsonArray list = new JsonArray();
        if (p == null) {
            return obj("status", "success", "message", "Credit profiles loaded.", "profiles", list);
        }
        JsonObject latest = new JsonObject();
        for (String type : new String[] {"credit", "credit_pro"}) {
            JsonObject log = p.getAsJsonObject("latest").has(type) ? log(i(p.getAsJsonObject("latest"), type)) : null;
            latest.add(type, log == null ? null : latestCheck(r, log,
                    url(r, "api/mobile/user/" + (type.equals("credit") ? "credit-check" : "credit-pro") + "/report-pdf/" + i(log, "id"))));
        }
        list.add(obj("id", i(p, "id"), "full_name", s(p, "full_name"), "phone", s(p, "phone"), "pan_number", s(p, "pan_number"),
                "latest_checks", latest));
        return obj("status", "success", "message", "Credit profiles loaded.", "profiles", list);
    }

    private Object refreshOrder(Req r) {
        String type = Vendors.tokenType(r.str("report_type"));
        if (!"credit".equals(type) && !"credit_pro".equals(type)) {
            throw new Fail(422, "Choose a valid report type.").field("report_type", "The report type must be credit or credit_pro.");
        }
        JsonObject order = b.newOrder(owner(r), "refresh:" + type, b.fee(type) * 100, null);
        return obj("status", "success", "message", "Order created.", "report_type", type, "order_id", s(order, "id"),
                "key_id", b.keyId, "amount", i(order, "amount"), "currency", "INR");
    }

    private Object verifyAndRefresh(Req r) {
        String type = Vendors.tokenType(r.str("report_type"));
        JsonObject user = b.user(r.uid);
        String pan = r.str("pan_number") == null ? s(user, "pan_number") : r.str("pan_number").toUpperCase(Locale.ROOT);
        String aadhaarPhone = digits(r.str("aadhaar_phone") == null ? s(user, "aadhar_phone") : r.str("aadhaar_phone"));
        if (pan == null || !pan.matches(Accounts.PAN)) {
            throw new Fail(422, "Add your PAN number to your profile first.").field("pan_number", "Enter a valid PAN number.");
        }
        JsonObject rec = record(pan, aadhaarPhone);
        JsonObject order = b.vendorApi.paidOrder(r, owner(r), "refresh:" + type);
        if (order == null) {
            return obj("status", "success", "message", "Payment already processed.", "report_type", type);
        }
        String name = r.str("full_name") == null ? s(rec, "name") : r.str("full_name");
        String phone = s(profileOf(r.uid), "phone");
        phone = phone == null ? s(user, "phone") : phone;
        JsonObject log = newLog(owner(r), type, rec, name, phone, r.str("email"), "self", now());
        order.addProperty("used_by_log", i(log, "id"));
        attachToUser(user, log, phone);
        return obj("status", "success", "message", "Your credit report has been refreshed.", "report_type", type,
                "reference_id", s(log, "reference_id"), "score", i(log, "score"), "check", obj("id", i(log, "id")));
    }

    // ------------------------------------------------------------------ reports

    private static LocalDateTime at(JsonObject log) {
        return LocalDateTime.parse(s(log, "created_at"), StandInBackend.TS);
    }

    private static String[] history(JsonObject account) {
        return s(account, "history") == null || s(account, "history").isEmpty() ? new String[0] : s(account, "history").split(",");
    }

    /** Figures of a bureau record as of the check time. */
    static JsonObject summary(JsonObject rec, LocalDateTime at) {
        int active = 0;
        int late = 0;
        int secured = 0;
        int recent = 0;
        long outstanding = 0;
        long sanctioned = 0;
        long overdue = 0;
        LocalDate oldest = at.toLocalDate();
        List<JsonObject> accounts = objects(rec, "accounts");
        for (JsonObject a : accounts) {
            LocalDate opened = LocalDate.parse(s(a, "opened"));
            oldest = opened.isBefore(oldest) ? opened : oldest;
            recent += opened.isAfter(at.toLocalDate().minusMonths(6)) ? 1 : 0;
            secured += StandInBackend.b(a, "secured") ? 1 : 0;
            overdue += i(a, "overdue");
            if (s(a, "closed") == null) {
                active++;
                outstanding += i(a, "balance");
                sanctioned += i(a, "amount");
            }
            for (String code : history(a)) {
                late += Integer.parseInt(code.trim()) > 0 ? 1 : 0;
            }
        }
        long months = ChronoUnit.MONTHS.between(oldest, at.toLocalDate());
        return obj("total_accounts", accounts.size(), "active_accounts", active, "closed_accounts", accounts.size() - active,
                "late_payments", late, "enquiries", i(rec, "enquiries_6m"), "credit_age", (months / 12) + " Yrs " + (months % 12) + " Mos",
                "age_years", months / 12, "age_months", months % 12, "outstanding", outstanding, "sanctioned", sanctioned, "secured_accounts", secured,
                "unsecured_accounts", accounts.size() - secured, "new_accounts_6m", recent,
                "payment_history", overdue > 0 ? "Overdue" : late > 0 ? "Delayed" : "On Time");
    }

    private JsonObject raw(Req r, JsonObject log) {
        JsonObject rec = bureau("pan", s(log, "pan"));
        return "credit_pro".equals(s(log, "report_type")) ? crif(r, rec, log) : experian(rec, log);
    }

    /** Experian-style CAIS report, embedded as an object under report.ReportJSONString. */
    private static JsonObject experian(JsonObject rec, JsonObject log) {
        LocalDateTime at = at(log);
        JsonObject sum = summary(rec, at);
        long securedBalance = 0;
        JsonArray details = new JsonArray();
        for (JsonObject a : objects(rec, "accounts")) {
            boolean open = s(a, "closed") == null;
            securedBalance += open && StandInBackend.b(a, "secured") ? i(a, "balance") : 0;
            details.add(obj("Account_Type", s(a, "code"), "Subscriber_Name", s(a, "lender"), "Account_Number", s(a, "number"),
                    "Open_Date", LocalDate.parse(s(a, "opened")).format(YMD),
                    "Date_Closed", open ? "" : LocalDate.parse(s(a, "closed")).format(YMD),
                    "Highest_Credit_or_Original_Loan_Amount", String.valueOf(i(a, "amount")),
                    "Credit_Limit_Amount", String.valueOf(i(a, "limit")), "Current_Balance", String.valueOf(open ? i(a, "balance") : 0),
                    "Amount_Past_Due", String.valueOf(i(a, "overdue"))));
        }
        long all = sum.get("outstanding").getAsLong();
        int securedPct = all == 0 ? 0 : (int) Math.round(securedBalance * 100.0 / all);
        JsonObject cais = obj("CAIS_Summary", obj(
                "Credit_Account", obj("CreditAccountTotal", s(sum, "total_accounts"), "CreditAccountActive", s(sum, "active_accounts"),
                        "CreditAccountClosed", s(sum, "closed_accounts"), "CreditAccountDefault", "0"),
                "Total_Outstanding_Balance", obj("Outstanding_Balance_All", String.valueOf(all),
                        "Outstanding_Balance_Secured", String.valueOf(securedBalance),
                        "Outstanding_Balance_Secured_Percentage", String.valueOf(securedPct),
                        "Outstanding_Balance_UnSecured", String.valueOf(all - securedBalance),
                        "Outstanding_Balance_UnSecured_Percentage", String.valueOf(all == 0 ? 0 : 100 - securedPct))),
                "CAIS_Account_DETAILS", details);
        return obj("report", obj("ReportJSONString", obj("SCORE", obj("BureauScore", String.valueOf(i(rec, "score"))),
                "CAIS_Account", cais, "TotalCAPS_Summary", obj("TotalCAPSLast180Days", String.valueOf(i(rec, "enquiries_6m"))),
                "Current_Application", obj("Name", s(log, "name"), "PAN", s(rec, "pan"), "Mobile", s(log, "phone"),
                        "Report_Date", at.toLocalDate().format(YMD), "Reference", s(log, "reference_id")))));
    }

    /** CRIF report under response.data.credit_report, as Utils/CrifDataParser reads it. */
    private JsonObject crif(Req r, JsonObject rec, JsonObject log) {
        LocalDateTime at = at(log);
        JsonObject sum = summary(rec, at);
        JsonArray responses = new JsonArray();
        for (JsonObject a : objects(rec, "accounts")) {
            boolean open = s(a, "closed") == null;
            LocalDate last = open ? at.toLocalDate().minusMonths(1) : LocalDate.parse(s(a, "closed"));
            StringBuilder payments = new StringBuilder();
            String[] codes = history(a);
            for (int k = 0; k < codes.length; k++) {
                int dpd = Integer.parseInt(codes[k].trim());
                payments.append(k == 0 ? "" : "|").append(last.minusMonths(k).format(MONTH)).append(',')
                        .append(String.format("%03d", dpd)).append('/')
                        .append(dpd == 0 ? (open ? "STD" : "XXX") : dpd < 90 ? "SUB" : "DBT");
            }
            responses.add(obj("LOAN-DETAILS", obj("ACCT-TYPE", s(a, "type"), "CREDIT-GUARANTOR", s(a, "lender"),
                    "ACCT-NUMBER", s(a, "number"), "DISBURSED-DT", LocalDate.parse(s(a, "opened")).format(DMY),
                    "DISBURSED-AMT", String.valueOf(i(a, "amount")), "CURRENT-BAL", String.valueOf(open ? i(a, "balance") : 0),
                    "ACCOUNT-STATUS", open ? "Active" : "Closed", "REPAYMENT-TENURE", String.valueOf(i(a, "tenure")),
                    "OVERDUE-AMT", String.valueOf(i(a, "overdue")),
                    "CLOSED-DATE", open ? "" : LocalDate.parse(s(a, "closed")).format(DMY),
                    "COMBINED-PAYMENT-HISTORY", payments.toString())));
        }
        StringBuilder dates = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (JsonObject point : objects(rec, "score_history")) {
            dates.append(at.toLocalDate().minusMonths(i(point, "months_ago")).format(DMY)).append('|');
            values.append(i(point, "score")).append('|');
        }
        String issued = at.toLocalDate().format(DMY);
        JsonObject report = obj(
                "HEADER", obj("REPORT-ID", "CRIF" + s(log, "reference_id"), "BATCH-ID", String.valueOf(900000 + i(log, "id")),
                        "STATUS", "SUCCESS", "DATE-OF-ISSUE", issued),
                "REQUEST", obj("NAME", s(log, "name"), "PHONE-1", s(log, "phone"), "PAN", s(rec, "pan"),
                        "EMAIL-1", s(log, "email") == null ? s(rec, "email") : s(log, "email"), "ADDRESS-1", s(rec, "address")),
                "SCORES", obj("SCORE", obj("SCORE-VALUE", String.valueOf(i(rec, "score")), "SCORE-TYPE", "PERFORM CONSUMER 2.0",
                        "SCORE-FACTORS", s(rec, "score_factors"))),
                "TRENDS", obj("DATES", dates + issued, "VALUES", values.toString() + i(rec, "score")),
                "ACCOUNTS-SUMMARY", obj(
                        "DERIVED-ATTRIBUTES", obj("INQURIES-IN-LAST-SIX-MONTHS", s(sum, "enquiries"),
                                "LENGTH-OF-CREDIT-HISTORY-YEAR", s(sum, "age_years"), "LENGTH-OF-CREDIT-HISTORY-MONTH", s(sum, "age_months"),
                                "NEW-ACCOUNTS-IN-LAST-SIX-MONTHS", s(sum, "new_accounts_6m")),
                        "PRIMARY-ACCOUNTS-SUMMARY", obj("PRIMARY-NUMBER-OF-ACCOUNTS", s(sum, "total_accounts"),
                                "PRIMARY-ACTIVE-NUMBER-OF-ACCOUNTS", s(sum, "active_accounts"),
                                "PRIMARY-CURRENT-BALANCE", s(sum, "outstanding"),
                                "PRIMARY-SANCTIONED-AMOUNT", s(sum, "sanctioned"),
                                "PRIMARY-SECURED-NUMBER-OF-ACCOUNTS", s(sum, "secured_accounts"),
                                "PRIMARY-UNSECURED-NUMBER-OF-ACCOUNTS", s(sum, "unsecured_accounts"))),
                "RESPONSES", obj("RESPONSE", responses));
        return obj("response", obj("transaction_id", "TXN" + s(log, "reference_id"), "status", "SUCCESS",
                "data", obj("name", s(log, "name"), "mobile", s(log, "phone"),
                        "credit_report_link", publicPdfUrl(r, "check", i(log, "id")), "credit_report", report)));
    }
}
