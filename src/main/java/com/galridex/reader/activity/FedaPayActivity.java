/*
 * Runs a FedaPay checkout for an existing order inside a WebView. onCreate reads the order and
 * buyer details from the intent, formats the payable total and resolves the currency symbol, then
 * RequestPaymentTask fetches the order's payment request from the API in the background. A
 * response carrying a token yields paymentUrl, and loadPaymentPage opens that URL with JavaScript
 * enabled and PaymentJsBridge exposed to the page as "Fedapay". The page ends the flow through the
 * bridge: cancel and failure only close the screen, while success forwards the order, buyer and
 * amount details to PostPaymentActivity and closes with RESULT_OK.
 */
package com.galridex.reader.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galridex.applicationlevel.ApplicationLevel;
import com.galridex.learn.reader.R;
import com.galridex.reader.network.ApiClient;
import com.galridex.reader.network.ApiResponse;
import com.galridex.reader.utility.AppUtils;
import com.galridex.reader.utility.SessionUtility;
import com.galridex.reader.utility.WindowInsetsUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FedaPayActivity extends BasePaymentActivity {
    private String paymentUrl;
    private WebView webView;
    private ProgressBar progressBar;
    private String email = "", phone = "", name = "";
    private ApplicationLevel applicationLevel;
    private String amountText;
    private String orderId;
    /**
     * Currency shown with the amount: taken from the session, or from the currency_symbol string
     * resource when the session value is empty.
     */
    private String currencySymbol = "";
    private String promoCode = "";
    private String promoCodeId = "";
    private int itemCount;
    private String itemIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instamojo_pay);
        WindowInsetsUtils.setupEdgeToEdgeInsetPadding(this, (RelativeLayout) findViewById(R.id.rl_main), false);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.webview_progress_bar);
        applicationLevel = ApplicationLevel.getInstance();

        email = getIntent().getStringExtra("EMAIL_ID");
        phone = getIntent().getStringExtra("PHONE_NUMBER");
        name = getIntent().getStringExtra("NAME");
        promoCode = getIntent().getStringExtra("PROMO_CODE");
        promoCodeId = getIntent().getStringExtra("PROMO_CODE_ID");
        orderId = getIntent().getStringExtra("ORDER_ID");
        // The "#.00" pattern always prints two decimals but no forced integer digit: 12.5 gives
        // "12.50" and 0.5 gives ".50"; amountText is what the success message and SUB_TOTAL show.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        amountText = decimalFormat.format(getIntent().getDoubleExtra("TOTAL_PAYABLE_AMOUNT", 0.0));
        // Defaults to one item when the extra is missing.
        itemCount = getIntent().getIntExtra("ITEM_COUNT", 1);
        itemIds = getIntent().getStringExtra("ITEM_IDS");
        currencySymbol = SessionUtility.getInstance(this).getCurrencyCode();
        if (currencySymbol.isEmpty())
            currencySymbol = getResources().getString(R.string.currency_symbol);
        // The WebView is loaded only after this task has produced a payment URL.
        new RequestPaymentTask().execute();
    }

    /**
     * Called from onPostExecute on the main thread once paymentUrl is set.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void loadPaymentPage() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the spinner that onPreExecute showed, each time a page finishes loading.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // An SSL error cancels the load, so the page is not shown over a certificate the
                // WebView rejects.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int webViewErrorCode, String msg,
                                        String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setBuiltInZoomControls(true);
        // The no-cache mode, together with clearing the cache and history, makes each checkout
        // fetch the page fresh from the network with no back stack.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        // Page script calls the bridge methods below as Fedapay.cancel(), Fedapay.failure() and
        // Fedapay.success().
        webView.addJavascriptInterface(new PaymentJsBridge(), "Fedapay");
        webView.loadUrl(paymentUrl);
    }

    public class PaymentJsBridge {
        @JavascriptInterface
        public void cancel() {
            FedaPayActivity.this.finish();
        }

        @JavascriptInterface
        public void failure() {
            FedaPayActivity.this.finish();
        }

        /**
         * Clears the stored utm_params, builds the localized success message from the currency
         * symbol and formatted amount, and forwards it with the order and buyer data.
         * PROMO_DISCOUNT, TOTAL_PAYABLE_AMOUNT and ITEMS are copied straight from this activity's
         * launch intent. SUB_TOTAL joins symbol and amount with no space, so "$" and "12.50" give
         * "$12.50".
         */
        @JavascriptInterface
        public void success() {
            SessionUtility.getInstance(FedaPayActivity.this).putStringPref("utm_params", "");

            String message = applicationLevel
                    .getLocalizedFormattedString(R.string.payment_success_msg, "payment_success_msg", currencySymbol, amountText);
            Intent intent = new Intent(FedaPayActivity.this, PostPaymentActivity.class);
            intent.putExtra("ORDER_ID", orderId);
            intent.putExtra("RESPONSE", "success");
            intent.putExtra("MESSAGE", message);
            intent.putExtra("PROMO_CODE", promoCode);
            intent.putExtra("PROMO_CODE_ID", promoCodeId);
            intent.putExtra("PROMO_DISCOUNT", getIntent().getDoubleExtra("PROMO_DISCOUNT", 0.0));
            intent.putExtra("TOTAL_PAYABLE_AMOUNT", getIntent().getDoubleExtra("TOTAL_PAYABLE_AMOUNT", 0.0));
            intent.putExtra("SUB_TOTAL", currencySymbol + amountText);
            intent.putExtra("EMAIL_ID", email);
            intent.putExtra("NAME", name);
            intent.putExtra("PHONE_NUMBER", phone);
            intent.putExtra("PAYMENT_GATEWAY", "fedapay");
            intent.putExtra("ITEM_COUNT", itemCount);
            intent.putExtra("ITEM_IDS", itemIds);
            intent.putExtra("ITEMS", getIntent().getParcelableArrayListExtra("ITEMS"));
            // The result is set before finish, so the launching screen receives RESULT_OK.
            FedaPayActivity.this.setResult(RESULT_OK);
            startActivity(intent);
            FedaPayActivity.this.finish();
        }
    }

    /**
     * Returns a string code to onPostExecute: "true" when paymentUrl was set, "400" for a bad
     * request whose body is kept in errorMessage, and "false" for anything else.
     */
    private class RequestPaymentTask extends AsyncTask<Void, Void, String> {
        String errorMessage = "";

        @Override
        protected String doInBackground(Void... params) {
            HashMap parameters = new HashMap<>();
            // Starts as an empty response, so even when the request throws, the status checks
            // below still have a non-null response to read.
            ApiResponse response = new ApiResponse("", AppUtils.ERROR_TYPE_NONE);
            try {
                response = ApiClient.get("/fedapay/" + orderId + "/request/get", parameters);
            } catch (IllegalStateException | IOException e) {
                e.printStackTrace();
            }

            if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getBody());
                    if (jsonObject.has("token")) {
                        // Needs both "token" and "url"; a missing "url" throws JSONException,
                        // which returns "false". A url U and token T give "U?token=T".
                        paymentUrl = jsonObject.getString("url") + "?token=" + jsonObject.getString("token");
                        return "true";
                    } else {
                        return "false";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "false";
                }
            } else if (response.getStatusCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                errorMessage = response.getBody();
                return HttpURLConnection.HTTP_BAD_REQUEST + "";
            } else {
                return "false";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("true")) {
                loadPaymentPage();
            } else if (result.equals(HttpURLConnection.HTTP_BAD_REQUEST + "") && !errorMessage.isEmpty()) {
                Toast.makeText(FedaPayActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(FedaPayActivity.this, applicationLevel.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_LONG).show();
                finish();
            }
        }

        /**
         * Runs on the main thread before the request and shows the spinner that onPageFinished
         * later hides.
         */
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
