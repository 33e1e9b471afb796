/*
 * Shows the PDF described by the FileInfo in the "PDF" intent extra by loading its URL into the
 * Google Docs viewer inside a WebView, and shares the "SHARE_LINK" string from the toolbar menu.
 * setupList, called through BaseActivity, sets up back navigation and sliding close, the title,
 * and the WebView. When the "PDF" extra is absent, nothing is loaded. The progress bar is hidden
 * when the page finishes loading or the main frame fails.
 */
package com.caldetro.caldetro.ui.helper;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ShareCompat;

import butterknife.BindView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.FileInfo;
import com.caldetro.caldetro.ui.activity.BaseActivity;

public class PDFViewerActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Read from the "SHARE_LINK" extra in setupList and used only by the share action.
     */
    private String shareLink;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setupList() {
        useDefaultBackButton();
        enableSlidingClose();
        if (getIntent() != null && getIntent().hasExtra("PDF")) {
            FileInfo fileInfo = getIntent().getParcelableExtra("PDF");
            shareLink = getIntent().getStringExtra("SHARE_LINK");
            setToolbarTitle(fileInfo.getFileName());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                    // After each page load, a script removes the first element with the given
                    // class name from the viewer page. It only runs because JavaScript is enabled
                    // below.
                    webView.loadUrl("javascript:(function() { " +
                            "var element = document.getElementsByClassName('ndfHFb-c4YZDc-Wrql6b')[0];" +
                            "element.parentNode.removeChild(element);" +
                            "})()");
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Errors for sub-resources are ignored; only a failed main page hides the
                    // progress bar and shows the toast.
                    if (!request.isForMainFrame()) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(PDFViewerActivity.this, getString(R.string.failed_open_file), Toast.LENGTH_SHORT).show();
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);
            // Uri.encode keeps the file URL's own "?", "=" and "&" inside the url parameter; for
            // example, "a.pdf?x=1&y=2" becomes "a.pdf%3Fx%3D1%26y%3D2".
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(fileInfo.getUrl()));
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_pdf_viewer;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pdf_viewer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share:
                ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(this);
                shareBuilder.setText(shareLink);
                shareBuilder.setType("text/plain");
                shareBuilder.startChooser();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns false for every item, including after share or home has been handled.
        return false;
    }

}
