package dalvovel.com.ssmotorsHD;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.SahteServis;

/** Starts the stub service once and the app against it, as MainActivity joins the pages. */
@RunWith(RobolectricTestRunner.class)
public abstract class UygulamaTesti {

    static SahteServis servis;
    MainActivity ana;
    org.robolectric.android.controller.ActivityController<MainActivity> denetci;

    @Before
    public void servisiBagla() throws Exception {
        if (servis == null) {
            servis = new SahteServis(0, "stubs/veri.json");
        }
        Sabitler.Servis_Link = "http://127.0.0.1:" + servis.port() + "/servis/";
        Sabitler.Foto_Ftp_Adres = "http://127.0.0.1:" + servis.port() + "/foto/";
        servis.sonIstekler.clear();
    }

    MainActivity baslat() {
        denetci = Robolectric.buildActivity(MainActivity.class).setup();
        ana = denetci.get();
        return ana;
    }

    /** Starts the app and waits until every block of the home page is filled; returns the screen. */
    View anaSayfaBekle() {
        baslat();
        HorizontalListView sonAraclar = bul(R.id.listview);
        HorizontalListView dergiler = bul(R.id.listviewDergi);
        android.widget.GridView markalar = bul(R.id.gridViewAnaSayfa);
        View ekran = ana.getWindow().getDecorView();
        bekle(() -> satir(sonAraclar).getChildCount() > 0 && satir(dergiler).getChildCount() > 0
                && markalar.getAdapter() != null && yazi(ekran, R.id.tumAraclarSayiBtn).length() > 0
                && yazi(ekran, R.id.adetKlasik).length() > 0);
        return ekran;
    }

    /** Pumps the main looper until the condition holds (Ion answers arrive there), 15 s at most. */
    static void bekle(BooleanSupplier kosul) {
        long son = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < son) {
            shadowOf(Looper.getMainLooper()).idle();
            if (kosul.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("the expected state was not reached");
    }

    /** Points the app at a port where nothing listens and waits for the failed answers. */
    static void servisKapat(Runnable adim) throws java.io.IOException {
        try (java.net.ServerSocket bos = new java.net.ServerSocket(0)) {
            Sabitler.Servis_Link = "http://127.0.0.1:" + bos.getLocalPort() + "/servis/";
        }
        adim.run();
        sureBekle(1500);
    }

    /** Pumps the main looper for the given time, so that answers still on their way arrive. */
    static void sureBekle(long ms) {
        long son = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < son) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    <T extends View> T bul(int id) {
        return (T) ana.findViewById(id);
    }

    Fragment sayfa() {
        return ana.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Waits for the page in frame_container to be of the given class and have its view. */
    void sayfaBekle(Class<? extends Fragment> tur) {
        bekle(() -> tur.isInstance(sayfa()) && sayfa().getView() != null);
    }

    void menu(int secenek) {
        shadowOf(ana).clickMenuItem(secenek);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String yazi(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    /** The item views of a HorizontalListView. */
    static ViewGroup satir(HorizontalListView h) {
        return (ViewGroup) h.getChildAt(0);
    }

    /** Waits for a picker dialog (not the progress dialog) and picks the item with that text. */
    static void sec(String oge) {
        bekle(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getItems() != null;
        });
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        CharSequence[] ogeler = shadowOf(d).getItems();
        for (int i = 0; i < ogeler.length; i++) {
            if (ogeler[i].toString().equals(oge)) {
                shadowOf(d).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail(oge + " is not offered");
    }

    /** The filter object that the last getAracListesi carried in dData. */
    static JsonObject sonFiltre() {
        return new JsonParser().parse(servis.sonIstekler.get("getAracListesi").get("dData").getAsString()).getAsJsonObject();
    }
}
