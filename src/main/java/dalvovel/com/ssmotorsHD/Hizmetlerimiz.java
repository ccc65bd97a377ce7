/*
 * Services menu of six image tiles. Each tile replaces frame_container with a different fragment
 * and adds the change to the back stack under "tag". Three tiles only navigate; the other three
 * first write static state, clearing AracDetay.SecilenMarka or setting MainActivity.Konsiye. The
 * two selling tiles open the same AracSatmakIstisyorum fragment and differ only in that flag, 0 or
 * 1. The commits run asynchronously, after the click handler returns.
 */
package dalvovel.com.ssmotorsHD;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

public class Hizmetlerimiz extends Fragment {

    ImageView Aksesuar,Finansman,Servis;
    ImageView AracAlmak,AracSatmak,KonsiyeBirakma;
    VideoView myVideoView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hizmetlerimiz, container, false);

        // Each cast requires the view with that id in fragment_hizmetlerimiz to be an ImageView.
        Aksesuar = (ImageView)rootView.findViewById(R.id.aksesuar);
        Finansman = (ImageView)rootView.findViewById(R.id.finansman);
        Servis = (ImageView)rootView.findViewById(R.id.servis);

        AracAlmak = (ImageView)rootView.findViewById(R.id.aracAlmakHizmetler);
        AracSatmak = (ImageView)rootView.findViewById(R.id.aracSatmakHizmetler);
        KonsiyeBirakma = (ImageView)rootView.findViewById(R.id.aracKonsiyeHizmetler);

        Aksesuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr = new AksesuarYadaServis();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag")
                        .replace(R.id.frame_container, fr).commit();

            }
        });


        Finansman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // new Finansman() names the fragment class, not the ImageView field of the same
                // name: in a new expression Java resolves the identifier as a type. The same holds
                // for Servis below.
                fr = new Finansman();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag")
                        .replace(R.id.frame_container, fr).commit();
            }
        });

        Servis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr = new Servis();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag")
                        .replace(R.id.frame_container, fr).commit();
            }
        });

        AracAlmak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected brand is set to the empty string before the screen is created,
                // replacing whatever value an earlier screen stored there.
                AracDetay.SecilenMarka = "";
                fr = new aracAlmakIstiyorum();

                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag")
                        .replace(R.id.frame_container, fr).commit();
            }
        });

        AracSatmak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Konsiye 0 here and 1 in the next handler is the only difference between the two
                // routes into AracSatmakIstisyorum, and it is written before the commit.
                MainActivity.Konsiye=0;
                fr = new AracSatmakIstisyorum();

                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag")
                        .replace(R.id.frame_container, fr).commit();
            }
        });

        KonsiyeBirakma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.Konsiye=1;
                fr = new AracSatmakIstisyorum();

                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag")
                        .replace(R.id.frame_container, fr).commit();
            }
        });

        return  rootView;
    }

    /**
     * All six handlers share this field; it holds whichever fragment was opened last.
     */
    Fragment fr;
}
