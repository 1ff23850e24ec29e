package dornelia.com.sellsourcecode.duplicatefileremover;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvatra.cloudexplorer.R;

/**
 * Shown when a scan finds no duplicate files, under the title of the scanned kind.
 */
public class NoFileActiviy extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_no_file);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title_tool_bar"));
        findViewById(R.id.imvLeft).setOnClickListener(view -> onBackPressed());
    }
}
