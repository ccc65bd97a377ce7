package dalvovel.com.ssmotorsHD;

import android.app.Activity;

import java.util.List;

/**
 * Optional equipment on the detail page, shown like the standard equipment.
 */
public class donanim2 extends DonanimBilgileriListItem {

    public donanim2(Activity a, List<String> donanimlar) {
        super(a, donanimlar);
    }
}
