/*
 * Three buttons open the same aracAlmakIstiyorum fragment in frame_container, each on the back
 * stack under "tag". Before that, each writes two static fields: SecilenIslemTipi gets 1, 2 or 3
 * depending on the button, and AracDetay.SecilenMarka gets "0". The fields are written before the
 * fragment is created, and executePendingTransactions runs the replacement at once, so the new
 * fragment is attached while those values are in place.
 */
package dalvovel.com.ssmotorsHD;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class HizmetlerimizTablet extends Fragment {
      Button almak,satmak,konsinye;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_hizmetlerimiz_tablet, container, false);


        // Each cast requires the view with that id in fragment_hizmetlerimiz_tablet to be a
        // Button.
        almak = (Button)rootView.findViewById(R.id.hizmetlerAlmak);
        satmak = (Button)rootView.findViewById(R.id.hizmetlerSatmak);
        konsinye = (Button)rootView.findViewById(R.id.hizmetlerKonsinye);

        almak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("test","almak");
                AracDetay.SecilenMarka = "0";
                aracAlmakIstiyorum.SecilenIslemTipi=1;
                Fragment fragment = new aracAlmakIstiyorum();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag")
                        .replace(R.id.frame_container, fragment).commit();
                // Runs the queued replace during this click rather than at a later point on the
                // main thread.
                fragmentManager.executePendingTransactions();
            }
        });

        satmak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("test","satmak");
                // The two statics are set in the opposite order from the other handlers; the order
                // has no effect, because both are written before the fragment is built.
                aracAlmakIstiyorum.SecilenIslemTipi=2;
                AracDetay.SecilenMarka = "0";
                Fragment fragment = new aracAlmakIstiyorum();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag")
                        .replace(R.id.frame_container, fragment).commit();
                fragmentManager.executePendingTransactions();
            }
        });

        konsinye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("test","kons");
                aracAlmakIstiyorum.SecilenIslemTipi=3;
                AracDetay.SecilenMarka = "0";
                Fragment fragment = new aracAlmakIstiyorum();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag")
                        .replace(R.id.frame_container, fragment).commit();
                fragmentManager.executePendingTransactions();
            }
        });

        return rootView;
    }
}
