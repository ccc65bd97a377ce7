/*
 * Robolectric tests of the home page against the stub service: the totals, the latest-vehicle and
 * magazine rows and the brand grid it fills, how it behaves when the service or the network is
 * missing, and where its tiles, cells and photos lead. The expected numbers come from the stub
 * data file read at stubs/veri.json. Because the service answers arrive asynchronously, most tests
 * start the app with baslat and then poll with bekle until a view has changed, instead of
 * asserting straight away.
 */
package dalvovel.com.ssmotorsHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;

import stubs.SahteServis;

public class AnaSayfaTest extends UygulamaTesti {

    /**
     * Expects the stub data's totals: 15 vehicles split 4, 3, 2, 2, 2 and 2 over the six type
     * tiles, which add up to the 15 on the all-vehicles button.
     */
    @Test
    public void anaSayfaServistenDolar() {
        View ekran = anaSayfaBekle();
        HorizontalListView sonAraclar = bul(R.id.listview);
        HorizontalListView dergiler = bul(R.id.listviewDergi);
        GridView markalar = bul(R.id.gridViewAnaSayfa);

        assertEquals("15", yazi(ekran, R.id.tumAraclarSayiBtn));
        assertEquals("Adet 4", yazi(ekran, R.id.adetArazi));
        assertEquals("Adet 3", yazi(ekran, R.id.adetBinek));
        assertEquals("Adet 2", yazi(ekran, R.id.adetSpor));
        assertEquals("Adet 2", yazi(ekran, R.id.adetMPV));
        assertEquals("Adet 2", yazi(ekran, R.id.adetMotosiklet));
        assertEquals("Adet 2", yazi(ekran, R.id.adetKlasik));

        // The latest row asks for the newest first.
        assertEquals(15, satir(sonAraclar).getChildCount());
        assertEquals("Porsche", yazi(satir(sonAraclar).getChildAt(0), R.id.aracMarka));
        assertEquals("911Carrera S", yazi(satir(sonAraclar).getChildAt(0), R.id.aracModel));
        // A euro vehicle keeps its own currency in the row: 165000 is grouped as 165.000 followed
        // by €.
        assertEquals("165.000 €", yazi(satir(sonAraclar).getChildAt(0), R.id.aracFiyat));
        assertEquals(3, satir(dergiler).getChildCount());
        assertEquals("Kış Bakımı Rehberi", yazi(satir(dergiler).getChildAt(0), R.id.dergiBaslik));

        // Seven brands have vehicles, after the "Tüm Araçlar" cell.
        assertEquals(8, markalar.getAdapter().getCount());
        assertEquals("Tüm Araçlar", yazi(markalar.getAdapter().getView(0, null, markalar), R.id.gridSingleText));
    }

    @Test
    public void servisCevapVermezseAnaSayfaBosKalir() throws Exception {
        // The page must neither finish nor fill anything when no answer comes, so the app is
        // started inside servisKapat and the grid is expected to have no adapter at all.
        servisKapat(this::baslat);
        assertFalse(ana.isFinishing());
        assertEquals(0, satir(bul(R.id.listview)).getChildCount());
        assertEquals(0, satir(bul(R.id.listviewDergi)).getChildCount());
        assertEquals("", yazi(ana.getWindow().getDecorView(), R.id.tumAraclarSayiBtn));
        assertNull(((GridView) bul(R.id.gridViewAnaSayfa)).getAdapter());
    }

    @Test
    public void aracYoksaSonEklenenlerBosKalir() throws Exception {
        // Copies the stub data with an empty Araclar array into a temporary file and serves it
        // from a new SahteServis, so only this test sees no vehicles.
        JsonObject veri = new JsonParser().parse(new FileReader("stubs/veri.json")).getAsJsonObject();
        veri.add("Araclar", new JsonArray());
        File dosya = File.createTempFile("veri", ".json");
        Files.writeString(dosya.toPath(), veri.toString());
        // Servis_Link is a static field, so pointing it at the new server redirects every later
        // request in this process.
        Sabitler.Servis_Link = "http://127.0.0.1:" + new SahteServis(0, dosya.getPath()).port() + "/servis/";
        baslat();
        // jsonMainNode turning non-null shows the vehicle answer has been handled, so the empty
        // row is checked after that answer and not before it arrives.
        bekle(() -> ((AnaSayfa) sayfa()).jsonMainNode != null);
        assertEquals(0, satir(bul(R.id.listview)).getChildCount());
        // The total is waited for rather than asserted at once, because its update need not land
        // before jsonMainNode is set.
        bekle(() -> yazi(ana.getWindow().getDecorView(), R.id.tumAraclarSayiBtn).equals("0"));
    }

    @Test
    public void baglantiYoksaUyarirVeKapatKapatir() {
        // Clearing the active network makes the page find no connection when it starts; it then
        // shows a warning whose Kapat button must finish the activity.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        baslat();
        AlertDialog uyari = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Bağlantınızı Kontrol Ediniz.", shadowOf(uyari).getMessage().toString());
        assertEquals("Kapat", uyari.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        uyari.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the button click posted before isFinishing is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ana.isFinishing());
    }

    /** Taps a type tile and waits for the brand grid of that type. */
    GridView turSec(int kutu, int markaSayisi) {
        baslat();
        GridView markalar = bul(R.id.gridViewAnaSayfa);
        // Waiting for the first adapter means the count checked after the tap belongs to the
        // tapped type and not to the start-up grid.
        bekle(() -> markalar.getAdapter() != null);
        ana.findViewById(kutu).performClick();
        // The grid is ready when it holds markaSayisi brands plus the fixed "Tüm Araçlar" cell at
        // position 0.
        bekle(() -> markalar.getAdapter().getCount() == markaSayisi + 1);
        return markalar;
    }

    @Test
    public void turKutusuOTurunMarkalariniGosterir() {
        GridView markalar = turSec(R.id.binekAna, 3);
        // The brand request for the Binek tile carries aracCinsId 2, which is Sabitler.BinekId.
        assertEquals(2, servis.sonIstekler.get("getMarkaAracCinsList").get("aracCinsId").getAsInt());
        int kirmizi = ana.getResources().getColor(R.color.UygulamaKirmizisi);
        int gri = ana.getResources().getColor(R.color.UygulamaAnaSayfaGri);
        for (int kutu : new int[]{R.id.araziAna, R.id.binekAna, R.id.sporAna, R.id.mpvAna, R.id.motorAna, R.id.klasikAna}) {
            RelativeLayout k = bul(kutu);
            // Only the tapped tile turns red; the other five stay grey, read back as ColorDrawable
            // colours.
            assertEquals(kutu == R.id.binekAna ? kirmizi : gri, ((ColorDrawable) k.getBackground()).getColor());
        }
        // Mercedes-Benz, BMW and Volkswagen have one Binek each; the cell shows the count.
        assertEquals("Tüm Araçlar", yazi(markalar.getAdapter().getView(0, null, markalar), R.id.gridSingleText));
        assertEquals("1", yazi(markalar.getAdapter().getView(1, null, markalar), R.id.gridSingleText));
    }

    /** Taps grid cell n and returns the rows of the vehicle list it opens. */
    ListView hucreAc(GridView markalar, int hucre) {
        // The cell is built fresh with getView and its picture view is clicked, which opens the
        // vehicle list page.
        markalar.getAdapter().getView(hucre, null, markalar).findViewById(R.id.picture).performClick();
        sayfaBekle(AracListesi.class);
        // The list is looked up in the new page's own view, reached through sayfa once AracListesi
        // is shown.
        ListView liste = sayfa().getView().findViewById(R.id.aracListesiList);
        bekle(() -> liste.getAdapter() != null);
        return liste;
    }

    @Test
    public void markaHucresiOMarkanınAraclariniListeler() {
        ListView liste = hucreAc(turSec(R.id.araziAna, 3), 3);
        // Cell 3 of Arazi is Land Rover: its two Arazi vehicles.
        assertEquals(2, liste.getAdapter().getCount());
        // The filter sent for the list holds brand 3 and type 1, which is Sabitler.AraziId.
        assertEquals(3, sonFiltre().get("markaId").getAsInt());
        assertEquals(1, sonFiltre().get("aracCinsId").getAsInt());
        View satir = liste.getAdapter().getView(0, null, liste);
        assertEquals("Land Rover", ((TextView) satir.findViewById(R.id.aracListesiMarka)).getText().toString());
    }

    @Test
    public void tumAraclarHucresiOTurunHepsiniListeler() {
        // Cell 0 lists all four Arazi vehicles, matching the tile's "Adet 4", and its filter
        // carries the type but no markaId.
        ListView liste = hucreAc(turSec(R.id.araziAna, 3), 0);
        assertEquals(4, liste.getAdapter().getCount());
        assertEquals(1, sonFiltre().get("aracCinsId").getAsInt());
        assertTrue(!sonFiltre().has("markaId"));
    }

    @Test
    public void sonAracFotografiDetayiAcar() {
        baslat();
        HorizontalListView sonAraclar = bul(R.id.listview);
        bekle(() -> satir(sonAraclar).getChildCount() > 0);
        // Tapping the photo of child 1 opens AracDetay in the same activity and stores that
        // vehicle's stock number in MainActivity.SecilenAracDetay.
        satir(sonAraclar).getChildAt(1).findViewById(R.id.aracFoto).performClick();
        sayfaBekle(AracDetay.class);
        // The second newest is the Range Rover Sport, stock 1006.
        assertEquals(1006, MainActivity.SecilenAracDetay);
        // The title is filled by a later answer, so the test waits for it to be non-empty before
        // comparing it.
        bekle(() -> yazi(sayfa().getView(), R.id.AracModelYilMarka).length() > 0);
        assertEquals("2023 Land Rover Range Rover Sport HSE Dynamic", yazi(sayfa().getView(), R.id.AracModelYilMarka));
    }

    @Test
    public void dergiFotografiDergiDetayiniAcar() {
        baslat();
        HorizontalListView dergiler = bul(R.id.listviewDergi);
        bekle(() -> satir(dergiler).getChildCount() > 0);
        satir(dergiler).getChildAt(2).findViewById(R.id.dergiFoto).performClick();
        // The magazine opens a separate activity; Robolectric records the Intent without starting
        // it, so the test builds DergiDetay from that Intent itself.
        Intent git = shadowOf(ana).getNextStartedActivity();
        assertEquals(DergiDetay.class.getName(), git.getComponent().getClassName());

        DergiDetay dergi = Robolectric.buildActivity(DergiDetay.class, git).setup().get();
        TextView baslik = dergi.findViewById(R.id.dergiDetayBaslik);
        bekle(() -> baslik.getText().length() > 0);
        // Child 2 is the third magazine, whose id 3 is sent by DergiDetay as dergiId.
        assertEquals(3, servis.sonIstekler.get("getSsDergiDetay").get("dergiId").getAsInt());
        assertEquals("Hibrit mi Dizel mi?", baslik.getText().toString());
        assertTrue(((TextView) dergi.findViewById(R.id.dergiDetayIcerik)).getText().toString().startsWith("Günlük kullanımınıza"));
    }
}
