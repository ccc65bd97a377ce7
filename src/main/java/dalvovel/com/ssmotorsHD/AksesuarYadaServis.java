/*
 * Inflates the accessories layout into the container without attaching it; the fragment manager
 * adds the returned view itself.
 */
package dalvovel.com.ssmotorsHD;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The accessories page: its title and a short text.
 */
public class AksesuarYadaServis extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aksesuar, container, false);
    }
}
