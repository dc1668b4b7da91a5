/*
 * Shows the page whose URL comes from AppPreferences.getPrivacy() in a full-screen WebView, with a
 * back button that acts like the system back key.
 */
package com.bramevo.tikfollower.Screen;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;
import ads.AppPreferences;

import com.bramevo.tikfollower.R;

public class Privacy_Web extends AppCompatActivity {
    public WebView webView;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.a0);
        AdManager.showLoadingDialog(this);

        backButton = findViewById(R.id.S0);
        webView = findViewById(R.id.p5);

        webView.loadUrl(AppPreferences.getPrivacy());
        // loadUrl only starts loading, so the dialog closes at once rather than when the page has
        // finished.
        AdManager.dismissLoadingDialog();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
