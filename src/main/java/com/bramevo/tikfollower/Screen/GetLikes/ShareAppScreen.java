/*
 * Builds the share text once in onCreate, shows it, and hands the same string to the system share
 * chooser, so what the user sees is what is sent.
 */
package com.bramevo.tikfollower.Screen.GetLikes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevo.tikfollower.Fragment.ProfilesFragment;
import com.bramevo.tikfollower.R;

/**
 * Shown after a request went through: invites the user to share the app's store link.
 */
public class ShareAppScreen extends AppCompatActivity implements View.OnClickListener {
    public Button shareButton, closeButton;
    public String shareMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);

        TextView shareText = findViewById(R.id.share_text);
        shareButton = findViewById(R.id.share_button);
        closeButton = findViewById(R.id.close_button);

        // A new ProfilesFragment is made only to read its shareText field, so the text is whatever
        // that field holds on a fresh instance; the package name is appended after id= to complete
        // the store address.
        shareMessage = new ProfilesFragment().shareText + "https://play.google.com/store/apps/details?id=" + getPackageName();
        shareText.setText(shareMessage);

        shareButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == shareButton) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // createChooser shows the picker every time, even when the user has set a default app
            // for plain text.
            startActivity(Intent.createChooser(intent, "Share via"));
        } else if (view == closeButton) {
            finish();
        }
    }
}
