/*
 * Shows a subscription page in a WebView, loaded from the "webUrl" intent extra, and watches its
 * redirects for a result. When a redirect URL contains cnfmResult, its query parameters are copied
 * into fields. postSubStatus then starts a background task that runs Common.UpdateSubStatus with
 * the stored phone number and the transaction id. After that the activity opens MainActivity and
 * finishes. Certificate errors are shown in a dialog whose cancel button refuses the load, and the
 * wait label is hidden when a page finishes.
 */
package com.velmera.robiscreen.modules.subscription.sdpgateway.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velmera.robiscreen.R;
import com.velmera.robiscreen.app.MainActivity;
import com.velmera.robiscreen.app.util.Common;
import com.velmera.robiscreen.app.util.SessionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SDPGETWayActivity extends AppCompatActivity {

    public String url, message, title, res, type, res_sdp;
    private WebView webView;

    TextView wait, pageTitle;
    ImageView backBtn;
    /**
     * Filled from the redirect query in shouldOverrideUrlLoading; of these, the status task passes
     * only transactionId on to Common.UpdateSubStatus.
     */
    private String referenceId = "", cnfmResult, serviceid, isDoubleConfrim, transactionId, isChargeSuccess,resultCode;
    SessionManager sessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdp_get_way);
        webView = findViewById(R.id.sdp_webview);
        wait = findViewById(R.id.tv_wait);

        backBtn = findViewById(R.id.backBtn);
        pageTitle = findViewById(R.id.pageTitle);

        sessionManager = new SessionManager(getApplicationContext());
        pageTitle.setText("Subscription");
        // A NullPointerException here is logged instead of thrown. loadWebView also catches its
        // own exceptions, so a bad url leaves the screen open with no page.
        try {
        url = getIntent().getStringExtra("webUrl");
        loadWebView(url);
    } catch (NullPointerException e) {
        Log.d("Tag", "Empty field");
    }

        backBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The toolbar back button behaves exactly like the system back key.
            SDPGETWayActivity.this.onBackPressed();
        }
    });
}

    public void loadWebView(String url) {
        try {
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            // Overview mode together with a wide viewport scales the page to fit the screen width.
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setAllowContentAccess(true);
            // The Referer header goes only with this first load; later navigations reloaded in
            // shouldOverrideUrlLoading call loadUrl without it.
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "http://portal.example");
            webView.loadUrl(url, extraHeaders);

            // The client is attached in the same main-thread run right after loadUrl, so it is in
            // place before the page's callbacks are delivered.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Every redirect is reloaded explicitly in this WebView, and returning true
                    // stops the WebView from also handling it itself.
                    try {
                        view.loadUrl(url);
                        // Any URL containing cnfmResult ends the flow, whether it appears in the
                        // path, a name or a value. For example,
                        // ?cnfmResult=1&resultCode=0&transactionId=42 sets those three fields to
                        // "1", "0" and "42". isDoubleConfrim keeps its earlier value, which is
                        // null the first time.
                        if (url.contains("cnfmResult")) {
                            Uri uri = Uri.parse(url);
                            Set<String> paramsList = uri.getQueryParameterNames();
                            for (String s : paramsList) {
                                // Names are matched with contains, not equality, so a longer name
                                // holding the same text also matches. getQueryParameter returns
                                // the first value for a repeated name.
                                if (s.contains("cnfmResult"))
                                    cnfmResult = uri.getQueryParameter(s);
                                if (s.contains("resultCode"))
                                    resultCode = uri.getQueryParameter(s);
                                if (s.contains("isDoubleConfrim"))
                                    isDoubleConfrim = uri.getQueryParameter(s);
                                if (s.contains("transactionId"))
                                    transactionId = uri.getQueryParameter(s);

                            }
                            // postSubStatus only starts the task, so MainActivity opens and finish
                            // runs without waiting for the status update.
                            postSubStatus(cnfmResult,resultCode,isDoubleConfrim,transactionId);
                            startActivity(new Intent(SDPGETWayActivity.this, MainActivity.class));
                            finish();

                        }
                    } catch (Exception e) {
                        Log.d("web redirect error", e.toString());
                    }

                    return true;
                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Runs after each finished page, so the wait label disappears on the first
                    // load and stays hidden.
                    wait.setVisibility(View.GONE);
                }

                // Refuses the page on a certificate error and tells the user why
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    // Until cancel is tapped, the handler is neither cancelled nor proceeded, so
                    // the load stays paused. No path here calls proceed, so a page with a
                    // certificate error is never shown.
                    AlertDialog.Builder builder = new AlertDialog.Builder(SDPGETWayActivity.this);
                    String message = "SSL Certificate error.";
                    // Codes not listed keep the generic message set above.
                    switch (error.getPrimaryError()) {
                        case SslError.SSL_UNTRUSTED:
                            message = "The certificate authority is not trusted.";
                            break;
                        case SslError.SSL_EXPIRED:
                            message = "The certificate has expired.";
                            break;
                        case SslError.SSL_IDMISMATCH:
                            message = "The certificate Hostname mismatch.";
                            break;
                        case SslError.SSL_NOTYETVALID:
                            message = "The certificate is not yet valid.";
                            break;
                    }

                    builder.setTitle("SSL Certificate Error");
                    builder.setMessage(message);
                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });

        } catch (Exception e) {
            Log.d("ERROR IN BANNER WEBVIEW", e.toString());
        }
    }


    /**
     * Points to the running status task and is reset to null once it completes.
     */
    public AsyncTask<Void, Void, String> mRegisterTask;
    private void postSubStatus(String cnfmResult, String resultCode, String isDoubleConfrim, String transactionId) {
        try {

            // doInBackground runs on a worker thread. It builds and executes
            // Common.UpdateSubStatus with the saved phone number and the transaction id, then
            // returns the res_sdp field as its result.
            mRegisterTask = new AsyncTask<Void, Void, String>() {

                @Override
                protected String doInBackground(Void... params) {

                    try {
                        Common.UpdateSubStatus updateSubStatus = new Common.UpdateSubStatus(SDPGETWayActivity.this, sessionManager.getPhone(),transactionId);
                        updateSubStatus.execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return res_sdp;
                }

                @Override
                protected void onPostExecute(String result) {
                    // The result is parsed only when it is not null and longer than five
                    // characters. For {"result":"1","response":"Done"} a long toast shows "Done".
                    // If either key is missing, getString throws, and the catch prints the stack
                    // trace.
                    if (result != null) {
                        if (result.length() > 5) {
                            try {
                                JSONObject jObj = new JSONObject(result);
                                String status = jObj.getString("result");
                                String response = jObj.getString("response");
                                Toast.makeText(SDPGETWayActivity.this, response, Toast.LENGTH_LONG).show();
                            } catch (Exception ex) {

                                ex.printStackTrace();
                            }
                        }

                    }
                    // Clearing the reference in onPostExecute runs on the main thread after every
                    // run, even when no toast was shown.
                    mRegisterTask = null;


                }

            };
            // The three nulls become the varargs array, which doInBackground does not read.
            mRegisterTask.execute(null, null, null);
        }catch (Exception ex)
        {
            Log.d("TAG","Error in main thread");
        }
    }
}
