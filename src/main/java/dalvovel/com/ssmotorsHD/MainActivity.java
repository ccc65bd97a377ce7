/*
 * Hosts every page fragment in frame_container, starting with AnaSayfa, and switches pages from a
 * four-item options menu. Static fields carry state between pages: the chosen vehicle, its price,
 * a search word and the search filters. Menu choices replace the shown fragment and push the
 * change on the back stack, which onBackPressed pops before it lets the activity close.
 */
package dalvovel.com.ssmotorsHD;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher. It shows AnaSayfa in frame_container, opens the other pages from its menu, and
 * holds the values that the pages hand to each other. -1 means a search choice is not set.
 */
public class MainActivity extends Activity {

    public static Context context;
    public static Activity act;

    public static int SecilenAracDetay = 0;
    public static int SecilenArabaninFiyati = 0;
    public static int Konsiye = 0;
    public static String AramaKelimesi = "";

    public static int SecilenMarkaId = -1;
    public static int SecilenModelId = -1;
    public static int SecilenAltModelId = -1;
    public static int SecilenYakitId = -1;
    public static int SecilenYakit = -1;
    public static int SecilenVitesId = -1;
    public static int SecilenYilBaslangic = -1;
    public static int SecilenYilBitis = -1;
    public static int SecilenKmBaslangic = -1;
    public static int SecilenKmbitis = -1;
    public static int SeciilenfiyatBaslangic = -1;
    public static int SecilenFiyatBitis = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and act are overwritten by each new instance, including one rebuilt after a
        // rotation, so they point at the most recently created activity.
        context = this;
        act = this;
        setContentView(R.layout.activity_main);
        // After a rotation the fragment manager restores the shown page itself; adding AnaSayfa
        // again here would place a second page over it.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.frame_container, new AnaSayfa()).commit();
        }
    }

    /** Back returns to the page before, through the back stack that the pages push. */
    @Override
    public void onBackPressed() {
        // When the back stack is empty, the default handling closes the activity.
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item ids 1 to 4 are the cases matched in onOptionsItemSelected, so a change here
        // must be made there too.
        menu.add(Menu.NONE, 1, 1, "Ana Sayfa");
        menu.add(Menu.NONE, 2, 2, "Araç Listesi");
        menu.add(Menu.NONE, 3, 3, "Hizmetlerimiz");
        menu.add(Menu.NONE, 4, 4, "İletişim");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fr;
        switch (item.getItemId()) {
            case 1:
                fr = new AnaSayfa();
                break;
            case 2:
                fr = new AracListesi();
                break;
            case 3:
                // Tablets get the services page with the three request buttons.
                if (getResources().getConfiguration().smallestScreenWidthDp >= 600) {
                    fr = new HizmetlerimizTablet();
                } else {
                    fr = new Hizmetlerimiz();
                }
                break;
            case 4:
                // The contact form is a separate activity, so this case returns before the
                // fragment transaction and adds nothing to the fragment back stack.
                startActivity(new Intent(this, Iletisim_Formu.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        // addToBackStack lets Back return to the page shown before the menu choice.
        getFragmentManager().beginTransaction().addToBackStack("tag")
                .replace(R.id.frame_container, fr).commit();
        return true;
    }
}
