/*
 * A two-button prompt: Yes calls finishAffinity, which finishes this screen and those below it of
 * the same affinity, while No brings the running MainActivity forward.
 */
package com.bramevo.tikfollower.Screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevo.tikfollower.MainActivity;
import com.bramevo.tikfollower.R;

/**
 * Asks whether to leave the app: Yes closes every screen of the app, No goes back to the main screen,
 * closing More apps on the way.
 */
public class ExitScreen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exit);

        Button yesButton = findViewById(R.id.exit_yes);
        Button noButton = findViewById(R.id.exit_no);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CLEAR_TOP with SINGLE_TOP finishes the screens above the running MainActivity
                // and delivers the intent to it without a new instance, so its onCreate and
                // settings request do not run again.
                startActivity(new Intent(ExitScreen.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
    }
}
