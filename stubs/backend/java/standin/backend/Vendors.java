/*
 * STAND-IN BACKEND (not part of the app): vendor and marketplace data - overview, banners, products,
 * applications, customers, earnings, wallet ledger, withdrawals, token plans/orders/history, prefill
 * lookups, and the small HTML pages that product and storefront links open.
 */
package standin.backend;

import static standin.backend.StandInBackend.d;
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import standin.backend.StandInBackend.Fail;
import standin.backend.StandInBackend.Raw;
import standin.backend.StandInBackend.Req;

/**
 * Serves the vendor and user marketplace routes that routes() registers, reading and changing
 * in-memory lists that seed() fills from the seed data and that later requests extend. The wallet
 * balance is not stored: walletBalance adds up the vendor's credited commissions and subtracts
 * each of its withdrawals that is not rejected. The earnings, ledger and withdrawal handlers all
 * read those same two lists. A token purchase goes from createTokenOrder to verifyTokenPayment,
 * where paidOrder checks the signature and marks the order paid before the plan's tokens are added
 * to the matching balance key; sending the same payment id again returns null and adds nothing. A
 * prefill lookup logs every attempt, but it takes one prefill credit only when the mobile number
 * matches a bureau record.
 */
final class Vendors {
    private final StandInBackend b;
    final List<JsonObject> customers = new ArrayList<>();     // people a vendor checked
    final List<JsonObject> applications = new ArrayList<>();  // owner "vendor:1" / "user:1"
    final List<JsonObject> commissions = new ArrayList<>();   // credited vendor commissions
    final List<JsonObject> withdrawals = new ArrayList<>();
    final List<JsonObject> prefillLogs = new ArrayList<>();
    private final List<JsonObject> clicks = new ArrayList<>();

    Vendors(StandInBackend backend) {
        this.b = backend;
    }

    void routes() {
        b.on("GET", "api/mobile/vendor/overview", "vendor", this::overview);
        b.on("GET", "api/mobile/vendor/banners", "vendor", r -> banners(r, "vendor"));
        b.on("GET", "api/mobile/user/banners", "user", r -> banners(r, "user"));
        b.on("GET", "api/mobile/vendor/products", "vendor", this::vendorProducts);
        b.on("GET", "api/mobile/guest/products", null, this::vendorProducts);
        b.on("GET", "api/mobile/user/products", "user", this::userProducts);
        b.on("POST", "api/mobile/guest/apply-click", null, this::guestApply);
        b.on("POST", "api/mobile/vendor/submit-application", "vendor", this::submitApplication);
        b.on("POST", "api/mobile/user/submit-application", "user", this::submitApplication);
        b.on("GET", "api/mobile/vendor/applications", "vendor", this::vendorApplications);
        b.on("GET", "api/mobile/user/applications", "user", this::userApplications);
        b.on("GET", "api/mobile/vendor/customers", "vendor", this::customers);
        b.on("GET", "api/mobile/vendor/earnings", "vendor", this::earnings);
        b.on("GET", "api/mobile/vendor/wallet-ledger", "vendor", this::ledger);
        b.on("GET", "api/mobile/vendor/withdrawals", "vendor", this::withdrawalList);
        b.on("POST", "api/mobile/vendor/process-withdrawal", "vendor", this::processWithdrawal);
        b.on("GET", "api/mobile/vendor/tokens", "vendor", this::tokens);
        b.on("POST", "api/mobile/vendor/create-razorpay-token-order", "vendor", this::createTokenOrder);
        b.on("POST", "api/mobile/vendor/verify-razorpay-token-payment", "vendor", this::verifyTokenPayment);
        b.on("POST", "api/mobile/vendor/add-tokens", "vendor", this::addTokens);
        b.on("POST", "api/mobile/vendor/prefill/mobile-lookup", "vendor", this::prefillLookup);
        b.on("GET", "api/mobile/vendor/prefill/history", "vendor", this::prefillHistory);
    }

    /** Applications, withdrawals and token purchases of the data file (after the credit checks it names). */
    void seed() {
        for (JsonObject a : objects(b.seed, "applications")) {
            String owner = s(a, "owner");
            int customerId = owner.startsWith("vendor:")
                    ? i(find(customers, "pan_number", s(a, "customer_pan")), "id")
                    : i(b.credit.profileOf(Integer.parseInt(owner.substring(5))), "id");
            JsonObject app = createApplication(owner, customerId, product(i(a, "product_id")),
                    StandInBackend.daysAgo(i(a, "days_ago")));
            app.addProperty("status", s(a, "status"));
            if ("disbursed".equals(s(a, "status")) && owner.startsWith("vendor:")) {
                creditCommission(app, StandInBackend.daysAgo(i(a, "days_ago") - 2));
            }
        }
        for (JsonObject w : objects(b.seed, "withdrawals")) {
            JsonObject item = createWithdrawal(i(w, "vendor_id"), i(w, "amount"), w);
            item.addProperty("status", s(w, "status"));
            item.addProperty("requested_at", StandInBackend.daysAgo(i(w, "days_ago")));
            item.addProperty("created_at", s(item, "requested_at"));
            item.addProperty("paid_at", StandInBackend.daysAgo(i(w, "days_ago") - 1));
        }
        for (JsonObject p : objects(b.seed, "token_purchases")) {
            JsonObject plan = plan(i(p, "plan_id"));
            JsonObject order = b.newOrder("vendor:" + i(p, "vendor_id"), "tokens", i(plan, "price_rupees") * 100,
                    obj("tokens", i(plan, "tokens"), "token_type", s(plan, "token_type"), "plan_id", i(plan, "id")));
            order.addProperty("status", "paid");
            order.addProperty("payment_id", s(p, "payment_id"));
            order.addProperty("created_at", StandInBackend.daysAgo(i(p, "days_ago")));
            order.addProperty("paid_at", s(order, "created_at"));
        }
    }

    // ------------------------------------------------------------------ balances

    double walletBalance(int vendorId) {
        double balance = 0;
        for (JsonObject c : commissions) {
            balance += i(c, "vendor_id") == vendorId ? d(c, "amount") : 0;
        }
        for (JsonObject w : withdrawals) {
            balance -= i(w, "vendor_id") == vendorId && !"rejected".equals(s(w, "status")) ? d(w, "amount") : 0;
        }
        return balance;
    }

    static String balanceKey(String tokenType) {
        return tokenType.equals("credit") ? "cibil_credits" : tokenType.equals("credit_pro") ? "crif_credits" : "prefill_credits";
    }

    /** credit / credit_pro / prefill from the app's names and their aliases, or null. */
    static String tokenType(String raw) {
        String t = raw == null ? "" : raw.trim().toLowerCase(Locale.ROOT).replace('-', '_');
        if (t.equals("credit") || t.equals("cibil")) {
            return "credit";
        }
        if (t.equals("credit_pro") || t.equals("crif") || t.equals("pro")) {
            return "credit_pro";
        }
        return t.equals("prefill") ? "prefill" : null;
    }

    void creditCommission(JsonObject application, String at) {
        application.addProperty("commission_paid", 1);
        application.addProperty("disbursed_at", at);
        commissions.add(obj("vendor_id", Integer.parseInt(s(application, "owner").substring(7)), "created_at", at,
                "source", "loan_commission", "reference", "APP-" + i(application, "id"),
                "particular", "Commission: " + s(application, "product_title") + " for " + s(application, "customer_name"),
                "amount", d(application, "commission")));
    }

    // ------------------------------------------------------------------ overview, banners, products

    private JsonArray plans() {
        JsonArray list = new JsonArray();
        for (JsonObject p : objects(b.seed, "token_plans")) {
            String type = s(p, "token_type");
            list.add(obj("id", i(p, "id"), "token_type", type, "name", s(p, "name"), "tokens", i(p, "tokens"),
                    "price", String.valueOf(i(p, "price_rupees")), "price_rupees", i(p, "price_rupees"),
                    "is_popular", i(p, "is_popular"), "badge_text", s(p, "badge_text"), "status", i(p, "status"),
                    "created_at", s(b.settings, "plans_created_at"), "updated_at", s(b.settings, "plans_created_at"),
                    "purchase_token_type", type, "token_type_key", type,
                    "token_type_label", type.equals("credit") ? "Credit Check" : type.equals("credit_pro") ? "Credit Pro" : "Prefill"));
        }
        return list;
    }

    private JsonObject plan(int id) {
        return find(objects(b.seed, "token_plans"), "id", id);
    }

    private Object overview(Req r) {
        JsonObject v = b.vendor(r.uid);
        String code = s(v, "referral_code");
        JsonObject vendor = obj("id", r.uid, "username", s(v, "name"), "phone", s(v, "phone"), "email", s(v, "email"),
                "wallet_balance", walletBalance(r.uid), "referral_code", code, "total_referrals", i(v, "total_referrals"),
                "approval_status", s(v, "approval_status"), "approval_message", s(v, "approval_message"),
                "is_verified", "approved".equals(s(v.getAsJsonObject("kyc"), "approval_status")));
        JsonObject credit = obj();
        for (String type : new String[] {"credit", "credit_pro", "prefill"}) {
            String prefix = type.equals("credit") ? "" : type + "_";
            credit.addProperty(prefix + "fee_paise", b.fee(type) * 100);
            credit.addProperty(prefix + "fee_rupees", b.fee(type));
        }
        for (String key : new String[] {"cibil_credits", "crif_credits", "prefill_credits"}) {
            vendor.addProperty(key, i(v, key));
            credit.addProperty(key, i(v, key));
        }
        return obj("status", "success", "data", obj("vendor", vendor,
                "referral", obj("code", code, "storefront_url", url(r, "pages/store/" + code),
                        "qr_image_url", url(r, "img/qr-" + code + ".png"), "qr_rotate_minutes", 15),
                "counts", obj("customers", mine(customers, "vendor_id", r.uid).size(),
                        "loan_applications", mine(applications, "owner", "vendor:" + r.uid).size()),
                "credit_check", credit, "token_plans", plans(),
                "support", obj("payout_whatsapp_url", url(r, "pages/support"))));
    }

    static List<JsonObject> mine(List<JsonObject> list, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (String.valueOf(value).equals(s(o, key))) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> String.valueOf(s(o, "created_at"))).reversed());
        return out;
    }

    private Object banners(Req r, String audience) {
        JsonArray list = new JsonArray();
        for (JsonObject banner : objects(b.seed, "banners")) {
            if (s(banner, "audience").equals("all") || s(banner, "audience").equals(audience)) {
                list.add(obj("id", i(banner, "id"), "title", s(banner, "title"),
                        "image_url", url(r, "img/banner-" + i(banner, "id") + ".png"),
                        "cta_link", url(r, "pages/products/" + i(banner, "product_id"))));
            }
        }
        return obj("status", "success", "banners", list);
    }

    JsonObject product(int id) {
        return find(objects(b.seed, "products"), "id", id);
    }

    private static List<String> gallery(Req r, JsonObject p) {
        List<String> images = new ArrayList<>();
        for (int n = 1; n <= 2; n++) {
            images.add(url(r, "img/product-" + s(p, "slug") + "-" + n + ".png"));
        }
        return images;
    }

    private static String affiliateUrl(Req r, JsonObject p) {
        return "affiliate".equals(s(p, "apply_mode")) ? url(r, "pages/apply/" + i(p, "id")) : null;
    }

    private Object vendorProducts(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject p : objects(b.seed, "products")) {
            list.add(vendorProduct(r, p));
        }
        return obj("status", "success", "products", list);
    }

    private static JsonObject vendorProduct(Req r, JsonObject p) {
        List<String> images = gallery(r, p);
        JsonObject o = p.deepCopy();
        o.remove("user_reward_rupees");
        o.addProperty("image_path", images.get(0));
        o.addProperty("image_url", images.get(0));
        for (String key : new String[] {"image_urls", "image_gallery", "image_urls_public"}) {
            o.add(key, StandInBackend.el(images));
        }
        o.addProperty("affiliate_url", affiliateUrl(r, p));
        o.addProperty("product_detail_url", url(r, "pages/products/" + i(p, "id")));
        o.addProperty("product_detail_web_url", url(r, "pages/products/" + i(p, "id")));
        return o;
    }

    private Object userProducts(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject p : objects(b.seed, "products")) {
            List<String> images = gallery(r, p);
            JsonObject o = obj("id", i(p, "id"), "title", s(p, "title"), "product_type", s(p, "product_type"),
                    "category", s(p, "category"), "employment_type", s(p, "employment_type"), "min_age", i(p, "min_age"),
                    "max_age", i(p, "max_age"), "min_cibil_score", i(p, "min_cibil_score"), "min_income", p.get("min_income"),
                    "image_path", images.get(0), "image_urls", images, "image_gallery", images,
                    "affiliate_url", affiliateUrl(r, p), "product_detail_url", url(r, "pages/products/" + i(p, "id")),
                    "share_link", url(r, "pages/products/" + i(p, "id")),
                    "reward_display", "Earn ₹" + i(p, "user_reward_rupees"));
            list.add(o);
        }
        return obj("status", "success", "products", list);
    }

    // ------------------------------------------------------------------ applications

    private Object guestApply(Req r) {
        Integer id = r.whole("product_id");
        JsonObject p = id == null ? null : product(id);
        if (p == null) {
            throw new Fail(404, "This product is no longer available.");
        }
        if (!"affiliate".equals(s(p, "apply_mode"))) {
            throw new Fail(422, "Please login to continue your application.").errorCode("LOGIN_REQUIRED");
        }
        int clickId = b.nextId("click");
        clicks.add(obj("id", clickId, "product_id", id, "platform", r.str("platform"), "source", r.str("source"),
                "created_at", now()));
        return obj("status", "success", "message", "Redirecting you to the application form.", "guest_apply", true,
                "apply_mode", "affiliate", "target_url", affiliateUrl(r, p) + "?click_id=" + clickId, "click_id", clickId,
                "product", vendorProduct(r, p));
    }

    JsonObject createApplication(String owner, int customerId, JsonObject p, String at) {
        JsonObject person;
        if (owner.startsWith("vendor:")) {
            person = find(customers, "id", customerId);
        } else {
            person = b.credit.profileOf(Integer.parseInt(owner.substring(5)));
        }
        JsonObject app = obj("id", b.nextId("application"), "owner", owner, "customer_id", customerId,
                "product_id", i(p, "id"), "status", "pending", "created_at", at, "applied_at", at, "commission_paid", 0,
                "commission", d(p, "vendor_commission"), "user_reward", i(p, "user_reward_rupees"),
                "customer_name", s(person, "full_name"), "customer_phone", s(person, "phone"),
                "product_title", s(p, "title"), "product_category", s(p, "category"), "product_slug", s(p, "slug"));
        applications.add(app);
        return app;
    }

    private Object submitApplication(Req r) {
        Integer productId = r.whole("product_id");
        Integer customerId = r.whole("customer_id");
        if (productId == null || customerId == null) {
            throw new Fail(422, "The product and customer are required.");
        }
        JsonObject p = product(productId);
        if (p == null) {
            throw new Fail(404, "Product not found.");
        }
        boolean vendor = r.role.equals("vendor");
        JsonObject person = vendor ? find(customers, "id", customerId) : b.credit.profileOf(r.uid);
        if (person == null || (vendor ? i(person, "vendor_id") != r.uid : i(person, "id") != customerId)) {
            throw new Fail(403, vendor ? "You do not have access to this customer."
                    : "You can only apply with your own credit profile.");
        }
        JsonObject app = createApplication(r.role + ":" + r.uid, customerId, p, now());
        String target = affiliateUrl(r, p);
        return obj("status", "success", "message", "Application submitted successfully.", "application_id", i(app, "id"),
                "apply_mode", s(p, "apply_mode"), "target_url", target == null ? null : target + "?application_id=" + i(app, "id"));
    }

    private Object vendorApplications(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : mine(applications, "owner", "vendor:" + r.uid)) {
            String image = url(r, "img/product-" + s(a, "product_slug") + "-1.png");
            list.add(obj("id", i(a, "id"), "status", s(a, "status"), "applied_at", s(a, "applied_at"),
                    "commission_paid", i(a, "commission_paid"), "customer_name", s(a, "customer_name"),
                    "customer_phone", s(a, "customer_phone"), "product_title", s(a, "product_title"),
                    "product_category", s(a, "product_category"), "product_image_url", image, "product_image_path", image,
                    "vendor_commission", d(a, "commission")));
        }
        return obj("status", "success", "applications", list);
    }

    private Object userApplications(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : mine(applications, "owner", "user:" + r.uid)) {
            list.add(obj("id", i(a, "id"), "status", s(a, "status"), "applied_at", s(a, "applied_at"),
                    "applicant_name", s(a, "customer_name"), "product_title", s(a, "product_title"),
                    "product_category", s(a, "product_category"), "user_commission", "₹" + i(a, "user_reward"),
                    "product_image_path", url(r, "img/product-" + s(a, "product_slug") + "-1.png")));
        }
        return obj("status", "success", "message", list.size() + " applications", "applications", list);
    }

    private Object customers(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : mine(customers, "vendor_id", r.uid)) {
            JsonObject log = b.credit.log(i(c, "latest_log_id"));
            JsonObject latest = b.credit.latestCheck(r, log, url(r, "api/mobile/vendor/cibil-logs/" + i(log, "id") + "/pdf"));
            latest.remove("raw_json");
            list.add(obj("id", i(c, "id"), "full_name", s(c, "full_name"), "phone", s(c, "phone"),
                    "pan_number", s(c, "pan_number"), "email", s(c, "email"), "created_at", s(c, "created_at"),
                    "latest_check", latest));
        }
        return obj("status", "success", "customers", list);
    }

    // ------------------------------------------------------------------ earnings, ledger, withdrawals

    private Object earnings(Req r) {
        double pending = 0;
        double credited = 0;
        int pendingCount = 0;
        int creditedCount = 0;
        JsonArray rows = new JsonArray();
        for (JsonObject a : mine(applications, "owner", "vendor:" + r.uid)) {
            rows.add(obj("customer_name", s(a, "customer_name"), "product_title", s(a, "product_title"),
                    "status", s(a, "status"), "applied_at", s(a, "applied_at"), "commission_amount", d(a, "commission"),
                    "commission_paid", i(a, "commission_paid")));
            if (i(a, "commission_paid") == 0 && !"rejected".equals(s(a, "status"))) {
                pending += d(a, "commission");
                pendingCount++;
            }
        }
        for (JsonObject c : mine(commissions, "vendor_id", r.uid)) {
            credited += d(c, "amount");
            creditedCount++;
        }
        double balance = walletBalance(r.uid);
        JsonObject v = b.vendor(r.uid);
        JsonArray purchases = purchaseHistory(r.uid);
        int bought = 0;
        for (int k = 0; k < purchases.size(); k++) {
            JsonObject p = purchases.get(k).getAsJsonObject();
            bought += "success".equals(s(p, "status")) ? i(p, "tokens_bought") : 0;
        }
        return obj("status", "success", "data", obj(
                "wallet_stats", obj("current_balance", balance, "formatted_current_balance", String.format(Locale.US, "₹ %.2f", balance),
                        "lifetime_commission", credited, "pending_amount", pending, "pending_count", pendingCount,
                        "credited_amount", credited, "credited_count", creditedCount),
                "token_stats", obj("cibil_credits", i(v, "cibil_credits"), "crif_credits", i(v, "crif_credits"),
                        "prefill_credits", i(v, "prefill_credits"), "tokens_purchased", bought,
                        "tokens_used", b.credit.usage(r.uid).size()),
                "loan_commission_rows", rows, "token_purchase_history", purchases));
    }

    private Object ledger(Req r) {
        List<JsonObject> entries = new ArrayList<>();
        double credits = 0;
        double debits = 0;
        for (JsonObject c : mine(commissions, "vendor_id", r.uid)) {
            entries.add(obj("created_at", s(c, "created_at"), "type", "credit", "source", s(c, "source"),
                    "reference", s(c, "reference"), "particular", s(c, "particular"), "status", "credited", "amount", d(c, "amount")));
            credits += d(c, "amount");
        }
        for (JsonObject w : mine(withdrawals, "vendor_id", r.uid)) {
            if (!"rejected".equals(s(w, "status"))) {
                entries.add(obj("created_at", s(w, "requested_at"), "type", "debit", "source", "withdrawal",
                        "reference", "WD-" + i(w, "id"), "particular", "Withdrawal to " + s(w, "destination"),
                        "status", s(w, "status"), "amount", d(w, "amount")));
                debits += d(w, "amount");
            }
        }
        entries.sort(Comparator.comparing((JsonObject o) -> s(o, "created_at")).reversed());
        return obj("status", "success", "data", obj("ledger", entries,
                "totals", obj("total_credits", credits, "total_debits", debits, "balance", credits - debits)));
    }

    private JsonObject createWithdrawal(int vendorId, int amount, JsonObject details) {
        boolean upi = "upi".equals(s(details, "payout_method"));
        String account = s(details, "bank_account_number");
        JsonObject w = obj("id", b.nextId("withdrawal"), "vendor_id", vendorId, "amount", (double) amount, "status", "pending",
                "requested_at", now(), "created_at", now(), "payment_method", upi ? "upi" : "bank",
                "upi_id", upi ? s(details, "upi_id") : null,
                "destination", upi ? "UPI " + s(details, "upi_id")
                        : "A/c ****" + account.substring(Math.max(0, account.length() - 4)) + " (" + s(details, "bank_ifsc") + ")",
                "note", "Processed within 72 hours");
        w.addProperty("payout_destination", s(w, "destination"));
        withdrawals.add(w);
        return w;
    }

    private Object withdrawalList(Req r) {
        int claims = 0;
        int inProcessCount = 0;
        int rejectedCount = 0;
        double paid = 0;
        double inProcess = 0;
        double rejected = 0;
        List<JsonObject> list = mine(withdrawals, "vendor_id", r.uid);
        for (JsonObject w : list) {
            claims++;
            String status = s(w, "status");
            if (status.equals("paid")) {
                paid += d(w, "amount");
            } else if (status.equals("rejected")) {
                rejected += d(w, "amount");
                rejectedCount++;
            } else {
                inProcess += d(w, "amount");
                inProcessCount++;
            }
        }
        return obj("status", "success", "data", obj("withdrawals", list, "stats", obj("total_claims", claims,
                "paid_out", paid, "in_process", inProcess, "in_process_count", inProcessCount,
                "rejected_amount", rejected, "rejected_count", rejectedCount)));
    }

    private Object processWithdrawal(Req r) {
        Integer amount = r.whole("amount");
        int minimum = i(b.settings, "min_withdrawal_rupees");
        double balance = walletBalance(r.uid);
        if (amount == null || amount < minimum) {
            throw new Fail(422, "Minimum withdrawal amount is ₹" + minimum + ".").field("amount", "Enter a valid amount.");
        }
        if (amount > balance) {
            throw new Fail(422, "Insufficient wallet balance.").field("amount", "Amount exceeds your wallet balance.");
        }
        String method = r.str("payout_method") == null ? "" : r.str("payout_method").toLowerCase(Locale.ROOT);
        JsonObject details = obj("payout_method", method, "upi_id", r.str("upi_id"),
                "bank_account_number", r.str("bank_account_number"),
                "bank_ifsc", r.str("bank_ifsc") == null ? null : r.str("bank_ifsc").toUpperCase(Locale.ROOT));
        if (method.equals("upi")) {
            if (s(details, "upi_id") == null || !s(details, "upi_id").matches("[\\w.-]+@[\\w.-]+")) {
                throw new Fail(422, "Enter a valid UPI ID.").field("upi_id", "Enter a valid UPI ID.");
            }
        } else if (method.equals("bank")) {
            if (s(details, "bank_account_number") == null || !s(details, "bank_account_number").matches("\\d{9,18}")) {
                throw new Fail(422, "Enter a valid bank account number.").field("bank_account_number", "Enter a valid bank account number.");
            }
            if (s(details, "bank_ifsc") == null || !s(details, "bank_ifsc").matches(Accounts.IFSC)) {
                throw new Fail(422, "Enter a valid IFSC code.").field("bank_ifsc", "Enter a valid IFSC code.");
            }
        } else {
            throw new Fail(422, "Choose UPI or bank transfer.").field("payout_method", "Choose UPI or bank transfer.");
        }
        JsonObject w = createWithdrawal(r.uid, amount, details);
        return obj("status", "success", "success", true, "message",
                "Withdrawal request submitted. It will be processed within 72 hours.", "withdrawal_id", i(w, "id"),
                "wallet_balance", walletBalance(r.uid));
    }

    // ------------------------------------------------------------------ tokens and payments

    private JsonArray purchaseHistory(int vendorId) {
        JsonArray list = new JsonArray();
        List<JsonObject> orders = new ArrayList<>(b.orders.values());
        for (JsonObject o : mine(orders, "owner", "vendor:" + vendorId)) {
            if (s(o, "purpose").equals("tokens")) {
                boolean paid = !"created".equals(s(o, "status"));
                list.add(obj("token_type", s(o, "token_type"), "tokens_bought", i(o, "tokens"), "created_at", s(o, "created_at"),
                        "razorpay_order_id", s(o, "id"), "razorpay_payment_id", s(o, "payment_id"),
                        "amount_paid", i(o, "amount") / 100.0, "status", paid ? "success" : "pending"));
            }
        }
        return list;
    }

    private Object tokens(Req r) {
        List<JsonObject> usage = b.credit.usage(r.uid);
        String month = now().substring(0, 7);
        List<JsonObject> thisMonth = new ArrayList<>();
        for (JsonObject u : usage) {
            if (s(u, "checked_at").startsWith(month)) {
                thisMonth.add(u);
            }
        }
        JsonArray plans = new JsonArray();
        for (com.google.gson.JsonElement plan : plans()) {
            if (i(plan.getAsJsonObject(), "status") == 1) {
                plans.add(plan);
            }
        }
        return obj("status", "success", "data", obj("plans", plans, "purchase_history", purchaseHistory(r.uid),
                "lifetime", usageSummary(usage), "current_month", usageSummary(thisMonth),
                "per_check_commission_rupees", i(b.settings, "per_check_commission_rupees")));
    }

    private static JsonObject usageSummary(List<JsonObject> usage) {
        int commission = 0;
        for (JsonObject u : usage) {
            commission += i(u, "commission_rupees");
        }
        return obj("checks_used", usage.size(), "commission_total_rupees", commission, "usage", usage);
    }

    private Object createTokenOrder(Req r) {
        Integer planId = r.whole("token_plan_id");
        String type = tokenType(r.str("token_type"));
        JsonObject plan = null;
        if (planId != null && planId > 0) {
            plan = plan(planId);
        } else {
            for (JsonObject p : objects(b.seed, "token_plans")) {
                if (i(p, "status") == 1 && r.whole("tokens") != null && i(p, "tokens") == r.whole("tokens")
                        && r.whole("price") != null && i(p, "price_rupees") == r.whole("price")
                        && (type == null || type.equals(s(p, "token_type")))) {
                    plan = p;
                }
            }
        }
        if (plan == null || i(plan, "status") != 1) {
            throw new Fail(422, "Invalid token plan.").field("token_plan_id", "The selected token plan is not available.");
        }
        JsonObject order = b.newOrder("vendor:" + r.uid, "tokens", i(plan, "price_rupees") * 100,
                obj("tokens", i(plan, "tokens"), "token_type", s(plan, "token_type"), "plan_id", i(plan, "id")));
        return obj("status", "success", "message", "Order created.", "order_id", s(order, "id"), "key_id", b.keyId,
                "amount", i(order, "amount"), "currency", "INR", "tokens", i(plan, "tokens"), "token_type", s(plan, "token_type"));
    }

    /** Verifies a Razorpay result against the stored order of this owner; null when the payment id was already used for it. */
    JsonObject paidOrder(Req r, String owner, String purpose) {
        String orderId = r.str("razorpay_order_id", "order_id");
        String paymentId = r.str("razorpay_payment_id", "payment_id");
        JsonObject order = orderId == null ? null : b.orders.get(orderId);
        if (order == null || !owner.equals(s(order, "owner")) || !purpose.equals(s(order, "purpose"))) {
            throw new Fail(404, "Order not found.");
        }
        if (paymentId == null || !b.validSignature(orderId, paymentId, r.str("razorpay_signature", "signature"))) {
            throw new Fail(422, "Payment verification failed: invalid signature.");
        }
        if (paymentId.equals(s(order, "payment_id"))) {
            return null;
        }
        if (!"created".equals(s(order, "status")) || b.orderPaidWith(paymentId) != null) {
            throw new Fail(409, "This order or payment has already been processed.");
        }
        order.addProperty("status", "paid");
        order.addProperty("payment_id", paymentId);
        order.addProperty("paid_at", now());
        return order;
    }

    private Object verifyTokenPayment(Req r) {
        JsonObject order = paidOrder(r, "vendor:" + r.uid, "tokens");
        JsonObject v = b.vendor(r.uid);
        if (order == null) {
            return obj("status", "success", "message", "Payment already processed.", "tokens_added", 0);
        }
        String key = balanceKey(s(order, "token_type"));
        v.addProperty(key, i(v, key) + i(order, "tokens"));
        return obj("status", "success", "message", i(order, "tokens") + " tokens added to your account.",
                "token_type", s(order, "token_type"), "tokens_added", i(order, "tokens"), key, i(v, key));
    }

    private Object addTokens(Req r) {
        JsonObject order = b.orderPaidWith(r.str("payment_id"));
        if (order == null || !("vendor:" + r.uid).equals(s(order, "owner")) || !"tokens".equals(s(order, "purpose"))) {
            throw new Fail(422, "Payment not verified.");
        }
        return obj("status", "success", "message", "Tokens for this payment were already credited.", "tokens_added", 0);
    }

    // ------------------------------------------------------------------ prefill

    private Object prefillLookup(Req r) {
        String mobile = digits(r.str("mobile"));
        if (mobile.length() != 10) {
            throw new Fail(422, "Enter a valid 10-digit mobile number.").field("mobile", "Enter a valid 10-digit mobile number.");
        }
        if (!r.flag("consent")) {
            throw new Fail(422, "Customer consent is required.").field("consent", "Customer consent is required.");
        }
        JsonObject v = b.vendor(r.uid);
        if (i(v, "prefill_credits") < 1) {
            throw new Fail(422, "Insufficient prefill tokens. Please buy a prefill pack.");
        }
        JsonObject rec = find(objects(b.seed, "bureau"), "mobile", mobile);
        JsonObject log = obj("id", b.nextId("prefill"), "vendor_id", r.uid, "mobile", mobile, "created_at", now(),
                "status", rec == null ? "not_found" : "success", "tokens", rec == null ? 0 : 1,
                "pan", rec == null ? null : s(rec, "pan"), "consent_text", r.str("consent_text"));
        prefillLogs.add(log);
        if (rec == null) {
            throw new Fail(404, "No details were found for this mobile number. No token was used.");
        }
        v.addProperty("prefill_credits", i(v, "prefill_credits") - 1);
        JsonObject data = prefillData(rec, log);
        return obj("status", "success", "message", "Details fetched successfully.", "log_id", i(log, "id"), "data", data,
                "pdf_url", b.credit.publicPdfUrl(r, "prefill", i(log, "id")), "raw_json", obj("mobile", mobile, "result", data),
                "http_status", 200, "raw_http_status", 200, "prefill_credits", i(v, "prefill_credits"));
    }

    JsonObject prefillData(JsonObject rec, JsonObject log) {
        return obj("personal", obj("full_name", s(rec, "name"), "date_of_birth", s(rec, "dob"),
                        "age", java.time.Period.between(java.time.LocalDate.parse(s(rec, "dob")), java.time.LocalDate.now()).getYears(),
                        "gender", s(rec, "gender")),
                "identity", obj("pan_number", s(rec, "pan"), "name_on_pan", s(rec, "name")),
                "contact", obj("phones", List.of(s(rec, "mobile")), "emails", List.of(s(rec, "email")),
                        "addresses", List.of(obj("address", s(rec, "address"), "type", "Residence",
                                "reported_date", s(rec, "address_reported")))),
                "report", obj("log_id", i(log, "id"), "mobile", s(log, "mobile"), "checked_at", s(log, "created_at")));
    }

    private Object prefillHistory(Req r) {
        JsonArray rows = new JsonArray();
        for (JsonObject log : mine(prefillLogs, "vendor_id", r.uid)) {
            boolean ok = "success".equals(s(log, "status"));
            rows.add(obj("id", i(log, "id"), "log_id", i(log, "id"), "mobile", s(log, "mobile"), "status", s(log, "status"),
                    "created_at", s(log, "created_at"), "token", i(log, "tokens"),
                    "pdf_url", ok ? b.credit.publicPdfUrl(r, "prefill", i(log, "id")) : null));
        }
        return obj("status", "success", "message", rows.size() + " lookups", "rows", rows);
    }

    // ------------------------------------------------------------------ pages

    /** Small HTML pages: product details, affiliate application form, storefront, support. */
    Object page(Req r, String page, String ref) {
        StringBuilder html = new StringBuilder("<!doctype html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>");
        JsonObject p = ref.matches("\\d+") ? product(Integer.parseInt(ref)) : null;
        if ((page.equals("products") || page.equals("apply")) && p != null) {
            html.append(escape(s(p, "title"))).append("</title></head><body><h1>").append(escape(s(p, "title"))).append("</h1>");
            html.append("<img src=\"").append(gallery(r, p).get(0)).append("\" width=\"320\">");
            if (page.equals("products")) {
                html.append("<p>").append(escape(s(p, "description"))).append("</p><p>").append(escape(s(p, "benefits"))).append("</p>");
            } else {
                html.append("<form method=\"get\"><p>Application form</p><input name=\"name\" placeholder=\"Full name\">"
                        + "<input name=\"mobile\" placeholder=\"Mobile\"><button type=\"submit\">Submit</button></form>");
            }
        } else if (page.equals("store") && find(b.vendors, "referral_code", ref) != null) {
            html.append("Store</title></head><body><h1>").append(escape(s(find(b.vendors, "referral_code", ref), "name")))
                    .append("</h1><ul>");
            for (JsonObject product : objects(b.seed, "products")) {
                html.append("<li><a href=\"").append(url(r, "pages/products/" + i(product, "id"))).append("\">")
                        .append(escape(s(product, "title"))).append("</a></li>");
            }
            html.append("</ul>");
        } else if (page.equals("support")) {
            html.append("Support</title></head><body><h1>Support</h1><p>").append(escape(s(b.settings, "support_text"))).append("</p>");
        } else {
            throw new Fail(404, "Page not found.");
        }
        return new Raw(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
