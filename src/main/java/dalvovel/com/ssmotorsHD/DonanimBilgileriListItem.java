package dalvovel.com.ssmotorsHD;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Standard equipment on the detail page: one equipment name a row.
 */
public class DonanimBilgileriListItem extends ArrayAdapter<String> {

    public DonanimBilgileriListItem(Activity a, List<String> donanimlar) {
        super(a, R.layout.terto, R.id.text000000, donanimlar);
    }
}
