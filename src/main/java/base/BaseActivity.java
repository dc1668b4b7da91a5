package base;

import androidx.appcompat.app.AppCompatActivity;

/** Common base of the app's tab screens (FollowersFragment, LikesFragment). */
public abstract class BaseActivity extends AppCompatActivity {
}
