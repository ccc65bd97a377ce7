/*
 * Drives the vehicle list page in the running app against the stub service. The list is opened
 * from menu entry 2, and the tests check the rows the adapter builds, the category buttons, the
 * word search, the detailed search panel and a dead service. Navigation replaces the fragment in
 * frame_container, so each step that changes page fetches the ListView again through liste().
 * Filters are checked on the request side through sonFiltre(), and on the screen side as row
 * counts against the 15 rows of the unfiltered list.
 */
package dalvovel.com.ssmotorsHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class AracListesiTest extends UygulamaTesti {

    /** Waits for the current list page's rows. */
    ListView liste() {
        sayfaBekle(AracListesi.class);
        ListView liste = sayfa().getView().findViewById(R.id.aracListesiList);
        // Waiting for a non-null adapter keeps callers from reading rows before the list answer
        // has been applied.
        bekle(() -> liste.getAdapter() != null);
        return liste;
    }

    ListView listeAc() {
        // baslat builds a new MainActivity on each call, so listeAc starts from a fresh app.
        baslat();
        menu(2);
        return liste();
    }

    View tikla(int id) {
        View v = sayfa().getView().findViewById(id);
        v.performClick();
        // Idling the main looper runs what the click posted, such as a fragment change, before the
        // caller looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    /** Taps a view on the current page and waits for the page it opens. */
    void yeniSayfa(int id) {
        Fragment once = sayfa();
        tikla(id);
        bekle(() -> sayfa() != once);
    }

    @Test
    public void menudenAracListesiSatirlariGosterirVeDetayaGider() {
        ListView liste = listeAc();
        assertEquals(15, liste.getAdapter().getCount());
        // With a null convertView, getView builds a fresh row, so the row can be read without
        // being on screen.
        View satir = liste.getAdapter().getView(0, null, liste);
        assertEquals("Mercedes-Benz", yazi(satir, R.id.aracListesiMarka));
        assertEquals("C 200 AMG", yazi(satir, R.id.aracListesiAracModel));
        assertEquals("2021 Model", yazi(satir, R.id.aracListesiAracYilModeli));
        assertEquals("38.000 KM", yazi(satir, R.id.aracListesiAracKM));
        assertEquals("1.496 cc", yazi(satir, R.id.aracListesiAracCC));
        assertEquals("204 PS", yazi(satir, R.id.aracListesiAracPS));
        // Row 0 is priced in lira, so the lira amount fills the first price slot and the two
        // conversions follow it.
        assertEquals("2.450.000 ₺", yazi(satir, R.id.aracListesiAracEuro));
        assertEquals("65.771 €", yazi(satir, R.id.aracListesiAracTl));
        assertEquals("71.014 $", yazi(satir, R.id.aracListesiAracDolar));
        // A USD vehicle shows its own price first.
        View usd = liste.getAdapter().getView(4, null, liste);
        assertEquals("89.000 $", yazi(usd, R.id.aracListesiAracEuro));
        // Both rows imply the same dollar rate: 89000 × 34.5 = 3070500 here, and 2450000 / 34.5 ≈
        // 71014 in row 0.
        assertEquals("3.070.500  ₺", yazi(usd, R.id.aracListesiAracDolar));

        // The item listener gets position 2 and id 2, and the chosen vehicle is read back from the
        // static MainActivity.SecilenAracDetay.
        liste.performItemClick(satir, 2, 2);
        sayfaBekle(AracDetay.class);
        assertEquals(1003, MainActivity.SecilenAracDetay);
    }

    @Test
    public void kategoriDugmeleriSuzulmusListeAcar() {
        ListView liste = listeAc();
        yeniSayfa(R.id.Soneklenen);
        // The tap replaced the fragment, so the old ListView is no longer the current page's.
        liste = liste();
        assertEquals(Sabitler.SonEklenen, sonFiltre().get("sirala").getAsString());
        assertEquals("Porsche", yazi(liste.getAdapter().getView(0, null, liste), R.id.aracListesiMarka));
        // Index 14 is the last of 15 rows, so these checks fix both ends of the order this sorting
        // gives.
        assertEquals("Volkswagen", yazi(liste.getAdapter().getView(14, null, liste), R.id.aracListesiMarka));

        // Each entry is {button, expected aracCinsId, expected row count}, and 4+3+2+2+2+2 adds up
        // to the 15 rows of the full list.
        int[][] kategoriler = {{R.id.arazi, 1, 4}, {R.id.binek, 2, 3}, {R.id.spor, 3, 2}, {R.id.mpv, 4, 2},
                {R.id.motosiklet, 5, 2}, {R.id.klasik, 6, 2}};
        for (int[] k : kategoriler) {
            yeniSayfa(k[0]);
            liste = liste();
            assertEquals(k[2], liste.getAdapter().getCount());
            assertEquals(k[1], sonFiltre().get("aracCinsId").getAsInt());
            // A category request carries no sirala, so the ordering chosen with Soneklenen does
            // not carry over.
            assertFalse(sonFiltre().has("sirala"));
        }
        yeniSayfa(R.id.TumAraclar);
        assertEquals(15, liste().getAdapter().getCount());
    }

    @Test
    public void kelimeAramasi() {
        listeAc();
        EditText kelime = sayfa().getView().findViewById(R.id.AramaEDT2);

        // One character does nothing.
        Fragment once = sayfa();
        kelime.setText("p");
        // Plain tikla is used because yeniSayfa would wait 15 s for a page that never comes and
        // then fail.
        tikla(R.id.buttonAraUStten);
        assertSame(once, sayfa());

        kelime.setText("porsche");
        yeniSayfa(R.id.buttonAraUStten);
        ListView liste = liste();
        // The word is sent as typed, in lower case.
        assertEquals("porsche", sonFiltre().get("kelime").getAsString());
        assertEquals(2, liste.getAdapter().getCount());

        // A form search after it drops the word.
        yeniSayfa(R.id.aracBul);
        assertEquals(15, liste().getAdapter().getCount());
        assertFalse(sonFiltre().has("kelime"));

        // A decimal number is searched as a word.
        kelime = sayfa().getView().findViewById(R.id.AramaEDT2);
        kelime.setText("12.5");
        yeniSayfa(R.id.buttonAraUStten);
        liste();
        assertEquals("12.5", sonFiltre().get("kelime").getAsString());

        // A number opens that vehicle's detail.
        kelime = sayfa().getView().findViewById(R.id.AramaEDT2);
        kelime.setText("1005");
        // Plain tikla is used here because sayfaBekle waits for the detail page class directly.
        tikla(R.id.buttonAraUStten);
        sayfaBekle(AracDetay.class);
        assertEquals(1005, MainActivity.SecilenAracDetay);

        // The word is gone once a category or the home page is chosen.
        menu(1);
        sayfaBekle(AnaSayfa.class);
        menu(2);
        liste();
        assertFalse(sonFiltre().has("kelime"));
    }

    @Test
    public void detayliArama() {
        listeAc();
        tikla(R.id.aramaBaslat);
        // An alpha of 1, within 0.01, shows the search panel was made visible.
        assertEquals(1f, sayfa().getView().findViewById(R.id.gorunurrrrrr).getAlpha(), 0.01f);

        // Model before Marka: a toast, and no request.
        tikla(R.id.aracAraModel);
        assertEquals("Marka Seçimi Yapmadan Alt Model Seçemezsiniz.", ShadowToast.getTextOfLatestToast());
        // Null means no call under that name since servisiBagla cleared the map.
        assertNull(servis.sonIstekler.get("getElementList"));

        tikla(R.id.aracAraMarka);
        sec("BMW");
        tikla(R.id.aracAraModel);
        sec("X5");
        tikla(R.id.aracAraAltModel);
        sec("xDrive40i");
        // The sub-model list was asked for with refId 5, the value HizmetlerTest sees sent as
        // modelId for a BMW X5.
        assertEquals(5, servis.sonIstekler.get("getElementList").get("refId").getAsInt());
        tikla(R.id.txtYilBaslangic);
        sec("2021");
        tikla(R.id.txtYilBitis);
        // The end year is this year, so the test needs no fixed year.
        sec("" + Calendar.getInstance().get(Calendar.YEAR));
        tikla(R.id.Yakit);
        sec("Benzin");
        tikla(R.id.vitesTipi);
        sec("Otomatik");
        ((EditText) sayfa().getView().findViewById(R.id.txtFiyatBaslangic)).setText("3000000");
        ((EditText) sayfa().getView().findViewById(R.id.txtKmBaslangic)).setText("40000");
        ((EditText) sayfa().getView().findViewById(R.id.txtKmBitis)).setText("50000");

        yeniSayfa(R.id.aracBul);
        ListView liste = liste();
        // The year end is not checked among the keys.
        assertEquals(2, sonFiltre().get("markaId").getAsInt());
        assertEquals(6, sonFiltre().get("altModelId").getAsInt());
        assertEquals(2021, sonFiltre().get("yilBaslangic").getAsInt());
        assertEquals(1, sonFiltre().get("yakitTipiId").getAsInt());
        assertEquals(2, sonFiltre().get("vitesTipiId").getAsInt());
        assertEquals(3000000, sonFiltre().get("fiyatBaslangic").getAsInt());
        assertEquals(40000, sonFiltre().get("kmBaslangic").getAsInt());
        assertEquals(50000, sonFiltre().get("kmBitis").getAsInt());
        assertEquals(1, liste.getAdapter().getCount());
        assertEquals("X5 xDrive40i", yazi(liste.getAdapter().getView(0, null, liste), R.id.aracListesiAracModel));

        // Price and km fields left empty send no price or km filter.
        yeniSayfa(R.id.aracBul);
        liste();
        assertEquals(-1, sonFiltre().get("fiyatBaslangic").getAsInt());
        assertEquals(-1, sonFiltre().get("kmBitis").getAsInt());

        // Temizle clears the labels and the choices: the next search is not filtered.
        tikla(R.id.temizle);
        assertEquals("", ((TextView) sayfa().getView().findViewById(R.id.aracAraMarka)).getText().toString());
        yeniSayfa(R.id.aracBul);
        assertEquals(15, liste().getAdapter().getCount());
        assertEquals(-1, sonFiltre().get("markaId").getAsInt());
        assertEquals(-1, sonFiltre().get("yilBaslangic").getAsInt());

        // Another brand drops the model chosen under the old one.
        tikla(R.id.aracAraMarka);
        sec("BMW");
        tikla(R.id.aracAraModel);
        sec("X5");
        tikla(R.id.aracAraMarka);
        sec("Porsche");
        yeniSayfa(R.id.aracBul);
        assertEquals(2, liste().getAdapter().getCount());
        assertEquals(-1, sonFiltre().get("modelId").getAsInt());
    }

    @Test
    public void servisCevapVermezseAramaPaneliAcilir() throws Exception {
        baslat();
        // servisKapat pumps the looper for 1.5 s, so the failed list answer is handled before the
        // panel is tapped.
        servisKapat(() -> menu(2));
        tikla(R.id.aramaBaslat);
        assertEquals(1f, sayfa().getView().findViewById(R.id.gorunurrrrrr).getAlpha(), 0.01f);
    }
}
