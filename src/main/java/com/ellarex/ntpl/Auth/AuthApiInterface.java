/*
 * Declares the backend's HTTP endpoints as a Retrofit service. Each method pairs a verb and a path
 * constant from ApiConstants with typed arguments, and an implementation comes from calling create
 * on a Retrofit such as the one AuthApiClient.getClient builds. With that client's Gson converter,
 * each @Body object is written as JSON and each typed reply is parsed from JSON, while methods
 * returning ResponseBody hand back the raw bytes unparsed. A Call sends nothing until execute or
 * enqueue, runs at most once (clone it to retry), and only 2xx bodies are converted; on other
 * codes body() is null and errorBody() holds the reply.
 */
package com.ellarex.ntpl.Auth;

import com.ellarex.ntpl.Network.ApiConstants;
import com.ellarex.ntpl.RequestM.AddTokensRequest;
import com.ellarex.ntpl.RequestM.CreateTokenOrderRequest;
import com.ellarex.ntpl.RequestM.CredentialsCheckRequest;
import com.ellarex.ntpl.RequestM.CreditCheckAadhaarPrecheckRequest;
import com.ellarex.ntpl.RequestM.CreditCheckSendOtpRequest;
import com.ellarex.ntpl.RequestM.CreditCheckVerifyAndCheckRequest;
import com.ellarex.ntpl.RequestM.CreditCheckVerifyOtpRequest;
import com.ellarex.ntpl.RequestM.CreditCheckVerifyPaymentRequest;
import com.ellarex.ntpl.RequestM.CreditRefreshOrderRequest;
import com.ellarex.ntpl.RequestM.CreditRefreshVerifyAndRefreshRequest;
import com.ellarex.ntpl.RequestM.EmailRequest;
import com.ellarex.ntpl.RequestM.EmptyJsonRequest;
import com.ellarex.ntpl.RequestM.GuestApplyRequest;
import com.ellarex.ntpl.RequestM.GuestCreditAadhaarPrecheckRequest;
import com.ellarex.ntpl.RequestM.GuestCreditVerifyAndCheckRequest;
import com.ellarex.ntpl.RequestM.LoginRequest;
import com.ellarex.ntpl.RequestM.MobilePrefillLookupRequest;
import com.ellarex.ntpl.RequestM.RegisterSendRequest;
import com.ellarex.ntpl.RequestM.RegisterVerifyRequest;
import com.ellarex.ntpl.RequestM.ResetPasswordRequest;
import com.ellarex.ntpl.RequestM.UserCreditCheckAadhaarPrecheckRequest;
import com.ellarex.ntpl.RequestM.UserCreditCheckVerifyAndCheckRequest;
import com.ellarex.ntpl.RequestM.UserCreditCheckVerifyPaymentRequest;
import com.ellarex.ntpl.RequestM.UserCreditProAadhaarPrecheckRequest;
import com.ellarex.ntpl.RequestM.UserCreditProVerifyAndCheckRequest;
import com.ellarex.ntpl.RequestM.UserCreditProVerifyPaymentRequest;
import com.ellarex.ntpl.RequestM.UserRegisterResendRequest;
import com.ellarex.ntpl.RequestM.UserSubmitApplicationRequest;
import com.ellarex.ntpl.RequestM.VendorWithdrawalBankRequest;
import com.ellarex.ntpl.RequestM.VendorWithdrawalUpiRequest;
import com.ellarex.ntpl.RequestM.VerifyTokenPaymentRequest;
import com.ellarex.ntpl.ResponseM.AddTokensResponse;
import com.ellarex.ntpl.ResponseM.ApplicationsResponse;
import com.ellarex.ntpl.ResponseM.BannersResponse;
import com.ellarex.ntpl.ResponseM.CreateTokenOrderResponse;
import com.ellarex.ntpl.ResponseM.CredentialsCheckResponse;
import com.ellarex.ntpl.ResponseM.CreditCheckAadhaarPrecheckResponse;
import com.ellarex.ntpl.ResponseM.CreditCheckSendOtpResponse;
import com.ellarex.ntpl.ResponseM.CreditCheckStatusResponse;
import com.ellarex.ntpl.ResponseM.CreditCheckVerifyAndCheckResponse;
import com.ellarex.ntpl.ResponseM.CreditRefreshOrderResponse;
import com.ellarex.ntpl.ResponseM.CustomersResponse;
import com.ellarex.ntpl.ResponseM.EarningsResponse;
import com.ellarex.ntpl.ResponseM.GuestApplyResponse;
import com.ellarex.ntpl.ResponseM.GuestCreditProVerifyAndCheckResponse;
import com.ellarex.ntpl.ResponseM.GuestCreditVerifyAndCheckResponse;
import com.ellarex.ntpl.ResponseM.KycResponse;
import com.ellarex.ntpl.ResponseM.LoginResponse;
import com.ellarex.ntpl.ResponseM.MobilePrefillHistoryResponse;
import com.ellarex.ntpl.ResponseM.MobilePrefillLookupResponse;
import com.ellarex.ntpl.ResponseM.OverviewResponse;
import com.ellarex.ntpl.ResponseM.ProductsResponse;
import com.ellarex.ntpl.ResponseM.ProfileResponse;
import com.ellarex.ntpl.ResponseM.RegisterSendResponse;
import com.ellarex.ntpl.ResponseM.RegisterVerifyResponse;
import com.ellarex.ntpl.ResponseM.SendOtpResponse;
import com.ellarex.ntpl.ResponseM.SimpleStatusResponse;
import com.ellarex.ntpl.ResponseM.TokenHistoryResponse;
import com.ellarex.ntpl.ResponseM.UpdateProfileResponse;
import com.ellarex.ntpl.ResponseM.UserApplicationsResponse;
import com.ellarex.ntpl.ResponseM.UserCreditCheckAadhaarPrecheckResponse;
import com.ellarex.ntpl.ResponseM.UserCreditCheckStatusResponse;
import com.ellarex.ntpl.ResponseM.UserCreditCheckVerifyAndCheckResponse;
import com.ellarex.ntpl.ResponseM.UserCreditProAadhaarPrecheckResponse;
import com.ellarex.ntpl.ResponseM.UserCreditProStatusResponse;
import com.ellarex.ntpl.ResponseM.UserCreditProVerifyAndCheckResponse;
import com.ellarex.ntpl.ResponseM.UserCreditProfilesResponse;
import com.ellarex.ntpl.ResponseM.UserLoginResponse;
import com.ellarex.ntpl.ResponseM.UserMobileProfileResponse;
import com.ellarex.ntpl.ResponseM.UserProductsResponse;
import com.ellarex.ntpl.ResponseM.UserRegisterVerifyResponse;
import com.ellarex.ntpl.ResponseM.UserSubmitApplicationResponse;
import com.ellarex.ntpl.ResponseM.UserVendorRequestResponse;
import com.ellarex.ntpl.ResponseM.VendorProcessWithdrawalResponse;
import com.ellarex.ntpl.ResponseM.VerifyTokenPaymentResponse;
import com.ellarex.ntpl.ResponseM.WalletLedgerResponse;
import com.ellarex.ntpl.ResponseM.WithdrawalResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Backend endpoints, on the paths of {@link ApiConstants}. A read is a GET and a send a POST;
 * "auth" is the "Bearer &lt;access token&gt;" header value the caller builds.
 */
public interface AuthApiInterface {

    // ==================== REGISTRATION / PASSWORD ====================
    @POST(ApiConstants.REGISTER_SEND)
    Call<RegisterSendResponse> newRagisterSendOTP(@Body RegisterSendRequest request);

    /**
     * Shares RegisterSendResponse with the send call above, so changing that class changes what
     * both the first send and the resend parse; the body is the separate
     * UserRegisterResendRequest, not RegisterSendRequest.
     */
    @POST(ApiConstants.REGISTER_RESEND_OTP)
    Call<RegisterSendResponse> vendorRegisterResendOtp(@Body UserRegisterResendRequest request);

    /**
     * Posts the same RegisterVerifyRequest class as userRegisterVerify below but parses into
     * RegisterVerifyResponse rather than UserRegisterVerifyResponse.
     */
    @POST(ApiConstants.REGISTER_VERIFY)
    Call<RegisterVerifyResponse> newRegisterVerifyOTP(@Body RegisterVerifyRequest request);

    /**
     * Sends the same RegisterSendRequest class as the vendor send; on the wire the two sign-ups
     * differ only by path constant.
     */
    @POST(ApiConstants.USER_REGISTER_SEND)
    Call<RegisterSendResponse> userRegisterSend(@Body RegisterSendRequest request);

    /**
     * Same request and response types as vendorRegisterResendOtp; only the path constant tells the
     * user and vendor resends apart.
     */
    @POST(ApiConstants.USER_REGISTER_RESEND_OTP)
    Call<RegisterSendResponse> userRegisterResendOtp(@Body UserRegisterResendRequest request);

    /**
     * Parses into UserRegisterVerifyResponse, so a field renamed there affects only this call and
     * not newRegisterVerifyOTP.
     */
    @POST(ApiConstants.USER_REGISTER_VERIFY)
    Call<UserRegisterVerifyResponse> userRegisterVerify(@Body RegisterVerifyRequest request);

    /**
     * The reply is read as SendOtpResponse, the type the login OTP sends below also return.
     */
    @POST(ApiConstants.FORGOT_PASSWORD)
    Call<SendOtpResponse> forgotPassword(@Body EmailRequest request);

    /**
     * Takes ResetPasswordRequest and returns SimpleStatusResponse, exactly as userResetPassword
     * does; only the path differs.
     */
    @POST(ApiConstants.RESET_PASSWORD)
    Call<SimpleStatusResponse> resetPassword(@Body ResetPasswordRequest request);

    // ==================== GUEST ====================
    @POST(ApiConstants.GUEST_APPLY_CLICK)
    Call<GuestApplyResponse> guestApplyClick(@Body GuestApplyRequest request);

    // ==================== VENDOR PROFILE / KYC / DASHBOARD ====================
    @GET(ApiConstants.VENDOR_OVERVIEW)
    Call<OverviewResponse> getVendorOverview(@Header("Authorization") String auth);

    /**
     * Uses the same path constant as updateVendorProfile below; Retrofit keeps them apart only by
     * verb and encoding, so editing VENDOR_PROFILE moves both.
     */
    @GET(ApiConstants.VENDOR_PROFILE)
    Call<ProfileResponse> getProfile(@Header("Authorization") String auth);

    /** Multipart POST that the server treats as a PATCH, told by the header and the _method part. */
    @Multipart
    @POST(ApiConstants.VENDOR_PROFILE)
    Call<UpdateProfileResponse> updateVendorProfile(@Header("Authorization") String auth,
            @Header("X-HTTP-Method-Override") String methodOverride,
            @Part("_method") RequestBody method,
            @Part("username") RequestBody username,
            @Part MultipartBody.Part profileImage);

    /**
     * KycResponse is also the reply of getUserKycData and of both KYC update calls, so its fields
     * must fit all four endpoints.
     */
    @GET(ApiConstants.VENDOR_KYC_GET)
    Call<KycResponse> getKycData(@Header("Authorization") String auth);

    /**
     * The token is the only input; when auth is null Retrofit leaves the Authorization header out
     * entirely rather than sending an empty one.
     */
    @GET(ApiConstants.VENDOR_BANNERS)
    Call<BannersResponse> getVendorBanners(@Header("Authorization") String auth);

    /**
     * Parses into ProductsResponse, the same class as the guest product list that sends no header.
     */
    @GET(ApiConstants.VENDOR_PRODUCTS)
    Call<ProductsResponse> getVendorProducts(@Header("Authorization") String auth);

    /**
     * Shares UserSubmitApplicationRequest and UserSubmitApplicationResponse with
     * submitUserApplication; the vendor and user submissions differ only in path constant.
     */
    @POST(ApiConstants.VENDOR_SUBMIT_APPLICATION)
    Call<UserSubmitApplicationResponse> submitVendorApplication(@Header("Authorization") String auth,
            @Body UserSubmitApplicationRequest request);

    /**
     * The vendor list parses into ApplicationsResponse, while the user list below uses
     * UserApplicationsResponse.
     */
    @GET(ApiConstants.VENDOR_APPLICATIONS)
    Call<ApplicationsResponse> getVendorApplications(@Header("Authorization") String auth);

    // ==================== VENDOR EARNINGS / WALLET / WITHDRAWALS ====================
    @GET(ApiConstants.VENDOR_EARNINGS)
    Call<EarningsResponse> getEarnings(@Header("Authorization") String auth);

    /**
     * No query parameters are sent, so no paging or filtering of the ledger is asked for from
     * here.
     */
    @GET(ApiConstants.VENDOR_WALLET_LEDGER)
    Call<WalletLedgerResponse> getWalletLedger(@Header("Authorization") String auth);

    /**
     * Lists past withdrawals as WithdrawalResponse, a separate class from the
     * VendorProcessWithdrawalResponse returned by the two process calls.
     */
    @GET(ApiConstants.VENDOR_WITHDRAWALS)
    Call<WithdrawalResponse> getVendorWithdrawals(@Header("Authorization") String auth);

    /**
     * Both process methods post to VENDOR_PROCESS_WITHDRAWAL; the body class alone decides which
     * fields Gson writes, the UPI ones here and the bank ones in the next method.
     */
    @POST(ApiConstants.VENDOR_PROCESS_WITHDRAWAL)
    Call<VendorProcessWithdrawalResponse> processVendorWithdrawalUpi(@Header("Authorization") String auth,
            @Body VendorWithdrawalUpiRequest request);

    /**
     * The caller chooses between this and the UPI variant by which request class it fills; both
     * replies parse into VendorProcessWithdrawalResponse.
     */
    @POST(ApiConstants.VENDOR_PROCESS_WITHDRAWAL)
    Call<VendorProcessWithdrawalResponse> processVendorWithdrawalBank(@Header("Authorization") String auth,
            @Body VendorWithdrawalBankRequest request);

    // ==================== VENDOR TOKENS ====================
    @GET(ApiConstants.VENDOR_TOKENS)
    Call<TokenHistoryResponse> getVendorTokens(@Header("Authorization") String auth);

    /**
     * A direct add with its own AddTokensRequest, separate from the order and payment-verify pair
     * that follows.
     */
    @POST(ApiConstants.ADD_TOKENS)
    Call<AddTokensResponse> addTokens(@Header("Authorization") String auth, @Body AddTokensRequest request);

    /**
     * CreateTokenOrderResponse is also the reply of every credit-check and credit-pro order call
     * for vendors, users and guests, so that one class is parsed by seven endpoints.
     */
    @POST(ApiConstants.CREATE_RAZORPAY_TOKEN_ORDER)
    Call<CreateTokenOrderResponse> createRazorpayTokenOrder(@Header("Authorization") String auth,
            @Body CreateTokenOrderRequest request);

    /**
     * Takes VerifyTokenPaymentRequest; the credit flows verify payments with
     * CreditCheckVerifyPaymentRequest or their user-specific classes instead.
     */
    @POST(ApiConstants.VERIFY_RAZORPAY_TOKEN_PAYMENT)
    Call<VerifyTokenPaymentResponse> verifyRazorpayTokenPayment(@Header("Authorization") String auth,
            @Body VerifyTokenPaymentRequest request);

    // ==================== CREDIT CHECK (VENDOR) ====================
    @POST(ApiConstants.CREDIT_CHECK_AADHAAR_PRECHECK)
    Call<CreditCheckAadhaarPrecheckResponse> creditCheckAadhaarPrecheck(@Header("Authorization") String auth,
            @Body CreditCheckAadhaarPrecheckRequest request);

    /**
     * CreditCheckSendOtpRequest is also the body of the phone-OTP login sends and of the guest and
     * user credit OTP sends, so a field added there goes out on all of them.
     */
    @POST(ApiConstants.CREDIT_CHECK_SEND_OTP)
    Call<CreditCheckSendOtpResponse> creditCheckSendOtp(@Header("Authorization") String auth,
            @Body CreditCheckSendOtpRequest request);

    /**
     * The same CreditCheckVerifyOtpRequest is posted by both phone-OTP login verifies and the user
     * credit verifies; here the reply is CreditCheckStatusResponse.
     */
    @POST(ApiConstants.CREDIT_CHECK_VERIFY_OTP)
    Call<CreditCheckStatusResponse> creditCheckVerifyOtp(@Header("Authorization") String auth,
            @Body CreditCheckVerifyOtpRequest request);

    @POST(ApiConstants.CREDIT_CHECK_CREATE_RAZORPAY_ORDER)
    Call<CreateTokenOrderResponse> creditCheckCreateRazorpayOrder(@Header("Authorization") String auth,
            @Body EmptyJsonRequest request);

    /**
     * Shares CreditCheckStatusResponse with creditCheckVerifyOtp, so callers read the same status
     * fields after either step.
     */
    @POST(ApiConstants.CREDIT_CHECK_VERIFY_PAYMENT)
    Call<CreditCheckStatusResponse> creditCheckVerifyPayment(@Header("Authorization") String auth,
            @Body CreditCheckVerifyPaymentRequest request);

    /**
     * The reply class CreditCheckVerifyAndCheckResponse is shared with creditProVerifyAndCheck.
     */
    @POST(ApiConstants.CREDIT_CHECK_VERIFY_AND_CHECK)
    Call<CreditCheckVerifyAndCheckResponse> creditCheckVerifyAndCheck(@Header("Authorization") String auth,
            @Body CreditCheckVerifyAndCheckRequest request);

    /**
     * CREDIT_CHECK_REPORT_PDF must hold an {id} placeholder or Retrofit rejects this method on
     * first use; vendor_id and token travel as query parameters, and a null one is left off the
     * URL. The caller must read or close the returned ResponseBody to release the connection.
     */
    @GET(ApiConstants.CREDIT_CHECK_REPORT_PDF)
    Call<ResponseBody> downloadCreditCheckReportPdf(@Header("Authorization") String auth, @Path("id") int id,
            @Query("vendor_id") String vendorId, @Query("token") String token);

    // ==================== CREDIT PRO (VENDOR) ====================
    @POST(ApiConstants.CREDIT_PRO_AADHAAR_PRECHECK)
    Call<CreditCheckAadhaarPrecheckResponse> creditProAadhaarPrecheck(@Header("Authorization") String auth,
            @Body CreditCheckAadhaarPrecheckRequest request);

    /**
     * Credit pro reuses every vendor credit-check request and response class, so editing one of
     * those classes changes both flows at once; only the path constants differ.
     */
    @POST(ApiConstants.CREDIT_PRO_SEND_OTP)
    Call<CreditCheckSendOtpResponse> creditProSendOtp(@Header("Authorization") String auth,
            @Body CreditCheckSendOtpRequest request);

    @POST(ApiConstants.CREDIT_PRO_VERIFY_OTP)
    Call<CreditCheckStatusResponse> creditProVerifyOtp(@Header("Authorization") String auth,
            @Body CreditCheckVerifyOtpRequest request);

    @POST(ApiConstants.CREDIT_PRO_CREATE_RAZORPAY_ORDER)
    Call<CreateTokenOrderResponse> creditProCreateRazorpayOrder(@Header("Authorization") String auth,
            @Body EmptyJsonRequest request);

    @POST(ApiConstants.CREDIT_PRO_VERIFY_PAYMENT)
    Call<CreditCheckStatusResponse> creditProVerifyPayment(@Header("Authorization") String auth,
            @Body CreditCheckVerifyPaymentRequest request);

    @POST(ApiConstants.CREDIT_PRO_VERIFY_AND_CHECK)
    Call<CreditCheckVerifyAndCheckResponse> creditProVerifyAndCheck(@Header("Authorization") String auth,
            @Body CreditCheckVerifyAndCheckRequest request);

    /**
     * Same shape as the credit-check download: {id} in the path, vendor_id and token as queries,
     * bytes returned unparsed.
     */
    @GET(ApiConstants.CREDIT_PRO_REPORT_PDF)
    Call<ResponseBody> downloadCreditProReportPdf(@Header("Authorization") String auth, @Path("id") int id,
            @Query("vendor_id") String vendorId, @Query("token") String token);

    // ==================== USER PROFILE / KYC / HOME ====================
    @GET(ApiConstants.USER_MOBILE_PROFILE)
    Call<UserMobileProfileResponse> getUserMobileProfile(@Header("Authorization") String auth);

    /** The same username goes in both text parts. */
    @Multipart
    @POST(ApiConstants.USER_MOBILE_PROFILE)
    Call<UserMobileProfileResponse> updateUserMobileProfile(@Header("Authorization") String auth,
            @Part("name") RequestBody name,
            @Part("username") RequestBody username,
            @Part MultipartBody.Part profileImage);

    /**
     * Reads USER_MOBILE_PROFILES, a different constant from USER_MOBILE_PROFILE above, and parses
     * into UserCreditProfilesResponse.
     */
    @GET(ApiConstants.USER_MOBILE_PROFILES)
    Call<UserCreditProfilesResponse> getUserCreditProfiles(@Header("Authorization") String auth);

    /**
     * Parses into the same KycResponse as the vendor fetch.
     */
    @GET(ApiConstants.USER_KYC_GET)
    Call<KycResponse> getUserKycData(@Header("Authorization") String auth);

    /** Image parts are named aadhar_image, pan_image and cheque_image by the caller; null ones are left out. */
    @Multipart
    @POST(ApiConstants.USER_KYC_UPDATE)
    Call<KycResponse> updateUserKyc(@Header("Authorization") String auth,
            @Part("bank_account_number") RequestBody bankAccountNumber,
            @Part("bank_ifsc") RequestBody bankIfsc,
            @Part("upi_id") RequestBody upiId,
            @Part("aadhar_number") RequestBody aadharNumber,
            @Part("pan_number") RequestBody panNumber,
            @Part MultipartBody.Part aadharImage,
            @Part MultipartBody.Part panImage,
            @Part MultipartBody.Part chequeImage);

    @POST(ApiConstants.USER_REQUEST_VENDOR)
    Call<UserVendorRequestResponse> requestUserVendor(@Header("Authorization") String auth);

    /**
     * Parses into BannersResponse, the same class as the vendor banner read.
     */
    @GET(ApiConstants.USER_BANNERS)
    Call<BannersResponse> getUserBanners(@Header("Authorization") String auth);

    /**
     * Uses UserProductsResponse, not the ProductsResponse of the vendor and guest lists.
     */
    @GET(ApiConstants.USER_PRODUCTS)
    Call<UserProductsResponse> getUserProducts(@Header("Authorization") String auth);

    @POST(ApiConstants.USER_SUBMIT_APPLICATION)
    Call<UserSubmitApplicationResponse> submitUserApplication(@Header("Authorization") String auth,
            @Body UserSubmitApplicationRequest request);

    @GET(ApiConstants.USER_APPLICATIONS)
    Call<UserApplicationsResponse> getUserApplications(@Header("Authorization") String auth);

    // ==================== USER CREDIT REFRESH ====================
    @POST(ApiConstants.CREATE_ORDER)
    Call<CreditRefreshOrderResponse> userCreditRefreshCreateOrder(@Header("Authorization") String auth,
            @Body CreditRefreshOrderRequest request);

    /**
     * Unlike the other verify calls this returns a raw ResponseBody, so Gson does not parse the
     * reply; the caller reads and closes the body itself.
     */
    @POST(ApiConstants.CREDIT_REFRESH_VERIFY_AND_REFRESH)
    Call<ResponseBody> userCreditRefreshVerifyAndRefresh(@Header("Authorization") String auth,
            @Body CreditRefreshVerifyAndRefreshRequest request);

    // ==================== PDF DOWNLOADS BY URL ====================
    @GET
    Call<ResponseBody> downloadAuthenticatedPdfByUrl(@Url String url, @Header("Authorization") String auth);

    @GET
    Call<ResponseBody> downloadPdfByUrl(@Url String url);

    // Used by the sign-in, guest, vendor and user screens

    // ---- Sign-in (login page, user password reset) ----
    @POST(ApiConstants.MOBILE_AUTH_CREDENTIALS)
    Call<CredentialsCheckResponse> checkCredentials(@Body CredentialsCheckRequest request);

    /**
     * Vendor and user password logins post the same LoginRequest; vendor replies parse into
     * LoginResponse and user replies into UserLoginResponse.
     */
    @POST(ApiConstants.LOGIN)
    Call<LoginResponse> vendorLogin(@Body LoginRequest request);

    /**
     * Sends the credit flows' CreditCheckSendOtpRequest but reads the reply as SendOtpResponse,
     * not CreditCheckSendOtpResponse.
     */
    @POST(ApiConstants.LOGIN_SEND_PHONE_OTP)
    Call<SendOtpResponse> vendorLoginSendPhoneOtp(@Body CreditCheckSendOtpRequest request);

    /**
     * Returns the same LoginResponse as password login, so both sign-in paths hand the caller one
     * type.
     */
    @POST(ApiConstants.LOGIN_VERIFY_PHONE_OTP)
    Call<LoginResponse> vendorLoginVerifyPhoneOtp(@Body CreditCheckVerifyOtpRequest request);

    @POST(ApiConstants.SEND_EMAIL_OTP)
    Call<SendOtpResponse> vendorSendEmailOtp(@Body EmailRequest request);

    /**
     * Both the email OTP send and this verify post EmailRequest; only the reply type differs.
     */
    @POST(ApiConstants.VERIFY_EMAIL_OTP)
    Call<LoginResponse> vendorVerifyEmailOtp(@Body EmailRequest request);

    @POST(ApiConstants.USER_LOGIN)
    Call<UserLoginResponse> userLogin(@Body LoginRequest request);

    @POST(ApiConstants.USER_LOGIN_SEND_PHONE_OTP)
    Call<SendOtpResponse> userLoginSendPhoneOtp(@Body CreditCheckSendOtpRequest request);

    /**
     * The user sign-in calls mirror the vendor ones method for method, with UserLoginResponse from
     * every verify.
     */
    @POST(ApiConstants.USER_LOGIN_VERIFY_PHONE_OTP)
    Call<UserLoginResponse> userLoginVerifyPhoneOtp(@Body CreditCheckVerifyOtpRequest request);

    @POST(ApiConstants.USER_SEND_EMAIL_OTP)
    Call<SendOtpResponse> userSendEmailOtp(@Body EmailRequest request);

    @POST(ApiConstants.USER_VERIFY_EMAIL_OTP)
    Call<UserLoginResponse> userVerifyEmailOtp(@Body EmailRequest request);

    @POST(ApiConstants.USER_FORGOT_PASSWORD)
    Call<SendOtpResponse> userForgotPassword(@Body EmailRequest request);

    @POST(ApiConstants.USER_RESET_PASSWORD)
    Call<SimpleStatusResponse> userResetPassword(@Body ResetPasswordRequest request);

    // ---- Guest (no auth) ----
    @GET(ApiConstants.GUEST_PRODUCTS)
    Call<ProductsResponse> getGuestProducts();

    /**
     * Guest methods take no auth argument, so no Authorization header is sent; the body is a
     * guest-specific class but the reply is the vendor CreditCheckAadhaarPrecheckResponse.
     */
    @POST(ApiConstants.GUEST_CREDIT_AADHAAR_PRECHECK)
    Call<CreditCheckAadhaarPrecheckResponse> guestCreditAadhaarPrecheck(@Body GuestCreditAadhaarPrecheckRequest request);

    @POST(ApiConstants.GUEST_CREDIT_SEND_OTP)
    Call<CreditCheckSendOtpResponse> guestCreditSendOtp(@Body CreditCheckSendOtpRequest request);

    /**
     * Like the vendor order calls, passes EmptyJsonRequest so the POST has a JSON body.
     */
    @POST(ApiConstants.GUEST_CREDIT_CREATE_RAZORPAY_ORDER)
    Call<CreateTokenOrderResponse> guestCreditCreateRazorpayOrder(@Body EmptyJsonRequest request);

    /**
     * Guest credit check and credit pro post the same GuestCreditVerifyAndCheckRequest but parse
     * into different reply classes, this one and GuestCreditProVerifyAndCheckResponse below.
     */
    @POST(ApiConstants.GUEST_CREDIT_VERIFY_AND_CHECK)
    Call<GuestCreditVerifyAndCheckResponse> guestCreditVerifyAndCheck(@Body GuestCreditVerifyAndCheckRequest request);

    @POST(ApiConstants.GUEST_CREDIT_PRO_AADHAAR_PRECHECK)
    Call<CreditCheckAadhaarPrecheckResponse> guestCreditProAadhaarPrecheck(@Body GuestCreditAadhaarPrecheckRequest request);

    @POST(ApiConstants.GUEST_CREDIT_PRO_SEND_OTP)
    Call<CreditCheckSendOtpResponse> guestCreditProSendOtp(@Body CreditCheckSendOtpRequest request);

    @POST(ApiConstants.GUEST_CREDIT_PRO_CREATE_RAZORPAY_ORDER)
    Call<CreateTokenOrderResponse> guestCreditProCreateRazorpayOrder(@Body EmptyJsonRequest request);

    @POST(ApiConstants.GUEST_CREDIT_PRO_VERIFY_AND_CHECK)
    Call<GuestCreditProVerifyAndCheckResponse> guestCreditProVerifyAndCheck(@Body GuestCreditVerifyAndCheckRequest request);

    // ---- Vendor (customers, prefill, KYC update) ----
    @GET(ApiConstants.VENDOR_CUSTOMERS)
    Call<CustomersResponse> getVendorCustomers(@Header("Authorization") String auth);

    /**
     * cibilLogId fills the {id} placeholder; unlike the vendor report downloads no query
     * parameters are added.
     */
    @GET(ApiConstants.CIBIL_LOG_PDF)
    Call<ResponseBody> downloadCibilLogPdf(@Header("Authorization") String auth, @Path("id") int cibilLogId);

    /**
     * Posts MobilePrefillLookupRequest and parses into MobilePrefillLookupResponse.
     */
    @POST(ApiConstants.VENDOR_PREFILL_MOBILE_LOOKUP)
    Call<MobilePrefillLookupResponse> vendorPrefillMobileLookup(@Header("Authorization") String auth,
            @Body MobilePrefillLookupRequest request);

    @GET(ApiConstants.VENDOR_PREFILL_HISTORY)
    Call<MobilePrefillHistoryResponse> getVendorPrefillHistory(@Header("Authorization") String auth);

    /** The same parts as {@link #updateUserKyc}. */
    @Multipart
    @POST(ApiConstants.VENDOR_KYC_UPDATE)
    Call<KycResponse> updateVendorKyc(@Header("Authorization") String auth,
            @Part("bank_account_number") RequestBody bankAccountNumber,
            @Part("bank_ifsc") RequestBody bankIfsc,
            @Part("upi_id") RequestBody upiId,
            @Part("aadhar_number") RequestBody aadharNumber,
            @Part("pan_number") RequestBody panNumber,
            @Part MultipartBody.Part aadharImage,
            @Part MultipartBody.Part panImage,
            @Part MultipartBody.Part chequeImage);

    // ---- User credit check ----
    @POST(ApiConstants.USER_CREDIT_CHECK_AADHAAR_PRECHECK)
    Call<UserCreditCheckAadhaarPrecheckResponse> userCreditCheckAadhaarPrecheck(@Header("Authorization") String auth,
            @Body UserCreditCheckAadhaarPrecheckRequest request);

    /**
     * The user credit check posts the shared CreditCheckSendOtpRequest here but uses user-specific
     * classes for the precheck, payment verify and final check.
     */
    @POST(ApiConstants.USER_CREDIT_CHECK_SEND_OTP)
    Call<CreditCheckSendOtpResponse> userCreditCheckSendOtp(@Header("Authorization") String auth,
            @Body CreditCheckSendOtpRequest request);

    /**
     * This and userCreditCheckVerifyPayment both parse into UserCreditCheckStatusResponse.
     */
    @POST(ApiConstants.USER_CREDIT_CHECK_VERIFY_OTP)
    Call<UserCreditCheckStatusResponse> userCreditCheckVerifyOtp(@Header("Authorization") String auth,
            @Body CreditCheckVerifyOtpRequest request);

    @POST(ApiConstants.USER_CREDIT_CHECK_CREATE_RAZORPAY_ORDER)
    Call<CreateTokenOrderResponse> userCreditCheckCreateRazorpayOrder(@Header("Authorization") String auth,
            @Body EmptyJsonRequest request);

    @POST(ApiConstants.USER_CREDIT_CHECK_VERIFY_PAYMENT)
    Call<UserCreditCheckStatusResponse> userCreditCheckVerifyPayment(@Header("Authorization") String auth,
            @Body UserCreditCheckVerifyPaymentRequest request);

    @POST(ApiConstants.USER_CREDIT_CHECK_VERIFY_AND_CHECK)
    Call<UserCreditCheckVerifyAndCheckResponse> userCreditCheckVerifyAndCheck(@Header("Authorization") String auth,
            @Body UserCreditCheckVerifyAndCheckRequest request);

    /**
     * Only the {id} segment and the header are sent; unlike the vendor report download there is no
     * vendor_id or token query.
     */
    @GET(ApiConstants.USER_CREDIT_CHECK_REPORT_PDF)
    Call<ResponseBody> downloadUserCreditCheckReportPdf(@Header("Authorization") String auth, @Path("id") int id);

    /**
     * User credit pro keeps its own precheck, payment and final-check classes apart from user
     * credit check, while sharing the OTP request classes and the empty order body.
     */
    @POST(ApiConstants.USER_CREDIT_PRO_AADHAAR_PRECHECK)
    Call<UserCreditProAadhaarPrecheckResponse> userCreditProAadhaarPrecheck(@Header("Authorization") String auth,
            @Body UserCreditProAadhaarPrecheckRequest request);

    @POST(ApiConstants.USER_CREDIT_PRO_SEND_OTP)
    Call<CreditCheckSendOtpResponse> userCreditProSendOtp(@Header("Authorization") String auth,
            @Body CreditCheckSendOtpRequest request);

    /**
     * This and userCreditProVerifyPayment both parse into UserCreditProStatusResponse.
     */
    @POST(ApiConstants.USER_CREDIT_PRO_VERIFY_OTP)
    Call<UserCreditProStatusResponse> userCreditProVerifyOtp(@Header("Authorization") String auth,
            @Body CreditCheckVerifyOtpRequest request);

    @POST(ApiConstants.USER_CREDIT_PRO_CREATE_RAZORPAY_ORDER)
    Call<CreateTokenOrderResponse> userCreditProCreateRazorpayOrder(@Header("Authorization") String auth,
            @Body EmptyJsonRequest request);

    @POST(ApiConstants.USER_CREDIT_PRO_VERIFY_PAYMENT)
    Call<UserCreditProStatusResponse> userCreditProVerifyPayment(@Header("Authorization") String auth,
            @Body UserCreditProVerifyPaymentRequest request);

    @POST(ApiConstants.USER_CREDIT_PRO_VERIFY_AND_CHECK)
    Call<UserCreditProVerifyAndCheckResponse> userCreditProVerifyAndCheck(@Header("Authorization") String auth,
            @Body UserCreditProVerifyAndCheckRequest request);

    /**
     * Like the user credit-check download: only {id} and the header, bytes returned unparsed for
     * the caller to read and close.
     */
    @GET(ApiConstants.USER_CREDIT_PRO_REPORT_PDF)
    Call<ResponseBody> downloadUserCreditProReportPdf(@Header("Authorization") String auth, @Path("id") int id);
}
