package w9;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the UI framework's host activity that MainActivity extends: a plain screen that
 * shows the app's label.
 */
public class d_2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView screen = new TextView(this);
        screen.setText(getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(screen);
    }
}
